/*
 * Turns each adapter item into a clickable child view and keeps the set of selected positions in
 * step with the checked state of those views. setAdapter hooks buildTags to the adapter's data
 * changes, so each change rebuilds all children and resets the selection to the adapter's
 * pre-checked positions. Clicks then go through onTagClicked, which relies on each child's index
 * matching its adapter position.
 */
package com.b2c1919.app.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter, of which one at most is selected: a click selects the
 * tag in place of the selected one, a click on the selected tag clears it. The click listener is
 * called after the selection has changed. A disabled tag takes no click.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Holds positions, not views; getChildAt(position) finds the view because buildTags adds
     * children in position order after removing all old ones.
     */
    private final Set<Integer> selectedList = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::buildTags);
        selectedList.clear();
        buildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changes a caller makes to it reach neither the selection nor the
        // views.
        return new HashSet<>(selectedList);
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        // Every pre-checked position is selected, so after a rebuild more than one tag can be
        // checked until the next click on an unselected tag.
        Set<Integer> preChecked = adapter.getPreCheckedList();
        selectedList.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // Copied so each lambda keeps its own position rather than the loop counter.
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(v, position));
            addView(tag);
            if (preChecked.contains(i)) {
                selectedList.add(i);
                setChecked(tag, true);
            }
        }
    }

    private void onTagClicked(View tag, int position) {
        if (selectedList.contains(position)) {
            selectedList.remove(position);
            setChecked(tag, false);
        } else {
            // Unchecks every selected tag, including several left by a pre-checked rebuild, before
            // the clicked one becomes the only selection.
            for (Integer selected : selectedList) {
                setChecked(getChildAt(selected), false);
            }
            selectedList.clear();
            selectedList.add(position);
            setChecked(tag, true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    private static void setChecked(View tag, boolean checked) {
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(checked);
        } else {
            // Views that are not Checkable show the selection through the selected state instead.
            tag.setSelected(checked);
        }
    }
}
