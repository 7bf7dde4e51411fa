/*
 * Parses the Alipay answer: the constructor splits it on semicolons and takes the braced value of
 * resultStatus through valueOf.
 */
package com.b2c1919.app.model.entity;

import android.text.TextUtils;

/**
 * The Alipay client's answer, a string of the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" is a payment made.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * For "resultStatus={9000}" the prefix is 14 characters and the last "}" sits at 18, so
     * substring(14, 18) gives "9000"; a part without the braces gives null.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
