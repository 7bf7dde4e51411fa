/*
 * Tag click listener for the flow layout. Each tag click is forwarded, with the holder captured at
 * creation, to the static SelectProductTypeViewHolder.onTagClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.SelectProductTypeViewHolder;
import com.b2c1919.app.widget.flowlayout.FlowLayout;
import com.b2c1919.app.widget.flowlayout.TagFlowLayout;

public final class SelectProductTypeTagClickListener implements TagFlowLayout.OnTagClickListener {
    private final SelectProductTypeViewHolder holder;

    private SelectProductTypeTagClickListener(SelectProductTypeViewHolder holder) {
        this.holder = holder;
    }

    public static TagFlowLayout.OnTagClickListener create(SelectProductTypeViewHolder holder) {
        return new SelectProductTypeTagClickListener(holder);
    }

    private static TagFlowLayout.OnTagClickListener newInstance(SelectProductTypeViewHolder holder) {
        return new SelectProductTypeTagClickListener(holder);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The view, position and parent arrive from TagFlowLayout and are passed on as given; the
        // boolean from onTagClick is returned to the layout unchanged.
        return SelectProductTypeViewHolder.onTagClick(this.holder, view, position, parent);
    }
}
