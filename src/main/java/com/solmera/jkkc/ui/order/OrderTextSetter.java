package com.solmera.jkkc.ui.order;

import android.widget.TextView;

import com.solmera.jkkc.model.OrderInfo;

/**
 * Called when a button of an order row is clicked, with the row's OrderInfo and the clicked
 * TextView; one method per button.
 */
public interface OrderTextSetter {

	public void onPayClick(OrderInfo orderInfo, TextView textView);
    public void onCancelClick(OrderInfo orderInfo, TextView textView);
    public void onBuyAgainClick(OrderInfo orderInfo, TextView textView);
    public void onEvaluateClick(OrderInfo orderInfo, TextView textView);
    
}
