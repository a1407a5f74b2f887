/*
 * Builds one rating row for a single goods item and turns the row's inputs into a GoodEvaluate.
 * The constructor only stores the item's id, name and position. createView inflates the row layout
 * and binds the name label, rating bar and comment box to this object. buildEvaluate reads those
 * views back, so createView must be called first.
 */
package com.solmera.jkkc.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmera.jkkc.R;
import com.solmera.jkkc.model.GoodEvaluate;

public class GoodsEvaluateView{

    @BindView(R.id.tv_name)
    TextView tvName;
     @BindView(R.id.evaluate_ratingBar1)
     RatingBar evaluateRatingBar1;
    @BindView(R.id.et_content)
    EditText etContent;

    private String goodsId;
    private String name;
    private int index;
    private Context context;
    private LayoutInflater inflater;
    private int repeatCount=0;

    /**
     * index is the row's zero-based position. goodsCount is not kept.
     */
    public GoodsEvaluateView(Context context, String goodsId, String name, int index, int goodsCount) {
        this.context=context;
        this.index=index;
        this.name=name;
        this.goodsId=goodsId;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView() {
        // Inflating with a null parent ignores the root's XML layout params until the caller adds
        // the view to a container.
        View view = inflater.inflate(R.layout.evaluate_list_time, null);
        ButterKnife.bind(this, view);
        if(repeatCount>1){
            tvName.setText((index+1)+name);
        }else{
            tvName.setText(name);
        }
        return view;
    }

    public GoodEvaluate buildEvaluate(){
        GoodEvaluate evaluate = new GoodEvaluate();
        evaluate.setGoods_id(goodsId);
        // The text is trimmed, so a comment made only of spaces is sent as empty.
        evaluate.setContents(etContent.getText().toString().trim());
        // The rating is sent as text: 3 stars becomes "3.0", and EvaluateActivity treats "0.0" as
        // unrated.
        evaluate.setPoint(String.valueOf(evaluateRatingBar1.getRating()));
        return evaluate;
    };

}
