/*
 * Abstract list adapter that keeps its rows in an ArrayList and leaves getView to subclasses.
 * setItems copies the given list or array and rebuilds checkedStates with one false entry per row.
 * addItem and the remove methods change items without touching checkedStates. Every mutator calls
 * notifyDataSetChanged so the attached list redraws, and helper methods set compound drawables and
 * text on a subclass's TextViews.
 */
package com.b2c1919.app.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseArrayListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected Filter filter;
    /**
     * Only stored and reported here; changing it refreshes the list so subclasses can redraw their
     * rows in the matching mode.
     */
    private boolean multiSelect = false;

    public BaseArrayListAdapter(Context pContext) {
        this.context = pContext;
        this.inflater = LayoutInflater.from(this.context);
    }

    public Context getContext() {
        return context;
    }

    public View createView(int layout, ViewGroup parent) {
        // Uses the parent's context and does not attach the view, leaving that to the list.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public abstract View getView(final int position, View convertView, ViewGroup parent);

    /**
     * Null until addItem or setItems is called; removeItemAt and removeItem use it directly, so
     * items must be set before they are called.
     */
    public ArrayList<T> items;
    public List<T> tempItems;
    public SparseBooleanArray checkedStates;
    public List<T> selectedItems;

    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setRightDrawable(TextView view, int drawable) {
        // loadDrawable sets the bounds, which setCompoundDrawables needs because, unlike the
        // WithIntrinsicBounds variant, it draws with the drawable's existing bounds.
        view.setCompoundDrawables(null, null, loadDrawable(drawable), null);
    }

    public void setIconAndText(TextView view, int iconId, int textId) {
        // The icon goes on the left at its intrinsic size; zero means no drawable on the other
        // sides.
        view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        view.setText(textId);
    }


    public void setIconAndText(TextView view, int iconId, String text) {
        view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        view.setText(text);
    }

    public void addItem(T t) {
        if(items == null) {
            items = new ArrayList<>();
        }
        items.add(t);
        notifyDataSetChanged();
    }

    public void setItems(List<T> pItems) {
        // The list is copied, so later changes to the caller's list don't affect the adapter; a
        // null list throws.
        ArrayList<T> temp = new ArrayList<>(pItems.size());
        temp.addAll(pItems);
        items = temp;
        // Must run after items is replaced, because it sizes itself by getCount.
        initCheckedStates();
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public void setItems(T[] pItems) {
        // Example: ["a","b","c"] becomes three items with checkedStates {0:false, 1:false,
        // 2:false}.
        setItems(Arrays.asList(pItems));
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public Drawable loadDrawable(int pDrawable) {
        Drawable d = getContext3().getResources().getDrawable(pDrawable);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    public void initCheckedStates() {
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < getCount(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void removeItem(T pObject) {
        items.remove(pObject);
        notifyDataSetChanged();
    }

    public Context getContext3() {
        return context;
    }


    public Filter getFilter() {
        return null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null when there are no items; otherwise position must be in range.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an item is removed.
        return position;
    }

}
