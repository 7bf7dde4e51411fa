/*
 * Inflates an item_edit_layout row with a title and an edit field, sets the title text and input
 * hint from string resources, and appends the row to the given container. create attaches the view
 * itself, so callers must not add the returned holder's itemView to a parent again.
 */
package com.b2c1919.app.ui.holder;

import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrelin.eshop.R;

public class EditViewHolder extends BaseViewHolder {

    public TextView titleView;
    public EditText editView;

    public EditViewHolder(View view) {
        super(view);
        titleView = (TextView) findTypedView(R.id.title);
        editView = (EditText) findTypedView(R.id.edit);
    }

    public static EditViewHolder create(LayoutInflater layoutInflater, ViewGroup viewContainer,
                                        @StringRes int titleRes, @StringRes int hintRes) {
        // attachToRoot is false, so the container only supplies layout params; the explicit
        // addView below attaches the row after the texts are set.
        View editLayout = layoutInflater.inflate(R.layout.item_edit_layout, viewContainer, false);
        EditViewHolder holder = new EditViewHolder(editLayout);

        holder.titleView.setText(titleRes);
        holder.editView.setHint(hintRes);
        viewContainer.addView(editLayout);
        return holder;
    }
}
