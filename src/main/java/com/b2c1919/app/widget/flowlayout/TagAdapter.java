package com.b2c1919.app.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a TagFlowLayout from a list. setSelectedList gives the positions to show
 * as selected and makes the layout build its tags again.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selectedList = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(Set<Integer> positions) {
        // A copy, since the caller may pass the layout's own selection.
        Set<Integer> copy = new HashSet<>(positions);
        selectedList.clear();
        selectedList.addAll(copy);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return selectedList;
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
