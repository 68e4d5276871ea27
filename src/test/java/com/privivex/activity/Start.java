package com.privivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launches the manifest's launcher activity and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the merged manifest, so whichever activity is declared as
        // launcher is the one printed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the printed views hold their state after resume.
        print(Robolectric.buildActivity(cls, launch).setup().get().getWindow().getDecorView());
    }

    private static void print(View v) {
        // Spinner is tested first because it is also a ViewGroup, and walking its children would
        // print only the shown row, not every adapter item.
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            for (int i = 0; i < s.getCount(); i++) System.out.println("spinner: " + s.getItemAtPosition(i));
        } else if (v instanceof TextView) {
            // Buttons and EditTexts are TextViews, so each prints in a form such as "Button
            // (disabled): text".
            System.out.println(v.getClass().getSimpleName() + (v.isEnabled() ? ": " : " (disabled): ") + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
