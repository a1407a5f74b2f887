package com.solmera.jkkc.ui.mine;

import com.solmera.jkkc.model.ReceiptInfo;

/**
 * Notified when a ReceiptInfo is to be edited or chosen. Each call carries that entry.
 */
public interface ReceiptInfoCallback {

    void onEditReceipt(ReceiptInfo info);

    void onChooseReceipt(ReceiptInfo info);
}
