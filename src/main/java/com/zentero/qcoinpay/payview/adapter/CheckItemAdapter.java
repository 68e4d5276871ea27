/*
 * Backs a single-choice list. Each row is a RelativeLayout built in code, holding a single-line
 * label and a right-aligned icon whose image shows whether that row is the selected one. Rows are
 * recycled through a holder kept as the view's tag. setSelectedIndex triggers a refresh, so only
 * the new index shows the selected image.
 */
package com.zentero.qcoinpay.payview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.qcoinpay.image.ImageSetter;
import com.zentero.qcoinpay.utils.BroadcastSender;

public final class CheckItemAdapter extends BaseAdapter {
    private ImageSetter imageSetter;
    private Activity activity;
    private String[] items;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedIndex is called. An index
     * outside the array selects no row.
     */
    private int selectedIndex;

    public CheckItemAdapter(Activity activity, String[] list) {
        this.activity = activity;
        this.items = list;
        imageSetter = ImageSetter.getInstance(activity);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public final int getCount() {
        // A null array reports 0 rows, so the list asks for no items or views.
        return items == null ? 0 : items.length;
    }

    public final Object getItem(int position) {
        return items[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Only a new row builds its layout; a recycled row reuses the holder from its tag. Both paths
     * then reset the icon and the text, because a recycled row still shows another position's
     * state.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckItemHolder holder;
        if (convertView == null) {
            convertView = new RelativeLayout(activity);
            int padding = BroadcastSender.dpToPx(activity, 10);
            convertView.setPadding(padding, padding, padding, padding);
            // The icon is 18.5 dp square. The label's right margin uses the same size, so the text
            // stops where the icon begins instead of running under it.
            int iv_size = BroadcastSender.dpToPx(activity, 18.5f);

            TextView cardNo = new TextView(activity);
            cardNo.setTextColor(Color.parseColor("#333333"));
            cardNo.setSingleLine();
            cardNo.setTextSize(14);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            lp.rightMargin = iv_size;
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RelativeLayout) convertView).addView(cardNo, lp);

            ImageView ivSelect = new ImageView(activity);
            ivSelect.setScaleType(ImageView.ScaleType.FIT_XY);
            lp = new RelativeLayout.LayoutParams(iv_size, iv_size);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ((RelativeLayout) convertView).addView(ivSelect, lp);
            holder = new CheckItemHolder(this);
            holder.label = cardNo;
            holder.icon = ivSelect;
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        // The selected row and all other rows get two different image ids from ImageSetter.
        if (position == selectedIndex) {
            imageSetter.setImage((View) holder.icon, 1073741841);
        } else {
            imageSetter.setImage((View) holder.icon, 1073741840);
        }
        // The text is taken straight from the array at this position, so an empty string shows a
        // blank label.
        holder.label.setText(items[position]);
        return convertView;
    }

}
