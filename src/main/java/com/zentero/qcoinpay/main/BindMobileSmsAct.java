package com.zentero.qcoinpay.main;

import android.os.Bundle;
import android.widget.TextView;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;

/** A setup step's page; the step's own work is not in this source, the page shows its title. */
public class BindMobileSmsAct implements ActView {
    RootActivity mContainer;

    public BindMobileSmsAct(RootActivity activity) {
        mContainer = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TextView title = new TextView(mContainer);
        title.setText("Enter the code sent by SMS to " + mContainer.getIntent().getStringExtra("phone_num"));
        mContainer.setContentView(title);
    }
}
