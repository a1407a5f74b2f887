/*
 * Runs a countdown on a Button: every tick keeps it disabled and shows the remaining whole seconds
 * in parentheses, and the end of the countdown sets the retry text and enables it again.
 */
package com.solmera.jkkc.ui.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

public class GetCodeTimer extends CountDownTimer {
    private Button button;
    private Context context;

    public GetCodeTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;

    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);

        /**
         * 获取倒计时剩余时间(s)，将毫秒至0的转化为秒，并四舍五入，
         * 使其显示至1的时候仍有显示，己与实际情况吻合，
         * 毕竟谁也不想倒计时名明明还剩一秒，界面上却显示为0.
         */
        long seconds = millisUntilFinished % 1000 > 500L ?
                (millisUntilFinished / 1000) + 1 : millisUntilFinished / 1000;

        // With the rounding above, 1600 ms left shows ( 2 ) and 1500 ms shows ( 1 ), since only
        // remainders above 500 round up.
        button.setText("(" + String.format(" %s ", seconds) + ")");


    }
}
