/*
 * Binds product comments into a RecyclerView. Each row is inflated from the comment item layout
 * into a ProductCommentViewHolder, and on bind the CommentInfo at that position is fetched with
 * getItem2 and passed to the holder's bind.
 */
package com.b2c1919.app.ui.product.fragment;

import android.view.ViewGroup;

import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductCommentViewHolder;
import com.torrelin.eshop.R;

public class ProductCommentAdapter extends BaseRecyclerViewAdapter<CommentInfo> {

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ProductCommentViewHolder(createItemView(R.layout.item_product_comment_layout,
                parent));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final CommentInfo item = (CommentInfo) getItem2(position);

        // The cast holds because onCreateViewHolder only ever creates this holder type.
        ProductCommentViewHolder h = (ProductCommentViewHolder) holder;
        h.bind(item);
    }

}
