/*
 * Shows a vertical column of product pictures inside a scroll view that each subclass supplies,
 * loading every URL with Fresco and sizing each image to full screen width. onCreateView builds
 * the scroll view and an inner vertical LinearLayout, restores any saved URLs, then binds the
 * presenter's intro-image data to an action built from this fragment. New URL lists arrive through
 * updatePictures, which copies them into pictureUrls and rebuilds the views. The presenter is
 * shared with a ProductDetailActivity host when there is one, and the URL list goes into the
 * saved-state bundle so a recreated fragment can redraw without waiting for new data.
 */
package com.b2c1919.app.ui.product.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailPictureListAction;
import unnamed.ProductDetailPresenter;

public abstract class BaseProductDetailPictureFragment extends BaseFragment {
    protected ScrollView scrollView;
    /**
     * Holds the URLs currently drawn; renderPictures rebuilds every view from it, and
     * onSaveInstanceState persists it under "KEY_LIST".
     */
    protected List<String> pictureUrls = new ArrayList<>();
    private LinearLayout container;
    private ProductDetailPresenter presenter;

    /**
     * Static entry point that takes the fragment and a raw list; the elements must be URL strings
     * because they are added to a List<String>.
     */
    public static void updatePictures(BaseProductDetailPictureFragment fragment, List o) {
        fragment.setPictureUrls(o);
    }

    private void setPictureUrls(List list) {
        // Clearing before adding makes the new list replace the old one rather than extend it;
        // renderPictures then needs container, so this must run after onCreateView.
        pictureUrls.clear();
        pictureUrls.addAll(list);
        renderPictures();
    }

    /**
     * Called on each onCreateView; the returned view becomes the fragment's root and receives the
     * picture container as its only child.
     */
    public abstract ScrollView createScrollView();

    /**
     * Resolves the presenter lazily: inside a ProductDetailActivity the activity's presenter is
     * reused so both see the same data, otherwise a private one is created and registered with
     * initViewModel. The result is cached in the field.
     */
    private ProductDetailPresenter getPresenter() {
        if (presenter == null) {
            if (getActivity() instanceof ProductDetailActivity) {
                presenter = ((ProductDetailActivity) getActivity()).getViewModel();
            } else {
                presenter = new ProductDetailPresenter(this);
                initViewModel(presenter);
            }
        }
        return presenter;
    }

    private void renderPictures() {
        // A null or empty list returns before removeAllViews, so pictures already on screen stay
        // where they are.
        if (pictureUrls == null || pictureUrls.size() == 0) {
            return;
        }
        // Removing the old views first keeps a second render from stacking duplicate pictures.
        container.removeAllViews();

        for (int i = 0; i < pictureUrls.size(); i++) {
            final DisplayMetrics displayMetrics = Utils.getDisplayMetrics(getActivity());
            String url = pictureUrls.get(i);

            final CustomDraweeView drawee = new CustomDraweeView(getActivity());

            drawee.setFadeDuration(300);
            drawee.setPlaceholderId(R.mipmap.product_square_placeholder);
            drawee.setFailureImageId(R.mipmap.product_square_placeholder);
            drawee.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            drawee.setPressedStateOverlayId(com.biz.http.R.color.color_transparent_half);
            // Each image starts as a square of screen width, e.g. 1080 x 1080 px, so the column
            // has a height before any image arrives.
            drawee.setSize(displayMetrics.widthPixels, displayMetrics.widthPixels);
            drawee.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    displayMetrics.widthPixels));


            // Once the image is loaded, resize the view to keep the image's aspect ratio at full width
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                // Once the image is decoded, the height is recomputed from its aspect ratio: a 750
                // x 1000 image on a 1080 px screen gives a ratio of 1.333 and a height of 1440.
                // LinearLayout.LayoutParams is used because the parent is the LinearLayout
                // container.
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    if (imageInfo != null) {
                        float ratio = (float) imageInfo.getHeight() / imageInfo.getWidth();
                        int height = (int) (ratio * displayMetrics.widthPixels);
                        drawee.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                height
                        ));
                    }
                }

            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(LoadImageUtil.Builder().http().load(url).defaultBack().getImageLoadUri())
                    .setOldController(drawee.getController())
                    .setControllerListener((ControllerListener) controllerListener)
                    .build();
            drawee.setController(controller);

            container.addView(drawee);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        scrollView = createScrollView();
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = new LinearLayout(getActivity());

        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(this.container);


        // Restoring from the saved bundle redraws at once; a missing key leaves pictureUrls null,
        // which renderPictures treats as empty.
        if (savedInstanceState != null) {
            pictureUrls = savedInstanceState.getStringArrayList("KEY_LIST");
            renderPictures();
        }

        bindData(getPresenter()
                .getProductIntroImages(), DetailPictureListAction.of(this));


        return scrollView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into a new ArrayList because putStringArrayList accepts only
        // ArrayList; a null list writes nothing.
        if (pictureUrls != null)
            outState.putStringArrayList("KEY_LIST", new ArrayList<>(pictureUrls));
    }
}
