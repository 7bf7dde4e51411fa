/*
 * Collects a review for an order: three order-wide ratings, and for each product the presenter
 * emits, a text, a star score and a grid of pictures. The presenter is created in onAttach, so it
 * exists before onViewCreated wires the rating bars, subscribes renderComments to the presenter's
 * comment stream and asks it to load. The order-wide ratings are pushed to the presenter as they
 * change, while each product's input is written straight into its OrderCommentItemInfo. The
 * toolbar's submit item asks the presenter to validate and send, then returns RESULT_OK to the
 * activity and finishes.
 */
package com.b2c1919.app.ui.order.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.b2c1919.app.model.entity.OrderCommentItemInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.ProductAddCommentViewHolder;
import com.b2c1919.app.ui.upload.UploadImageGridAdapter;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;

import unnamed.ProductCommentPresenter;

public class ProductAddCommentFragment extends BaseFragment {

    /**
     * Holds one inflated row per product, rebuilt by renderComments.
     */
    protected LinearLayout containerLayout;
    private RatingBar packRatingBar;
    private RatingBar speedRatingBar;
    private RatingBar attitudesRatingBar;
    private ProductCommentPresenter presenter;
    /**
     * Points to the grid of whichever product row last fired its change listener. Activity results
     * and the replace-image dialog act on this grid, and it stays null until a change event
     * arrives.
     */
    private UploadImageGridAdapter imageAdapter;

