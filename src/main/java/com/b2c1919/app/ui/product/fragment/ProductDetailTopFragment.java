/*
 * Fills the upper part of a product detail screen from a ProductDetailPresenter: banner images,
 * name, codes, prices, stock, predicted delivery time, promotions, the top review, recommended
 * products and a service dialog. onCreateView builds the ProductDetailViewHolder.
 * onActivityCreated then subscribes each presenter stream to a view setter through bindUi and
 * wires the click streams. When a ProductDetailActivity hosts the fragment, the presenter is
 * shared with it, so both read the same product state. Clicks lead out to a web view, the image
 * viewer, the comment list or a specification fragment laid over the activity content.
 */
package com.b2c1919.app.ui.product.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.model.entity.PromotionInfo;
import com.b2c1919.app.model.entity.PromotionTypeEnum;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.ImageHolderView;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.image.ShowImageActivity;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.util.PredictTimeUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.http.UrlSinger;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ScoreUtil;
import com.biz.util.TimeUtil;
import com.biz.util.UrlUtils;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDetailViewHolder;
import unnamed.ProductDetailPresenter;

public class ProductDetailTopFragment extends BaseFragment {


    /**
     * Created in onCreateView; every method that touches a widget relies on that having run first.
     */
    public ProductDetailViewHolder views;
    /**
     * Set lazily by getModel, so read it through getModel unless an earlier getModel call has
     * already filled it.
     */
    private ProductDetailPresenter model;
    /**
     * Kept so bindImages can remove the previous page listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;

    /**
     * Banner height in dp, converted to pixels for each image holder.
     */
    public static final int BANNER_HEIGHT = 280;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Products of type KILL hide the promotion rows and the type selector before any bindings
        // run.
        if (getModel().getProductType() == (ProductTypeEnum.KILL)) {
            views.saleContainer.setVisibility(View.GONE);
            views.selectProductType.setVisibility(View.GONE);
        }

