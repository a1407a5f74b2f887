/*
 * Builds a full-width dropdown menu popup with three entries. Each entry reports a click by
 * sending a Message with its own what code to the Handler passed in, then closes the popup. The
 * constructor inflates the layout, starts the entry animations and wires the listeners. show()
 * then places the popup on screen relative to the anchor.
 */
package com.solmera.jkkc.ui.type;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solmera.jkkc.R;

public class MenuPopupWindow extends PopupWindow {
	/**
	 * Kept only so show() has a view whose window the popup can be attached to.
	 */
	private View anchorView;

	public MenuPopupWindow(final Context context, View anchorView,final Handler handler) {
		this.anchorView = anchorView;
		View contentView = View.inflate(context, R.layout.popwindow_menu, null);
		Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade_in); 
        contentView.startAnimation(fade);
        LinearLayout lly_menu = (LinearLayout) contentView.findViewById(R.id.lly_pop_menu);
        Animation bottom = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        lly_menu.startAnimation(bottom);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background drawable together with outside-touchable lets a touch outside the
		// popup dismiss it, and focusable lets the back key close it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		LinearLayout menuHome = (LinearLayout) contentView.findViewById(R.id.menu_home);
		LinearLayout menuSearch = (LinearLayout) contentView.findViewById(R.id.menu_search);
		LinearLayout menuCategory = (LinearLayout) contentView.findViewById(R.id.menu_catogray);
		menuHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Receivers tell the entries apart by these codes: 17 for home, 18 for search and
				// 19 for category.
				msg.what = 17;
				handler.sendMessage(msg);
				dismiss();
			}
		});
		menuSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 18;
				handler.sendMessage(msg);
				dismiss();
			}
		});
		menuCategory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 19;
				handler.sendMessage(msg);
				dismiss();
			}
		});

		this.setContentView(contentView);
	}

	public void show() {
		// Gravity.TOP with a y offset of 130 puts the popup 130 pixels below the top of the
		// anchor's window, with no horizontal shift.
		showAtLocation(anchorView, Gravity.TOP, 0, 130);
		update();
	}

}
