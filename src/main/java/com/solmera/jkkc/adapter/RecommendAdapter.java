/*
 * Binds RecommendInfo items to rows whose layout holds two alternative blocks. Even positions fill
 * and show rly_one, and odd positions fill and show rly_two, each with name, slogan, price, spec
 * and image. A divider is hidden on the last row, judged by the size of the list handed to
 * setInfos rather than by the adapter's own copy. convert reads that list's size, so setInfos must
 * be called before rows are drawn.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.RecommendInfo;

import java.util.List;

public class RecommendAdapter extends SimpleAdapter<RecommendInfo> {
    private List<RecommendInfo> infos;
    public RecommendAdapter(Context context, int layoutId, List<RecommendInfo> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, RecommendInfo recommendInfo) {

        // Position 0 uses rly_one, 1 uses rly_two and 2 uses rly_one again. The other block is set
        // GONE every time because a recycled row may have shown it.
        if(position%2==0){//显示
            viewHolder.getView(R.id.rly_one).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rly_two).setVisibility(View.GONE);
            viewHolder.setText(R.id.tv_name, recommendInfo.getName());
            viewHolder.setText(R.id.tv_note, recommendInfo.getSlogan());
            // The price gets a "¥ " prefix and the spec a "/" prefix, so price 12 and spec 500g
            // show as "¥ 12" and "/500g".
            viewHolder.setText(R.id.tv_price,"¥ "+recommendInfo.getSell_price());
            viewHolder.setText(R.id.tv_desc, "/" + recommendInfo.getSpec());
            // Glide caches the original download on disk, shows zhanwei_one until the image
            // arrives and scales it with fitCenter.
            Glide.with(context).load(recommendInfo.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.zhanwei_one).fitCenter().into((ImageView)viewHolder.getView(R.id.image_icon));
        }else{//显示
            viewHolder.getView(R.id.rly_one).setVisibility(View.GONE);
            viewHolder.getView(R.id.rly_two).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_name_two, recommendInfo.getName());
            viewHolder.setText(R.id.tv_note_two, recommendInfo.getSlogan());
            viewHolder.setText(R.id.tv_price_two, "¥ "+recommendInfo.getSell_price());
            viewHolder.setText(R.id.tv_desc_two, "/" + recommendInfo.getSpec());
            Glide.with(context).load(recommendInfo.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.zhanwei_one).fitCenter().into((ImageView)viewHolder.getView(R.id.image_icon_two));
        }
        // With 5 entries in infos, only position 4 hides view_line. Every other row sets it
        // visible again, since its view may be reused from the last row.
        if(position==infos.size()-1){
            viewHolder.getView(R.id.view_line).setVisibility(View.GONE);
        }else{
            viewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

    }

    public void setInfos(List<RecommendInfo> infos) {
        this.infos = infos;
    }
}