        // Data streams are bound before click streams; both need getModel and views to be ready.
        bindData();
        bindClicks();
    }

    public TextView getTitleView() {
        return views.more;
    }

    public void scrollToTop() {
        views.scrollView.goTop();
    }

    private void setSectionVisible(Boolean isVisible) {
        if (isVisible) {
            views.selectProductType.setVisibility(View.VISIBLE);
        } else {
            views.selectProductType.setVisibility(View.GONE);
        }
    }

    private void setStockVisible(Boolean isVisible) {
        if (isVisible) {
            // The stock count is read from the current ProductInfo when the flag arrives, not from
            // the stream.
            views.productStock.setText(getResources().getString(R.string.text_product_tag_stock, getModel().getProductInfo().provinceStock));
            views.productStock.setVisibility(View.VISIBLE);
        } else {
            views.productStock.setVisibility(View.GONE);
        }
    }

    /**
     * Brand text goes into subName; an empty or null value hides that view instead of showing a
     * blank line.
     */
    private void setBrandText(String brand) {
        if (TextUtils.isEmpty(brand)) {
            views.subName.setVisibility(View.GONE);
        } else {
            views.subName.setText(brand);
        }
    }

    /**
     * Subtitle text goes into brandStoreName, which is hidden when the text is empty or null.
     */
    private void setSubtitleText(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            views.brandStoreName.setVisibility(View.GONE);
        } else {
            views.brandStoreName.setText(subtitle);
        }
    }

    private void setStrikePrice(String oldPrice) {
        // setFlags replaces the whole flag set, so only strike-through and anti-aliasing stay on.
        views.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        views.oldPrice.setText(oldPrice);
    }


    private String formatCode(String code) {
        return getResources().getString(R.string.text_code_replace, code);
    }

    private String formatCommentCount(Integer count) {
        return getResources().getString(R.string.text_product_comment_replace, count);
    }

    private String formatOldPrice(Long price) {
        return getResources().getString(R.string.text_old_price_1919_replace, PriceUtil.formatRMB(price));
    }

    /**
     * Scores arrive on a ten-times scale, so 45 sets the bar to 4.5 stars; the returned formatted
     * text goes to avgScore.
     */
    private String updateScore(Integer score) {
        views.avgScoreRatingBar.setStar((float) score / 10);
        return ScoreUtil.formatScore(score);
    }

    private void updatePredictTime(Integer predictTime) {
        // When the cart holds more than the depot stock, the fixed value 1440 is shown instead of
        // the supplied time; for example, a cart of 5 against a depot stock of 3 gives 1440.
        if (getModel().getCartCount() > getModel().getProductInfo().depotStock) {//预产时间
            setPredictTime(1440);
        } else {
            setPredictTime(predictTime);
        }
    }

    /**
     * Both price streams write newPrice, so whichever emits last wins; a zero or negative price
     * leaves the previous text in place.
     */
    private void showPrice(Long finalPrice) {
        if (finalPrice > 0) {
            views.newPrice.setText(PriceUtil.formatRMBStyle(finalPrice));
        }
    }

    private void showPriceInt(Integer finalPrice) {
        if (finalPrice > 0) {
            views.newPrice.setText(PriceUtil.formatRMBStyle(finalPrice));
        }
    }

    /**
     * Reuses the host ProductDetailActivity's presenter when hosted there, otherwise builds one
     * for this fragment and registers it with initViewModel; later calls return the cached
     * instance.
     */
    private ProductDetailPresenter getModel() {
        if (model == null) {
            if (getActivity() instanceof ProductDetailActivity) {
                model = ((ProductDetailActivity) getActivity()).getViewModel();
            } else {
                model = new ProductDetailPresenter(this);
                initViewModel(model);
            }
        }
        return model;
    }

    public void setPredictTime(int predictTime) {
        PredictTimeUtils.setPredictTimeString(predictTime, views.predictTime);
    }

    /**
     * Rebuilds one clickable row per promotion; an empty or null list hides the whole container.
     */
    private void bindPromotions(List promotions) {
        if (promotions == null || promotions.size() == 0) {
            views.saleContainer.setVisibility(View.GONE);
            return;
        }

        // Old rows are cleared so a repeated emission does not stack duplicates.
        views.saleContainer.removeAllViews();
        for (int i = 0; i < promotions.size(); i++) {
            final PromotionInfo info = (PromotionInfo) promotions.get(i);

            List spans = Lists.newArrayList();
            // Each row reads the promotion prefix, then the label name in brackets in the
            // highlight colour, then the description, all at size 15; a null description becomes
            // empty.
            spans.add(new Span.Builder(getString(R.string.text_promotion)).absoluteSize(15).build());

            spans.add(new Span.Builder("【" + getString(info.promotionLabel.getName()) + "】").foregroundColor(getColor(R.color.color_fd9527))
                    .absoluteSize(15).build());
            spans.add(new Span.Builder(info.promotionDesc == null ? "" : info.promotionDesc).absoluteSize(15).build());

            // Each row's click captures its own PromotionInfo, so every row opens its own target.
            SettingsViewHolder viewHolder = SettingsViewHolder.createSelectItem(getLayoutInflater(null), views.saleContainer, "", v -> onPromotionClick(info, v));
            viewHolder.titleView.setText(SpanUtil.getFormattedText(spans));
        }
    }

    private void onPromotionClick(PromotionInfo info, View view) {
        // Redemption promotions also log an add-buy analytics hit before navigating.
        if (info.promotionLabel == PromotionTypeEnum.redemption) {
            AppAnalyticsUtil.customerHit(getString(R.string.product_event_click_add_buy), 0L, this.getClass().getSimpleName(), null);
        }

        // A leading "//" or "/" is dropped from the uri. The uri is changed on the
        // PromotionInfo itself, so later reads see the stripped form.
        if (info.targetUri.startsWith("//")) {
            info.targetUri = info.targetUri.substring(2);
        } else if (info.targetUri.startsWith("/")) {
            info.targetUri = info.targetUri.substring(1, info.targetUri.length());
        }
        // The stripped uri is appended to the default list base url, with separators trimmed so
        // one slash joins them; the label name becomes the page title.
        openWebView(UrlUtils.addEndSeparator(getString(R.string.defualt_http_url_list)) + UrlUtils.deleteBeginSeparator(info.targetUri)
                , getString(info.promotionLabel.getName()));
    }

    private void showShopLink(Boolean shopLink) {
        if (shopLink) {
            // When shown, the subtitle text comes from the brand store stream.
            bindUi(getModel().getBrandStore(), this::setSubtitleText);
            views.brandStoreName.setVisibility(View.VISIBLE);
        } else {
            views.brandStoreName.setVisibility(View.GONE);
        }
    }

    private void bindClicks() {
        // The type selector, tips row, promotion container and comment link each feed a click
        // stream into their handler.
        bindUi(RxUtil.click(views.selectProductType), this::loadDetail);
        bindUi(RxUtil.click(views.layoutTips), this::onServiceClick);
        bindUi(RxUtil.click(views.saleContainer), this::openPromotionUrl);
        bindUi(RxUtil.click(views.moreComment), this::openMoreComments);
    }

    private void bindData() {
        bindUi(getModel().getPredictTime(), this::updatePredictTime);
        bindUi(getModel().getShowBrandStore(), this::showShopLink);
        bindUi(getModel().getShowStock(), this::setStockVisible);
        bindUi(getModel().getName(), RxUtil.text(views.name));
        bindUi(getModel().getCenterId().map(this::formatCode), RxUtil.text(views.centerId));
        bindUi(getModel().getSubHeading(), this::setBrandText);
        bindUi(getModel().getDepotFinalPrice(), this::showPriceInt);
        bindUi(getModel().getFinalPrice(), this::showPrice);
        bindUi(getModel().getMarketPrice().map(this::formatOldPrice), this::setStrikePrice);
        bindUi(getModel().getUserEvaluationCount().map(this::formatCommentCount), RxUtil.text(views.allCommentNumber));
        bindUi(getModel().getEvaluationScore().map(this::updateScore), RxUtil.text(views.avgScore));
        bindUi(getModel().getTopEvaluation(), this::bindComment);
        bindUi(getModel().getProductImages(), this::bindImages);
        // model is read directly here; the getModel calls above have already set it.
        bindUi(model.getProductTypeSubject(), this::hideForProductType);
        bindUi(getModel().getRecommendProducts(), this::bindHotProducts);
        bindUi(getModel().getPromotions(), this::bindPromotions);
        bindUi(getModel().getHasCascade(), this::setSectionVisible);
    }

    /**
     * Shows the selector, then asks the presenter to load fields; openSpecification receives the
     * result and hides the selector again.
     */
    private void loadDetail(Object o) {
        setSectionVisible(true);
        model.loadFields(this::openSpecification);
    }

    ///BANNER
    private Object createBannerHolder() {
        // Each banner page is an image holder sized to BANNER_HEIGHT in pixels.
        return new ImageHolderView(Utils.dip2px(getActivity(), BANNER_HEIGHT));
    }

    /**
     * An empty or null list hides the banner; otherwise the pages start at the first picture, with
     * looping and dots off.
     */
    private void bindImages(List pictures) {
        if (pictures == null || pictures.size() == 0) {
            views.bannerContainer.setVisibility(View.GONE);
            return;
        }

        // The counter starts at 1 of N, for example 1/4 for four pictures.
        views.bannerNum.setText("1/" + pictures.size());

        views.bannerPager.setPages(this::createBannerHolder, pictures)
                .setPointViewVisible(false)
                .setCanLoop(false);
        views.bannerPager.setcurrentitem(0);
        // The old listener is removed first, so repeated image emissions leave one counter
        // listener.
        views.bannerPager.getViewPager().removeOnPageChangeListener(bannerPageListener);
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int arg0) {
                AppAnalyticsUtil.customerHit(getString(R.string.product_event_scroll_images), 0L, ProductDetailTopFragment.this.getClass().getSimpleName(), null);
                // Pages are zero-based, so selecting the second of five shows 2/5; the total comes
                // from the pager adapter.
                views.bannerNum.setText((arg0 + 1) + "/" + views.bannerPager.getViewPager().getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        };
        views.bannerPager.getViewPager().addOnPageChangeListener(bannerPageListener);
    }

    ///HOTS

    private Object createHotHolder() {
        return new HotProductHolder();
    }

    private void bindHotProducts(List products) {
        // products must not be null; an empty list hides the pager and its title.
        if (products.size() == 0) {//没有数据 整个tab都隐藏
            views.hotProductPager.setVisibility(View.GONE);
            views.hotTitle.setVisibility(View.GONE);

        } else {
            // Up to three products fit in one grid row, so the pager is fixed at full width and
            // 240 dp high.
            if (products.size() <= 3) {
                views.hotProductPager.setLayoutParams(new LinearLayout.LayoutParams(-1, Utils.dip2px(240)));
            }

            // split the products into pages of six
            List pages = Lists.newArrayList();

            List row = null;
            // Products are grouped six per page, so 14 products give pages of 6, 6 and 2; the
            // partial last page is added after the loop.
            for (int i = 0; i < products.size(); i++) {
                if (row == null) {
                    row = Lists.newArrayList();
                }

                row.add(products.get(i));
                if (row.size() == 6) {
                    pages.add(row);
                    row = null;
                }
            }

            if (row != null && row.size() > 0) {
                pages.add(row);
            }


            // Looping and page dots are on for this pager, unlike the image banner.
            views.hotProductPager
                    .setPages(this::createHotHolder, pages)
                    .setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setCanLoop(true);

            views.hotProductPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            views.hotProductPager.setcurrentitem(0);
        }
    }

    /**
     * One grid page of the hot-product pager; createView runs before UpdateUI and creates the
     * adapter that UpdateUI fills.
     */
    class HotProductHolder implements Holder {
        private RecyclerViewProductHotAdapter adapter;
        private GridView grid;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            // data is one page list built by bindHotProducts.
            List<ProductInfo> products = (List<ProductInfo>) data;
            bindProducts(context, position, products);
        }

        public void bindProducts(Context context, int position, List<ProductInfo> products) {
            // The page's products replace whatever the adapter held before.
            adapter.setItems(products);
        }

        @Override
        public View createView(Context context) {
            grid = new GridView(context);
            // Three columns match the six-per-page split, giving two rows per full page.
            grid.setNumColumns(3);
            grid.setHorizontalSpacing(Utils.dip2px(8));
            adapter = new RecyclerViewProductHotAdapter(context);
            grid.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            grid.setAdapter(adapter);

            return grid;
        }
    }


    void openWebView(String url, String title) {
        // The url passes through buildUrl first; REORDER_TO_FRONT brings an existing
        // WebViewActivity forward instead of stacking a new one.
        String url_real = buildUrl(url);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.setData(Uri.parse(url_real));
        intent.putExtra("KEY_PAGE_TITLE", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    String buildUrl(String url) {
        // Promo urls are first rebased onto the master head base after truncateUrlPage. Any result
        // starting with http, which includes https, is then passed through UrlSinger with the
        // current user id, while other strings return unchanged.
        if (url.contains(getString(R.string.api_promo_pure))) {
            url = (UrlUtils.addEndSeparator(getString(R.string.api_init_master_head)))
                    + UrlUtils.deleteBeginSeparator(UrlUtils.truncateUrlPage(url));
        }

        String buildUrl = url;
        if (buildUrl.startsWith("http")) {
            return UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(buildUrl)
                    .toUrl();
        }

        return buildUrl;
    }


    public static ProductDetailTopFragment newInstance() {
        Bundle args = new Bundle();
        ProductDetailTopFragment fragment = new ProductDetailTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the view holder is created here so
        // onActivityCreated can bind to it.
        View view = inflater.inflate(R.layout.fragment_product_detail_top_layout, container, false);
        views = new ProductDetailViewHolder(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void showServiceDialog() {

        View view = View.inflate(getActivity(), R.layout.fragment_dialog_tips_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);


        // show() is called before the content is filled; the items are added to the same view
        // afterward.
        final AlertDialog show = builder.show();

        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.text_service_description));

        LinearLayout data = (LinearLayout) view.findViewById(R.id.recycler_container);

        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.text_know));

        // Five fixed two-line items describe the services, each with its own icon.
        SettingsViewHolder.createTwoLineItem(data, getString(com.biz.http.R.string.app_name), getString(R.string.text_fastest_19_reach), R.drawable.vector_kuai_text);
        SettingsViewHolder.createTwoLineItem(data, getString(R.string.text_wine_shop), getString(R.string.text_wine_shop_content), R.drawable.vector_clock);
        SettingsViewHolder.createTwoLineItem(data, getString(R.string.text_pay_type_cod), getString(R.string.text_pay_type_cod_content), R.drawable.vector_yuan);
        SettingsViewHolder.createTwoLineItem(data, getString(R.string.text_free_shipping), getString(R.string.text_free_shipping_content), R.drawable.vector_free);
        SettingsViewHolder.createTwoLineItem(data, getString(R.string.text_quality_assurance), getString(R.string.text_quality_assurance_content), R.drawable.vector_quality);


        // The confirm button only dismisses the dialog.
        btn_confirm.setOnClickListener(v -> dismissDialog(show, v));
    }

    private void bindComment(CommentInfo contentInfo) {
        // A null comment hides the review block.
        if (contentInfo == null) {
            views.commentContainer.setVisibility(View.GONE);
        } else {
            LoadImageUtil.Builder().load(contentInfo.avatar)
                    .defaultBack().http()
                    .build().imageOptions(R.mipmap.product_square_placeholder, R.mipmap.product_square_placeholder)
                    .displayImage(views.avatar);

            views.username.setText(contentInfo.nickname);
            views.brand.setText(contentInfo.brand);
            views.time.setText(TimeUtil.format(contentInfo.evaluateTime, "yyyy-MM-dd HH:mm"));
            // Same ten-times scale as the average score: 40 gives 4 stars.
            views.scoreRatingBar.setStar((float) contentInfo.score / 10);

            views.commentContent.setText(contentInfo.evaluationContent);

            // Old thumbnails are removed first, so a new comment replaces them rather than
            // appending.
            views.commentPictureContainer.removeAllViews();
            if (contentInfo.evaluationImages != null) {
                for (int j = 0; j < contentInfo.evaluationImages.size(); j++) {
                    CustomDraweeView imageView = new CustomDraweeView(views.commentPictureContainer.getContext());
                    int size = getResources().getDimensionPixelSize(R.dimen.list_item_img_middle);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.rightMargin = Utils.dip2px(getActivity(), 8);
                    imageView.setLayoutParams(params);
                    imageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    imageView.setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER);
                    // The tag holds the image index, so showCommentImages opens the viewer at that
                    // picture.
                    imageView.setTag(j);

                    LoadImageUtil.Builder()
                            .load(contentInfo.evaluationImages.get(j))
                            .defaultBack().http()
                            .build().imageOptions(R.mipmap.avatar)
                            .displayImage(imageView);

                    imageView.setOnClickListener(v -> showCommentImages(contentInfo, v));
                    views.commentPictureContainer.addView(imageView);
                }
            }
        }
    }

    private void hideForProductType(ProductTypeEnum productType) {
        // Products of type KUAIHE hide the hot products pager and its title.
        if (productType == ProductTypeEnum.KUAIHE) {
            views.hotProductPager.setVisibility(View.GONE);
            views.hotTitle.setVisibility(View.GONE);
        }
    }

    private static void showCommentImages(CommentInfo comment, View view) {
        Intent intent = new Intent(view.getContext(), ShowImageActivity.class);
        // The index comes from the tag set in bindComment; the full image list is copied into an
        // ArrayList because the extra needs one.
        intent.putExtra("KEY_VALUE", (int) view.getTag());
        ArrayList<String> arrayList = new ArrayList<>(comment.evaluationImages);
        intent.putStringArrayListExtra("KEY_LIST", arrayList);
        view.getContext().startActivity(intent);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Result callback for loadFields; when the flag is true, the specification fragment is laid
     * over the activity content with fade animations.
     */
    private void openSpecification(Boolean kuaihe) {
        setSectionVisible(false);
        if (kuaihe) {
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                    .add(android.R.id.content, ProductSpecificationFragment.newInstance(model.getProductFields()), ProductSpecificationFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    private void openPromotionUrl(Object object) {
        // Opens the first promotion of the product info, so promotions must hold at least one item
        // when the container is clicked.
        PromotionInfo info = getModel().getProductInfo().promotions.get(0);
        getBaseActivity().startUrl(info.targetUri);
    }

    private void openMoreComments(Object o) {
        AppAnalyticsUtil.customerHit(getString(R.string.product_event_click_more_comments), 0L, this.getClass().getSimpleName(), null);
        Intent intent = new Intent(getContext(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", ProductCommentListMoreFragment.class);
        // When isKill is true, the id comes from getSecKillProductInfo; otherwise the presenter's
        // product id is used.
        if (getModel().isKill()) {
            intent.putExtra("KEY_ID", getModel().getSecKillProductInfo().productId);
        } else {
            intent.putExtra("KEY_ID", getModel().getProductId());
        }


        startActivity(intent);
    }

    private void onServiceClick(Object object) {
        showServiceDialog();
    }
}
