/*
 * Wraps a single button row, and offers a factory that inflates it, sets its label and attaches it
 * in one step.
 */
package com.b2c1919.app.ui.holder;

import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrelin.eshop.R;

public class ButtonViewHolder extends BaseViewHolder {
    public Button button;
    public LinearLayout containerLayout;

    public ButtonViewHolder(View itemView) {
        super(itemView);
        containerLayout =(LinearLayout) findTypedView(R.id.recycler_container);
        button = (Button) findTypedView(R.id.btn);
    }

    public static ButtonViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, @StringRes int resId) {
        // Inflating with attachToRoot false gives the view viewGroup's layout params. The addView
        // below then appends it, so each create call adds one more button to viewGroup.
        View view = inflater.inflate(R.layout.item_button_layout, viewGroup, false);
        ButtonViewHolder viewHolder = new ButtonViewHolder(view);
        viewHolder.button.setText(resId);
        viewGroup.addView(view);
        return viewHolder;
    }
}
