/*
 * Supplies list-backed RecyclerView adapters with item storage, resource lookups, view inflation
 * and per-position checked flags. setItems copies the incoming list, rebuilds checkedStates to one
 * false entry per item and refreshes the view. appendItems, removeItem and clearItems change the
 * same list and refresh it, but leave checkedStates alone. The context field starts as the
 * application context and is replaced by the parent's context on each createItemView call, which
 * the cast in getBaseActivity depends on.
 */
package com.b2c1919.app.ui.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.http.application.HttpApplication;
import com.biz.util.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base RecyclerView.Adapter backed by an ArrayList of items
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View-type codes that subclasses compare against getItemViewType; no method in this class
     * returns them.
     */
    protected final static int TYPE_FOOTER = 3;
    protected final static int TYPE_CATEGORY = 2;
    public final static int TYPE_BANNER = 1;

    public ArrayList<T> items;
    private BaseFragment fragment;

    Context context = HttpApplication.getAppContext();

    public BaseRecyclerViewAdapter() {
    }

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext2() {
        return context;
    }

    public int getColor2(@ColorRes int resId) {
        return context.getResources().getColor(resId);
    }

    public String getString2(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public View createItemView(int itemView, ViewGroup parent) {
        this.context = parent.getContext();
        return LayoutInflater.from(parent.getContext()).inflate(itemView, parent, false);
    }

    public String getFormattedString(@StringRes int resId, Object... args) {
        return context.getResources().getString(resId, args);
    }

    public SparseBooleanArray checkedStates;

    /**
     * Rebuilds the flags from scratch so indices match the current list; a null or empty list
     * leaves the array empty.
     */
    public void resetCheckedStates() {
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < size2(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeItemAt(int idx) {
        items.remove(idx);
        notifyDataSetChanged();
    }

    /**
     * The copy keeps later changes to the caller's list from reaching the adapter, and a null
     * argument gives an empty list, so items is non-null afterwards.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            ArrayList<T> list = new ArrayList<>(items.size());
            list.addAll(items);
            this.items = list;
        } else {
            this.items = Lists.newArrayList();
        }
        resetCheckedStates();
        notifyDataSetChanged();
    }

    public void setItems(T[] items) {
        setItems(Arrays.asList(items));
    }

    public T getItem2(int i) {
        return items == null ? null : items.get(i);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Builds one translationX animator that runs from the root view's width back to 0. With a
     * 1080-pixel-wide root, the view starts 1080 pixels to the right and slides into place.
     */
    protected Animator[] createAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX",
                new float[]{view.getRootView().getWidth(), 0})};
    }

    public int size2() {
        return items != null ? items.size() : 0;
    }

    public int count() {
        return items == null ? 0 : items.size();
    }

    /**
     * Succeeds only while context is a BaseActivity, for example after createItemView has taken
     * the parent's context or the Context constructor was given one.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) context;
    }

    @Override
    public int getItemCount() {
        return count();
    }


    /**
     * Unlike setItems, this adds to a non-null list in place and does not extend checkedStates, so
     * flags exist only for positions present at the last setItems.
     */
    public void appendItems(List<T> items) {
        if (this.items == null) {
            ArrayList list = new ArrayList<T>(items.size());
            list.addAll(items);
            this.items = list;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


}
