/*
 * Pulls the resultStatus value out of a pay reply string and ignores the other parts. The status
 * stays null when the string is empty or has no such part.
 */
package com.solmera.jkkc.ui.alipay;

import android.text.TextUtils;

/**
 * The raw string PayTask.pay returns, e.g. "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                // Takes the text between the first { and the last }. For example,
                // resultStatus={9000} gives 9000.
                resultStatus = part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
