package com.zentero.qcoinpay.main;

import android.os.Bundle;
import android.widget.TextView;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;

/** A setup step's page; the step's own work is not in this source, the page shows its title. */
public class MimaSetAct implements ActView {
    RootActivity mContainer;

    public MimaSetAct(RootActivity activity) {
        mContainer = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TextView title = new TextView(mContainer);
        title.setText("Set your payment password");
        mContainer.setContentView(title);
    }
}
