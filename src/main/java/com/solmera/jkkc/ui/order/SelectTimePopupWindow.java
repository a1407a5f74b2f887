/*
 * Shows a bottom popup with two linked wheels, one listing the days in a SendTimeBean and one
 * listing the time strings of the chosen day, and reports the choice to a Handler. The constructor
 * dims the host activity to half opacity. initView then inflates the layout, shows it in the
 * static popupWindow field anchored at the bottom, and fills the wheels, preselecting
 * selectedResult when its date and time match. Turning the day wheel makes onChanged reload the
 * time wheel through loadTimes. Pressing OK builds a Result in confirmSelection, sends it to the
 * handler and dismisses the popup, and every dismissal restores the activity's opacity.
 */
package com.solmera.jkkc.ui.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.solmera.jkkc.R;
import com.solmera.jkkc.model.Result;
import com.solmera.jkkc.model.SendTimeBean;
import com.solmera.jkkc.ui.viewwidget.wheel.OnWheelChangedListener;
import com.solmera.jkkc.ui.viewwidget.wheel.OnWheelScrollListener;
import com.solmera.jkkc.ui.viewwidget.wheel.OnWheelValueChangedListener;
import com.solmera.jkkc.ui.viewwidget.wheel.WheelView;
import com.solmera.jkkc.ui.viewwidget.wheel.adapters.AbstractWheelAdapter;

import java.util.List;

public class SelectTimePopupWindow extends PopupWindow implements OnWheelChangedListener {
    private View contentView;
    private Context context;
    private Handler handler;
    private View anchorView;
    private Button btnCancel,btnCancelTwo;
    private Button btnOk;
    private SendTimeBean sendTimeData;
    private WheelView wheelDay, wheelTime;
    private DateWheelAdapter dateAdapter;
    private TimeWheelAdapter timeAdapter;
    private int[] selectedIndexes = {0, 0};
    private List<String> timeList;
    private Animation animIn;
    private String source = "";
    private static PopupWindow popupWindow;
    private Result selectedResult;

    public SelectTimePopupWindow(Context context,
                                 SendTimeBean sendTimeData, Handler handler, View anchorView,Result selectedResult,
                                 String source) {
        this.context = context;
        this.handler = handler;
        this.anchorView = anchorView;
        this.sendTimeData = sendTimeData;
        this.source = source;
        this.selectedResult = selectedResult;
        // Dimming happens before initView shows the popup, and the popup's dismiss listener sets
        // alpha back to 1, so the two calls bracket each popup's lifetime.
        setWindowAlpha(0.5f);
        initView();
    }
    /**
     * context must be an Activity, since it is cast to one; alpha 0.5 makes the whole activity
     * window half transparent behind the popup, and 1 restores it.
     */
    public void setWindowAlpha(float alpha) {
        Window window = ((Activity)context).getWindow();   //得到Activity的Window
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(params);
    }
    /**
     * Replaces timeList with the times of day position. confirmSelection reads timeList, so it must
     * always belong to the day wheel's current item. A position outside the date list throws.
     */
    private void loadTimes(int position) {
        timeList = sendTimeData.getData().getDatetime().get(position).getTime();
        // A new adapter is built rather than the old one being refilled, so the wheel reads the
        // item count and texts of the new day's list.
        timeAdapter = new TimeWheelAdapter(context, timeList);
        wheelTime.setViewAdapter(timeAdapter);
        wheelTime.setVisibleItems(3);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        animIn = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_time, null, false);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnCancelTwo = (Button)contentView.findViewById(R.id.btn_cancel_two);
        btnOk = (Button) contentView.findViewById(R.id.btn_ok);
        wheelDay = (WheelView) contentView.findViewById(R.id.select_day);
        wheelTime = (WheelView) contentView.findViewById(R.id.select_time);

