/*
 * Runs at launch. It clears the saved address, resets the time choice to empty and the refresh
 * flag to false, then checks for an update notice stored in SharedPrefs. When both the message and
 * the download URL are non-empty, it shows a non-cancelable update dialog, in forced form when the
 * saved force flag is "1". Otherwise it waits 900 ms, opens GuideActivity and finishes. The forced
 * form offers only the update button, so it gives no path to GuideActivity. Either update button
 * shows a horizontal progress dialog and hands the URL to FileDownloader.
 */
package com.solmera.jkkc.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.util.FileDownloader;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	private Dialog updateDialog;

	private void checkLaunchState() {
		final String msg = SharedPrefs.getUpdateMsg(SplashActivity.this);
		final String url = SharedPrefs.getUpdateUrl(SplashActivity.this);
		if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)) {
			if (SharedPrefs.getIsForce(SplashActivity.this).equals("1")) {
				showUpdateDialog(true, msg, url);
			} else {
				showUpdateDialog(false, msg, url);
			}
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
					startActivityWithAnim(intent);
					finish();
				}
			}, 900);
		}
	}

	/**
	 * With isForce, the note and the single force button are shown and the cancel-and-update row
	 * is hidden; otherwise only that row is shown. The dialog is kept in a field so the cancel
	 * listener can dismiss it.
	 */
	private void showUpdateDialog(boolean isForce, String msgStr, final String url) {
		updateDialog = new Dialog(SplashActivity.this, R.style.Dialog);
		updateDialog.setContentView(R.layout.dialog_version_updata);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		Button btn_cancel = (Button) updateDialog.findViewById(R.id.btn_cancel);
		Button btn_update = (Button) updateDialog.findViewById(R.id.btn_updatenow);
		TextView tv_content = (TextView) updateDialog.findViewById(R.id.tv_content);
		TextView tv_note = (TextView) updateDialog.findViewById(R.id.tv_note);
		Button btnForceUpdate = (Button) updateDialog.findViewById(R.id.btn_force_update);
		LinearLayout llt_two = (LinearLayout) updateDialog.findViewById(R.id.llt_two);

		if (isForce) {
			tv_note.setVisibility(View.VISIBLE);
			btnForceUpdate.setVisibility(View.VISIBLE);
			llt_two.setVisibility(View.GONE);
		} else {
			tv_note.setVisibility(View.GONE);
			btnForceUpdate.setVisibility(View.GONE);
			llt_two.setVisibility(View.VISIBLE);
		}
		tv_content.setText(msgStr);

		// Cancel skips the update: the dialog closes, GuideActivity opens with a fade transition
		// and the splash finishes.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateDialog.dismiss();
				Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
				startActivityWithAnim(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
			}
		});

		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadUpdate(url);
			}
		});

		btnForceUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadUpdate(url);
			}
		});
		updateDialog.show();
	}

	/**
	 * The progress dialog is shown and passed to FileDownloader with the URL. This method neither
	 * dismisses it nor leaves the splash screen.
	 */
	private void downloadUpdate(String url) {
		ProgressDialog progDialog = new ProgressDialog(SplashActivity.this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progDialog.setMessage("正在下载更新");
		progDialog.show();
		FileDownloader.download(SplashActivity.this, url, progDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, and the stored address and flags are
		// reset on every launch before the update check.
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		SharedPrefs.clearAddress(SplashActivity.this);
		SharedPrefs.saveTimeChoose(SplashActivity.this, "");
		SharedPrefs.saveRefreshGood(SplashActivity.this, false);
		checkLaunchState();
	}

}
