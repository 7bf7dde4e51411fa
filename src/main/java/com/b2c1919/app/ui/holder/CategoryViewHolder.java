/*
 * Caches the views of one category section: its container, a title, a "more" button and an
 * expanding grid of entries.
 */
package com.b2c1919.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.biz.widget.ExpandGridView;
import com.torrelin.eshop.R;

public class CategoryViewHolder extends BaseViewHolder {
    
    public View containerView;
    
    public TextView titleText;
    public TextView moreButton;
    
    public ExpandGridView gridView;
    
    public CategoryViewHolder(View itemView) {
        super(itemView);
    
        containerView = findTypedView(R.id.recycler_container);
        
        titleText = (TextView) itemView.findViewById(R.id.title);
        moreButton = (TextView) itemView.findViewById(R.id.btn_more);
        
        // The view with id gridview must be an ExpandGridView, or this cast throws.
        gridView = (ExpandGridView) itemView.findViewById(R.id.gridview);
        
    }
}
