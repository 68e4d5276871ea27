package com.zentero.qcoinpay.main;

import android.os.Bundle;
import android.widget.TextView;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;

/** A setup step's page; the step's own work is not in this source, the page shows its title. */
public class BindMobileAct implements ActView {
    RootActivity mContainer;

    public BindMobileAct(RootActivity activity) {
        mContainer = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TextView title = new TextView(mContainer);
        title.setText("Bind your mobile phone");
        mContainer.setContentView(title);
    }
}