    /**
     * Used by the dialog's replace button: asks the current grid to request permission, then
     * closes the dialog; each step is skipped when its target is null.
     */
    private void clearImagesAndDismiss(Dialog dialog,View view){
        if(imageAdapter!=null){
            imageAdapter.requestPermission();
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Sends the bar's current rating, converted by Utils.getInteger, to packagingScoreAction; the
     * listener's rating argument is not used.
     */
    private void reportPackRating(RatingBar ratingBar, float rating, boolean fromUser) {
        Observable.just(Utils.getInteger(ratingBar.getRating()))
                .subscribe(presenter.packagingScoreAction());
    }

    /**
     * Static and given the item explicitly, so each row's listener writes only to its own product;
     * it reads the bar's rating instead of the listener's argument.
     */
    private static void setProductScore(OrderCommentItemInfo i, RatingBar ratingBar, float rating, boolean fromUser) {
        i.productScore = Utils.getInteger(ratingBar.getRating());
    }

    private static void setContent(OrderCommentItemInfo i, String content) {
        i.content = content;
    }

    private static void setPictures(OrderCommentItemInfo i, List<String> imageUrls) {
        i.pictures = imageUrls;
    }

    /**
     * Used by the delete button: removes the shown path from the current grid, then closes the
     * dialog.
     */
    private void deleteImage(String imageUrl,Dialog dialog,View view){
        if(imageAdapter!=null){
            imageAdapter.removeItem(imageUrl);
        }
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    private void renderComments(List<OrderCommentItemInfo> list) {
        // Removes the previous rows first, so a later emission from the presenter replaces the
        // list instead of appending to it.
        containerLayout.removeAllViews();
        for (OrderCommentItemInfo i : list) {
            ProductAddCommentViewHolder viewHolder = ProductAddCommentViewHolder.create(containerLayout);
            LoadImageUtil.Builder().load(i.getLogo()).defaultBack()
                    .build().imageOptions(R.mipmap.product_square_placeholder)
                    .displayImage(viewHolder.icon);
            bindUi(RxUtil.textChanges(viewHolder.content), content -> setContent(i, content));
            viewHolder.ratingBar.setOnRatingBarChangeListener(
                    (ratingBar, rating, fromUser) -> setProductScore(i, ratingBar, rating, fromUser));
            // Each product gets its own grid adapter, so its pictures stay separate, and the
            // presenter is registered as that adapter's result handler.
            UploadImageGridAdapter adapter = new UploadImageGridAdapter(getActivity());
            viewHolder.imageGrid.setAdapter(adapter);
            adapter.setResultHandler(presenter);
            adapter.setSelectionCallback(pictures -> setPictures(i, pictures));
            // The lambda passes the row's own adapter first, and bindImageAdapter stores that one
            // as the current grid; the listener's adapter argument comes second and is not stored.
            adapter.setChangeListener(
                    (gridAdapter, selectedItemPath) -> bindImageAdapter(adapter, gridAdapter, selectedItemPath));
        }
    }

    /**
     * Same as the packaging rating, but feeds speedScoreAction.
     */
    private void reportSpeedRating(RatingBar ratingBar, float rating, boolean fromUser) {
        Observable.just(Utils.getInteger(ratingBar.getRating()))
                .subscribe(presenter.speedScoreAction());
    }

    /**
     * Menu item 0 is the submit item added in onViewCreated; when the presenter reports the input
     * invalid, nothing happens and no progress is shown.
     */
    private boolean submitComment(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0: {
                //submit comments
                if (presenter.isValid()) {
                    setProgressVisible(true);
                    presenter.submitComments(() -> saveAndFinish());
                }
            }
            break;

        }
        return false;
    }

    /**
     * Same as the packaging rating, but feeds serviceScoreAction.
     */
    private void reportAttitudeRating(RatingBar ratingBar, float rating, boolean fromUser) {
        Observable.just(Utils.getInteger(ratingBar.getRating()))
                .subscribe(presenter.serviceScoreAction());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_add_comment_layout,container,false);
        // Sets the background of the hosting activity's whole window to white, not just this
        // fragment's view.
        getActivity().getWindow().setBackgroundDrawableResource(com.biz.http.R.color.white);
        containerLayout = (LinearLayout)view.findViewById(R.id.container);
        packRatingBar = (RatingBar)view.findViewById(R.id.ratingbar_pack);
        speedRatingBar = (RatingBar)view.findViewById(R.id.ratingbar_speed);
        attitudesRatingBar = (RatingBar)view.findViewById(R.id.ratingbar_attitudes);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; an OK result goes to the current grid, if any, whose
        // callback hides the progress indicator.
        if(resultCode == Activity.RESULT_OK){
            if(imageAdapter!=null){
                imageAdapter.handleActivityResult(requestCode,resultCode,data,path -> hideSubmitProgress(path));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(R.string.title_product_comment);
        packRatingBar.setOnRatingBarChangeListener(
                (ratingBar, rating, fromUser) -> reportPackRating(ratingBar, rating, fromUser));
        speedRatingBar.setOnRatingBarChangeListener(
                (ratingBar, rating, fromUser) -> reportSpeedRating(ratingBar, rating, fromUser));
        attitudesRatingBar.setOnRatingBarChangeListener(
                (ratingBar, rating, fromUser) -> reportAttitudeRating(ratingBar, rating, fromUser));

        // Every list the presenter emits rebuilds the product rows through renderComments.
        bindData(presenter.getCommentsSubject(),list -> renderComments(list));

        // The menu is cleared first so only one submit item (group 0, id 0, order 0) exists,
        // matching case 0 in submitComment.
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0,0,0,getString(R.string.text_submit))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(item -> submitComment(item));
        presenter.loadComments();
    }

    /**
     * Runs once the presenter reports a successful submit: it hides progress, sets RESULT_OK for
     * the caller and closes the screen.
     */
    private void saveAndFinish(){
        setProgressVisible(false);
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The path is unused; only the progress indicator is hidden.
     */
    private void hideSubmitProgress(String selectedItemPath) {
        setProgressVisible(false);
    }

    public void showReplaceImageDialog(String itemPath){
        // Inflated against the fragment's root for its layout params but not attached;
        // builder.show() both builds and displays the dialog that the buttons later dismiss.
        View content = getLayoutInflater((Bundle)null).inflate(R.layout.dialog_replace_image_layout,(ViewGroup)getView(),false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(content);
        AlertDialog dialog = builder.show();
        CustomDraweeView icon = (CustomDraweeView)content.findViewById(R.id.icon);
        TextView del = (TextView)content.findViewById(R.id.tv_del);
        TextView replace = (TextView)content.findViewById(R.id.tv_replace);
        LoadImageUtil.Builder().load(itemPath).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(icon);
        del.setOnClickListener(v -> deleteImage(itemPath,dialog,v));
        replace.setOnClickListener(v -> clearImagesAndDismiss(dialog,v));
    }

    /**
     * Only a non-empty path opens the replace dialog; an empty or null path just updates which
     * grid is current.
     */
    private void bindImageAdapter(UploadImageGridAdapter imageAdapter,UploadImageGridAdapter adapter, String selectedItemPath) {
        this.imageAdapter = imageAdapter;
        if (!TextUtils.isEmpty(selectedItemPath)) {
            showReplaceImageDialog(selectedItemPath);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so the presenter exists before onCreateView and onViewCreated use it.
        presenter = new ProductCommentPresenter(this);
        initViewModel(presenter);
    }
}
