/*
 * Sends ACTION broadcasts carrying type, code and inner_call extras. sendWithCode adds error_code,
 * which send leaves out entirely.
 */
package com.zentero.qcoinpay.utils;

import android.content.Context;
import android.content.Intent;

/** Reports a flow's result to the SDK's caller. */
public class BroadcastSender {
    public static final String ACTION = "com.zentero.qcoinpay.RESULT";

    public static void send(Context context, String type, int code, boolean innerCall) {
        context.sendBroadcast(intent(type, code, innerCall));
    }

    public static void sendWithCode(Context context, String type, int code, int errorCode, boolean innerCall) {
        // Receivers can tell the two apart with hasExtra("error_code"), as the tests do.
        context.sendBroadcast(intent(type, code, innerCall).putExtra("error_code", errorCode));
    }

    private static Intent intent(String type, int code, boolean innerCall) {
        // inner_call is stored as a boolean.
        return new Intent(ACTION).putExtra("type", type).putExtra("code", code).putExtra("inner_call", innerCall);
    }
}
