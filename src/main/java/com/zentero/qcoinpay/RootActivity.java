/*
 * Keeps a static list of every created, not yet destroyed RootActivity, so finishAll can close
 * them together with one result code.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** An activity that hosts pages; finishAll closes every open one. */
public class RootActivity extends Activity {
    private static final List<RootActivity> INSTANCES = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCES.add(this);
    }

    @Override
    protected void onDestroy() {
        INSTANCES.remove(this);
        super.onDestroy();
    }

    public static void finishAll(int resultCode) {
        // Loops over a copy, so removals from INSTANCES during the loop cannot disturb the
        // iteration.
        for (RootActivity activity : new ArrayList<>(INSTANCES)) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