        // Width is the full display width and height is a third of the display height; for
        // example, a 1080 by 1920 display gives a 1080 by 640 popup, and the final true makes it
        // focusable.
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new PopupWindow(contentView,
                manager.getDefaultDisplay().getWidth(), manager
                .getDefaultDisplay().getHeight() / 3, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        contentView.startAnimation(animIn);
        wheelDay.addChangingListener(this);
        wheelTime.addChangingListener(this);

        dateAdapter = new DateWheelAdapter(context,
                sendTimeData.getData().getDatetime());
        wheelDay.setViewAdapter(dateAdapter);
        wheelDay.setVisibleItems(3);

        // The time wheel starts with day 0's list, so the data must hold at least one day; an
        // empty date list makes this get(0) throw.
        timeList = sendTimeData.getData().getDatetime().get(0).getTime();

        timeAdapter = new TimeWheelAdapter(context, timeList);
        wheelTime.setViewAdapter(timeAdapter);
        wheelTime.setVisibleItems(3);
        // Preselection compares selectedResult's date with each day's date, and its time with that
        // day's times, using equals; when nothing matches, both wheels stay at item 0, and a null
        // date or time in selectedResult throws.
        if (selectedResult != null) {
            for (int i = 0; i < sendTimeData.getData().getDatetime().size(); i++) {
                if (selectedResult.getDate().equals(sendTimeData.getData().getDatetime().get(i).getDate())) {
                    wheelDay.setCurrentItem(i);
                    for (int j = 0; j < sendTimeData.getData().getDatetime().get(i).getTime().size(); j++) {
                        if (selectedResult.getTime().equals(sendTimeData.getData().getDatetime().get(i).getTime().get(j))) {
                            wheelTime.setCurrentItem(j);
                        }
                    }
                }
            }
        }

        wheelTime.setWheelBackground(R.color.transparent);
        wheelDay.setWheelBackground(R.color.transparent);
        wheelTime.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollFinished(WheelView wheel) {
            }
        });
        wheelDay.addValueChangedListener(new OnWheelValueChangedListener() {

            @Override
            public void onValueChanged(WheelView wheel, int newValue) {
                wheelDay.setCurrentItem(newValue);
            }
        });
        wheelTime.addValueChangedListener(new OnWheelValueChangedListener() {

            @Override
            public void onValueChanged(WheelView wheel, int newValue) {
                wheelTime.setCurrentItem(newValue);

            }
        });


        // This runs on every dismissal, whether from either cancel button, OK or a touch outside,
        // so the dimming is undone however the popup closes.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                setWindowAlpha(1f);
            }
        });

        // Both cancel buttons only dismiss the popup, and no message reaches the handler.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnCancelTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });


    }

    /**
     * Both wheel positions are read at the moment OK is pressed; timeIndex indexes timeList, which
     * holds the times of whichever day loadTimes loaded last.
     */
    private void confirmSelection() {
        Message msg = new Message();
        int timeIndex = wheelTime.getCurrentItem();
        int dayIndex = wheelDay.getCurrentItem();
        // The message code is chosen by source: exactly "home_shop" gives 146, any other string
        // gives 114, and a null source makes equals throw.
        if (source.equals("home_shop")){
            msg.what = 146;
        }else {
            msg.what = 114;
        }

        // Example: with day date d, week w and chosen time t, text becomes d/w/t, date becomes "d
        // w" joined by one space, and time becomes t.
        Result result = new Result();
        result.setText(sendTimeData.getData().getDatetime().get(dayIndex).getDate()
                + "/" + sendTimeData.getData().getDatetime().get(dayIndex).getWeek() + "/" + timeList.get(timeIndex));
        result.setDate(sendTimeData.getData().getDatetime().get(dayIndex).getDate()
                + " " + sendTimeData.getData().getDatetime().get(dayIndex).getWeek());
        result.setTime(timeList.get(timeIndex));
        msg.obj = result;
        handler.sendMessage(msg);
        popupWindow.dismiss();
    }

    /**
     * Both wheels report here and are told apart by their layout ids; a day change reloads
     * timeList and the time adapter for the new day, while a time change only records the index.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.select_day:
                loadTimes(newValue);
                selectedIndexes[0] = newValue;
                break;
            case R.id.select_time:
                selectedIndexes[1] = newValue;
                break;
        }
    }

    /**
     * Shows each day as its date and week separated by four spaces; an index outside the list
     * gives null.
     */
    public class DateWheelAdapter extends AbstractWheelAdapter {

        List<SendTimeBean.DataBean.DatetimeBean> dates;

        public DateWheelAdapter(Context context,
                                List<SendTimeBean.DataBean.DatetimeBean> dates) {
            super(context);
            this.dates = dates;
        }

        @Override
        public int getItemsCount() {
            return dates.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return index >= 0 && index < dates.size() ? dates.get(index).getDate() + "    " + dates.get(index).getWeek() : null;
        }
    }

    /**
     * Shows one day's time strings unchanged; getItemsCount follows the list it was given, and an
     * index outside that list gives null.
     */
    public class TimeWheelAdapter extends AbstractWheelAdapter {

        private List<String> times;

        public TimeWheelAdapter(Context context, List<String> times) {
            super(context);
            this.times = times;
        }

        @Override
        public int getItemsCount() {
            return times.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return index >= 0 && index < times.size() ? times.get(index)
                    : null;
        }
    }
}
