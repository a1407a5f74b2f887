/*
 * Shows a tabbed address picker in a ViewPager whose pages come from a fragment list. The takeout
 * fragment always sits at index 0, and the self fragment is added at index 1 only for a non-empty
 * FROM_PAGE other than mine_page. Taps, page swipes and the login result restyle the tab headers
 * by calling resetTabs and then highlighting one tab. Choosing the takeout tab without a stored
 * token opens LoginActivity with request 0x801, and a successful return reloads and selects the
 * takeout list. A non-empty LOCATION extra disables both the back key and the back image.
 */
package com.solmera.jkkc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.base.BaseFragmentActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Address screen with a takeout tab and, depending on FROM_PAGE, a self tab. It is registered as
 * its ViewPager's ViewPager.OnPageChangeListener only when both tabs exist.
 */
public class AddressActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.image_back)
    AppCompatImageView imageBack;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.line1)
    View outTabLine;
    @BindView(R.id.line2)
    View selfTabLine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lly_out)
    LinearLayout llyHome;
    @BindView(R.id.lly_self)
    LinearLayout llySelf;
    @BindView(R.id.rly_title)
    RelativeLayout rlyTitle;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Holds the raw FROM_PAGE extra, which may be null; each use tests it with TextUtils.isEmpty
     * before calling equals.
     */
    private String fromPage = "";
    private String locationFlag="";

    private List<Fragment> fragments;
    private FragmentAdapter adapter;
    private SelfAddressFragment selfAddressFragment;
    private TakeoutAddressFragment takeoutAddressFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        fromPage = getIntent().getStringExtra("FROM_PAGE");
        // A present, non-empty LOCATION gives "0", which blocks leaving the screen; a missing or
        // empty one gives "1".
        locationFlag=TextUtils.isEmpty(getIntent().getStringExtra("LOCATION")) ? "1" : "0";
        initFragments();
    }

    /**
     * A null or empty FROM_PAGE, or mine_page, yields a single takeout fragment. Any other value
     * adds the self fragment as the second entry. The same test is repeated below and in onPageSelected, so all
     * three must stay in step.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        // The takeout fragment is always added first, so index 0 is the takeout page in both
        // layouts.
        takeoutAddressFragment = TakeoutAddressFragment.newInstance(fromPage);
        fragments.add(takeoutAddressFragment);

        if (!TextUtils.isEmpty(fromPage) && !fromPage.equals("mine_page")){
            selfAddressFragment = SelfAddressFragment.getInstance(fromPage);
            fragments.add(selfAddressFragment);
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);

        if (!TextUtils.isEmpty(fromPage) && !fromPage.equals("mine_page")){
            resetTabs();
            // The self page is selected before the listener is registered, so this initial move
            // does not run onPageSelected and its token check.
            viewpager.setCurrentItem(1, false);
            tvSelf.setTextColor(getResources().getColor(R.color.green_text));
            selfTabLine.setVisibility(View.VISIBLE);
            viewpager.setOnPageChangeListener(this);
        }else {
            // Single-tab mode hides the self header, so only the takeout page can be reached.
            llySelf.setVisibility(View.GONE);
            tvOut.setTextColor(getResources().getColor(R.color.green_text));
            outTabLine.setVisibility(View.GONE);
            viewpager.setCurrentItem(0, false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (locationFlag.equals("0")){
                // Returning false without calling super keeps the default back handling from
                // closing the screen.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.lly_out, R.id.lly_self, R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_out:
                // Without a token the pager is not switched here; the switch happens in
                // onActivityResult once login returns RESULT_OK.
                if (TextUtils.isEmpty(SharedPrefs.getToken(this))){
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("PAGE_FROM", "Main");
                    startActivityForResult(intent, 0x801);
                }else {
                    resetTabs();
                    viewpager.setCurrentItem(0, false);
                    tvOut.setTextColor(getResources().getColor(R.color.green_text));
                    outTabLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lly_self:

                resetTabs();
                viewpager.setCurrentItem(1, false);
                tvSelf.setTextColor(getResources().getColor(R.color.green_text));
                selfTabLine.setVisibility(View.VISIBLE);
                break;
            case R.id.image_back:
                if (locationFlag.equals("0")){
                    return;
                }
                finish();
                break;
        }
    }

    /**
     * Puts both headers back to the unselected colour and hides both underlines; every tab change
     * calls this first and then highlights one tab.
     */
    private void resetTabs() {
        tvSelf.setTextColor(getResources().getColor(R.color.ct2_444a59));
        tvOut.setTextColor(getResources().getColor(R.color.ct2_444a59));
        outTabLine.setVisibility(View.GONE);
        selfTabLine.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 0x801:
                    resetTabs();
                    // After a successful login the takeout list is loaded again before its page is
                    // selected; any other result code leaves the screen unchanged.
                    takeoutAddressFragment.loadAddressList();
                    viewpager.setCurrentItem(0, false);
                    tvOut.setTextColor(getResources().getColor(R.color.green_text));
                    outTabLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only called in two-tab mode, since the listener is registered only there. Swiping to page 0
     * without a token opens login but leaves the header highlight as it was until the result
     * arrives.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (TextUtils.isEmpty(SharedPrefs.getToken(this))){
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("PAGE_FROM", "Main");
                    startActivityForResult(intent, 0x801);
                }else {
                    resetTabs();
                    tvOut.setTextColor(getResources().getColor(R.color.green_text));
                    outTabLine.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Repeats the test from initFragments, which holds whenever this listener is
                // registered.
                if (!TextUtils.isEmpty(fromPage) && !fromPage.equals("mine_page")){
                    resetTabs();
                    tvSelf.setTextColor(getResources().getColor(R.color.green_text));
                    selfTabLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Pages come straight from the list it is given, so getCount follows that list's size of one
     * or two.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
