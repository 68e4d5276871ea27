/*
 * Shows each result the pay listener receives as a short toast reading "code: msg", such as "0:
 * init ok".
 */
package com.privivex.activity;

import android.widget.Toast;

import pay.SoulPay;

public class InitCallback implements SoulPay.SoulPayListener {
    private final MainActivity activity;

    public InitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg) {
        Toast.makeText(activity, code + ": " + msg, Toast.LENGTH_SHORT).show();
    }
}
