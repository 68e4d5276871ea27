/*
 * Copies the chosen spinner row's product id and goods name into MainActivity's public fields.
 */
package com.privivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.privivex.util.ProductList;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final MainActivity activity;

    public SpinnerSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes ProductList's parallel arrays, so the spinner's rows must keep their
        // order; row 1 gives "PRODUCT_300".
        activity.productId = ProductList.ids[position];
        activity.goodsName = ProductList.goods[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
