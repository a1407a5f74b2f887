/*
 * Wraps a single AccountInfo in the data field, on top of whatever StatusBean carries.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

public class AccountBean extends StatusBean implements Serializable {
   private AccountInfo data;

    public AccountInfo getData() {
        return data;
    }

    public void setData(AccountInfo data) {
        this.data = data;
    }
}
