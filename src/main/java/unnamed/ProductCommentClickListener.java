/*
 * Click listener fixed to one comment; a click calls the static
 * ProductCommentViewHolder.onImageClick with that comment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.ui.holder.ProductCommentViewHolder;

public final class ProductCommentClickListener implements View.OnClickListener {
    private final CommentInfo comment;

    private ProductCommentClickListener(CommentInfo comment) {
        this.comment = comment;
    }

    /**
     * Each comment shown needs its own listener, since the comment is captured at construction.
     */
    public static View.OnClickListener create(CommentInfo comment) {
        return new ProductCommentClickListener(comment);
    }

    private static View.OnClickListener newInstance(CommentInfo comment) {
        return new ProductCommentClickListener(comment);
    }

    @Override
    public void onClick(View v) {
        ProductCommentViewHolder.onImageClick(this.comment, v);
    }
}
