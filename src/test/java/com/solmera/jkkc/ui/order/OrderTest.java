package com.solmera.jkkc.ui.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.CreateOrderRequest;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.net.HttpCaller;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class OrderTest extends TestShop {
    MainActivity main;

    static void click(View v) {
        assertTrue(v.performClick());
        // a frame passes, as it does on a phone before a server reply comes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Logs in with the app's password form, then starts the main screen. */
    MainActivity login() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.btn_use_pwd));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("jkkc123456");
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        return main = (MainActivity) launch(new Intent(login, MainActivity.class));
    }

    /** A new unpaid order, posted as the checkout posts it. */
    String newOrder(String pickup) {
        String[] no = new String[1];
        HttpCaller caller = new HttpCaller(main);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            public void onSuccess(String content) {
                no[0] = JSON.parseObject(content).getString("data");
            }

            public void onError(StatusBean error) {
                fail(error.getMsg());
            }
        });
        caller.post(ApiUrls.ORDER_URL, new CreateOrderRequest(main, "1", "alipay", "", "2024-03-20 周三 09:00-11:00",
                "[{\"goods_id\":\"1\",\"goods_nums\":\"2\"},{\"goods_id\":\"2\",\"goods_nums\":\"1\"}]", "", "1", pickup, "").build());
        await(() -> no[0] != null);
        return no[0];
    }


    /** The rows the list of tab i shows, as "order_no status". */
    List<String> rows(int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
        View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = ((PullToRefreshListView) v.findViewById(R.id.order_listview)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof OrderInfo) {
                OrderInfo o = (OrderInfo) list.getItemAtPosition(i);
                rows.add(o.getOrder_no() + " " + o.getStatus_str());
            }
        }
        return rows;
    }

    @Test
    public void orderTabListsComeFromServer() throws Exception {
        login();
        click(main.findViewById(R.id.tab_mine));
        main.findViewById(R.id.frame_wait_accept).performClick();
        ViewPager pg = (ViewPager) main.findViewById(R.id.vPager);
        System.out.println("DBG0 " + pg.getChildCount() + " " + pg.isLaidOut()+ " " + main.getSupportFragmentManager().findFragmentByTag("order_tag").getView().getVisibility());
        System.out.println("DBGF " + org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        for (int k = 0; k < 30 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) { shadowOf(Looper.getMainLooper()).runOneTask(); System.out.println("DBGT " + k + " " + pg.getChildCount() + " " + main.getSupportFragmentManager().findFragmentByTag("order_tag").getView().getVisibility()); }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG1 " + pg.getChildCount() + " " + pg.isLaidOut()+ " " + main.getSupportFragmentManager().findFragmentByTag("order_tag").getView().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("DBG2 " + pg.getChildCount() + " " + pg.isLaidOut()+ " " + pg.getWidth());
        await(() -> rows(2).contains("20240310000003 待收货"));
        print(main);
    }
}
