/*
 * Builds the page named in the intent by reflection and forwards each lifecycle call and key to
 * it. The page class needs a public constructor taking RootActivity; a missing class or
 * constructor ends onCreate with IllegalArgumentException.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/** Hosts the page whose class name the intent carries as "pagetype". */
public class QcoinActivity extends RootActivity {
    private ActView mPage;

    public static Intent createIntent(Context context, Class<? extends ActView> page) {
        return new Intent(context, QcoinActivity.class).putExtra("pagetype", page.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mPage = (ActView) Class.forName(getIntent().getStringExtra("pagetype"))
                    .getConstructor(RootActivity.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // The page gets onCreate only after super.onCreate, so the container is registered and
        // ready for setContentView.
        mPage.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPage.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page returns false, Activity's default key handling runs.
        return mPage.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage.onResume();
    }

    @Override
    protected void onPause() {
        // Page callbacks sit inside the activity's: after super on resume, and before super on
        // pause and destroy.
        mPage.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPage.onDestroy();
        super.onDestroy();
    }
}
