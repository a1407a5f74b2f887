package com.solmera.jkkc.ui.order;

import android.widget.TextView;

import com.solmera.jkkc.model.OrderInfo;

/**
 * Each method writes text for the given OrderInfo into the given TextView, one method per order
 * state.
 */
public interface OrderTextSetter {

	public void setPayText(OrderInfo orderInfo, TextView textView);
    public void setReceiveText(OrderInfo orderInfo, TextView textView);
    public void setFinishText(OrderInfo orderInfo, TextView textView);
    public void setCancelText(OrderInfo orderInfo, TextView textView);
    
}
