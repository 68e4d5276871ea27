/*
 * Holds a FrameLayout with a centred ProgressBar. initView shows the bar, hideLoading takes it out
 * of the layout, and isLoading reads that state.
 */
package com.zentero.qcoinpay.payview.page;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zentero.qcoinpay.RootActivity;

/** The page frame, built in code, with a loading indicator in its middle. */
public class MainPage {
    public final FrameLayout view;
    private final ProgressBar mLoading;

    public MainPage(RootActivity activity) {
        view = new FrameLayout(activity);
        mLoading = new ProgressBar(activity);
        // Starts hidden, so isLoading is false until initView runs.
        mLoading.setVisibility(View.GONE);
        view.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initView() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public boolean isLoading() {
        // The bar's visibility is the only loading flag; nothing else tracks it.
        return mLoading.getVisibility() == View.VISIBLE;
    }

    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }
}
