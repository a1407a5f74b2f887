package com.solmera.jkkc.ui.mine;

import com.solmera.jkkc.model.ReceiptInfo;

/**
 * Notified when a ReceiptInfo is picked or removed. Each call carries that entry.
 */
public interface ReceiptInfoCallback {

    void onReceiptChosen(ReceiptInfo info);

    void onReceiptDeleted(ReceiptInfo info);
}
