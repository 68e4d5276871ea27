package com.zentero.qcoinpay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/** A page hosted by a RootActivity, which hands it each lifecycle call and key. */
public interface ActView {
    void onCreate(Bundle savedInstanceState);

    default void onConfigurationChanged(Configuration newConfig) {
    }

    /** Returns whether the page used the key. */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }
}
