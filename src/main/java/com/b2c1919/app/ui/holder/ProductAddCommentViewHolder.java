/*
 * Holds the views of one add-comment form block: an icon, a rating bar, an editable text box, an
 * icon container and an image grid. create inflates the block, attaches it to parent itself and
 * only then wraps it, so the caller gets a holder whose view is already inside parent and must not
 * be added again.
 */
package com.b2c1919.app.ui.holder;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.biz.widget.CustomDraweeView;
import com.biz.widget.ExpandGridView;
import com.torrelin.eshop.R;

public class ProductAddCommentViewHolder extends BaseViewHolder {
    public CustomDraweeView icon;
    public EditText content;
    public AppCompatRatingBar ratingBar;
    public LinearLayout iconContainer;
    public ExpandGridView imageGrid;

    public ProductAddCommentViewHolder(View itemView) {
        super(itemView);
        icon = (CustomDraweeView) itemView.findViewById(R.id.icon);
        ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.ratingbar_score);
        content = (EditText) itemView.findViewById(R.id.edit_content);
        iconContainer = (LinearLayout) itemView.findViewById(R.id.icon_container);
        imageGrid = (ExpandGridView) itemView.findViewById(R.id.image_grid);
    }

    public static ProductAddCommentViewHolder create(ViewGroup parent) {
        View view = inflate2(R.layout.item_add_product_comment_layout, parent);
        parent.addView(view);

        return new ProductAddCommentViewHolder(view);
    }
}
