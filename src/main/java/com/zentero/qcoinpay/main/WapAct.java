/*
 * Builds a page from its intent extras: a title TextView above a WebView that runs script and
 * loads the given URL. The WebView also exposes, under a given name, a JavaScriptCallback subclass
 * created by reflection. getIntent writes those four extras.
 */
package com.zentero.qcoinpay.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.ActView;
import com.zentero.qcoinpay.RootActivity;

/** A title over a web page, with a Java object that the page's script can call. */
public class WapAct implements ActView {
    RootActivity mContainer;

    public WapAct(RootActivity activity) {
        mContainer = activity;
    }

    public static Intent getIntent(Intent intent, String title, String url,
                                   Class<? extends JavaScriptCallback> js, String jsName) {
        // The callback class travels by name, so it must load through Class.forName and have a
        // public constructor taking Activity.
        return intent.putExtra("title", title).putExtra("url", url)
                .putExtra("js_class", js.getName()).putExtra("js_name", jsName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = mContainer.getIntent();
        LinearLayout layout = new LinearLayout(mContainer);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContainer);
        title.setText(intent.getStringExtra("title"));
        layout.addView(title);
        WebView webView = new WebView(mContainer);
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // The object is built with the hosting activity; the tests expose it as "Client". A
            // class that cannot be built ends onCreate with IllegalArgumentException.
            webView.addJavascriptInterface(Class.forName(intent.getStringExtra("js_class"))
                    .getConstructor(Activity.class).newInstance(mContainer), intent.getStringExtra("js_name"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // Loading comes after addJavascriptInterface, because an added object only appears in
        // script on the next page load.
        webView.loadUrl(intent.getStringExtra("url"));
        layout.addView(webView);
        mContainer.setContentView(layout);
    }

    /** The base of the objects that a page's script calls. */
    public static class JavaScriptCallback {
        private final Activity mActivity;
        /**
         * Script calls reach the object on a thread other than the main one; this handler posts
         * work back to the main looper.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public JavaScriptCallback(Activity activity) {
            mActivity = activity;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public Handler getHandler() {
            return mHandler;
        }
    }
}
