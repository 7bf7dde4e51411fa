/*
 * Lists HotInfo items as plain text rows, showing each item's toString in the item_text layout on
 * a gray background and storing the same string as the view's tag. Each row's click listener comes
 * from TextAdapterClickListener.create(this). forwardClick is a static entry that reaches the
 * private dispatchClick, which calls the listener set through setClickListener only when one has
 * been set.
 */
package com.b2c1919.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.torrelin.eshop.R;

import unnamed.TextAdapterClickListener;

public class TextAdapter extends BaseArrayListAdapter<HotInfo> {
    View.OnClickListener clickListener;

    public TextAdapter(Context context) {
        super(context);
    }

    private void dispatchClick(View view) {
        // With no listener set, clicks are ignored.
        if (clickListener != null)
            clickListener.onClick(view);
    }

    public static void forwardClick(TextAdapter textAdapter, View view) {
        textAdapter.dispatchClick(view);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call rather than reusing convertView.
        View view = createView(R.layout.item_text, parent);
        ((TextView) view.findViewById(com.biz.http.R.id.text)).setText(getItem(position).toString());
        view.setBackgroundResource(com.biz.http.R.color.color_eeeeee);
        // The tag carries the row text so a click listener can read it from the view.
        view.setTag(getItem(position).toString());
        view.setOnClickListener(TextAdapterClickListener.create(this));
        return view;
    }
}
