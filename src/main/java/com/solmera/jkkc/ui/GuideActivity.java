/*
 * Shows a swipeable series of guide pages, one per image id, and leads on to MainActivity.
 * onCreate binds views, finds the ViewPager and then builds every page and sets the adapter, so
 * initViewPager must run before initGuideViews. Each page loads its image through Glide and
 * carries a start button that is shown only on the last page. If SharedPrefs reports that this is
 * not the first start, the activity opens MainActivity at once and finishes.
 */
package com.solmera.jkkc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private List<View> guideViews;
    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;
    /**
     * The page count and order follow this array, and the start button's visibility is keyed to
     * its last index.
     */
    private int[] guideImageIds = new int[]{R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, R.mipmap.guide_04};

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
    }

    public void initGuideViews() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        guideViews = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            View guideLayout = mInflater.inflate(R.layout.item_guide_image, null);
            ImageView image_guide = (ImageView) guideLayout.findViewById(R.id.image_guide);
            Glide.with(this)
                    .load(Integer.valueOf(guideImageIds[i]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.splash)
                    .into(image_guide);
            Button start_btn = (Button) guideLayout.findViewById(R.id.guide_start_btn);
            start_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    // Records that the first start is done, so the next onCreate skips the guide
                    // and opens MainActivity directly.
                    SharedPrefs.markFirstStartDone(GuideActivity.this);
                }
            });
            // With four ids, pages 0 to 2 hide the button and page 3 shows it.
            if (i == guideImageIds.length - 1) {
                start_btn.setVisibility(View.VISIBLE);
            } else {
                start_btn.setVisibility(View.GONE);
            }
            guideViews.add(guideLayout);
        }

        guideAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(guideAdapter);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initViewPager();
        initGuideViews();
        // Checked after setup; when it fails, MainActivity is opened and this activity finishes,
        // so the guide is not shown.
        if (!SharedPrefs.isFirstStart(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt, so each position reuses its stored view and returns it as the
            // key that isViewFromObject matches.
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return guideViews.size();
        }
    }
}
