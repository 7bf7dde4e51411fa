/*
 * Shows one product's detail screen. On create it reads the product id, trace id and center id
 * from saved state, or else from intent extras, and falls back to the deep-link query for any
 * value still missing. It then starts the presenter's detail load behind a progress indicator.
 * Type emissions from the presenter swap in one of three detail fragments, and an off-sale
 * emission swaps in the expiry page instead. EventBus is registered in onCreate and unregistered
 * in onDestroy, so login and refresh events can trigger reloads while the screen lives. A share
 * helper is built on demand from the presenter, and activity results and new intents are forwarded
 * to it.
 */
package com.b2c1919.app.ui.product;

import android.app.TaskStackBuilder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.event.ProductRefreshEvent;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.share.ShareHelper;
import com.b2c1919.app.ui.adapter.ShareAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.ProductDetailPresenter;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Created in onCreate and read by fragments and bottom bars through getViewModel(), so it is
     * null before onCreate runs.
     */
    protected ProductDetailPresenter viewModel;

    protected long productId;//ID

    /**
     * Keeps the last helper built by createShareHelper so that activity results, new intents and
     * destroy can be forwarded to it; it stays null until a share sheet has been built.
     */
    private ShareHelper shareHelper;
    protected String traceId;
    protected String centerId;


    /**
     * Each fragment is created on first need and then reused, so switching back to a type
     * re-attaches the same instance with its state.
     */
    private BaseProductDetailFragment shopFragment;
    private BaseProductDetailFragment secKillFragment;
    private BaseProductDetailFragment drinkFragment;

    public ProductDetailActivity() {

    }


    /**
     * Confirm callback of the error dialog: the dialog is dismissed before leaving the screen
     * through the normal back handling.
     */
    private void onBackPressed(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        onBackPressed();
    }

    /**
     * CENTRE maps to the shop fragment, KILL to the seckill fragment, and any other value, null
     * included, to the drink fragment. The isAdded check skips the replace when the same type is
     * emitted again while its fragment is showing.
     */
    private void showFragmentForType(ProductTypeEnum type) {
        if (type == ProductTypeEnum.CENTRE) {//显示为中心仓进行处理
            if (shopFragment == null) {
                shopFragment = new DetailShopFragment();
            }
            if (!shopFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shopFragment, DetailShopFragment.class.getName()).commit();
            }
        } else if (type == ProductTypeEnum.KILL) {//显示为秒杀时，处理
            if (secKillFragment == null) {
                secKillFragment = new DetailSecKillFragment();
            }
            if (!secKillFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, secKillFragment, DetailSecKillFragment.class.getName()).commit();
            }
        } else {
            if (drinkFragment == null) {
                drinkFragment = new DetailDrinkFragment();
            }
            if (!drinkFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, drinkFragment, DetailDrinkFragment.class.getName()).commit();
            }
        }

    }


    private void onExpiredLoad(Object unused) {
        showExpireFragment();
    }


    /**
     * The presenter gets hideProgress as its completion callback, so the indicator shown here is
     * cleared when loading ends; the error path clears it in error().
     */
    private void loadProductDetail() {
        setProgressVisible(true);
        viewModel.loadDetail(this::hideProgress);
    }

    /**
     * 商品无法购买,显示商品下架页面
     */
    private void showExpireFragment() {
        // A fresh expiry fragment replaces whatever detail fragment is shown.
        // commitAllowingStateLoss does not throw when the emission arrives after
        // onSaveInstanceState, which the plain commit used for the type fragments would.
        getSupportFragmentManager().
                beginTransaction().replace(android.R.id.content, new ProductExpireFragment(), ProductExpireFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void hideProgress() {
        setProgressVisible(false);
    }

    /**
     * Regular product info is checked first, and seckill info is used only when there is no
     * regular info. When neither exists, or there is no presenter, null is returned and the field
     * keeps any earlier helper.
     */
    public ShareHelper createShareHelper() {
        ShareHelper shareHelper = null;
        if (viewModel != null && viewModel.hasProductInfo()) {

            this.shareHelper = ShareAdapter.createShareHelperForSheet(this.getActivity(), viewModel.getProductImageUrl(),
                    viewModel.getProductShareUrl(), viewModel.getProductName(), viewModel.getProductSubHeading(),centerId,traceId);
            shareHelper = this.shareHelper;
        }
        else if (viewModel != null && viewModel.getSecKillProductInfo() != null) {
            this.shareHelper = ShareAdapter.createShareHelperForSheet(this.getActivity(), viewModel.getSecKillImageUrl(),
                    viewModel.getSecKillShareUrl(), viewModel.getSecKillName(), viewModel.getSecKillSubHeading(),centerId,traceId );
            shareHelper = this.shareHelper;
        }
        return shareHelper;
    }

    public ProductDetailPresenter getViewModel() {
        return viewModel;
    }


    @Override
    public void error(String error) {
        // Progress is hidden whether or not the dialog is shown; the dialog appears only while the
        // presenter still reports a base activity.
        setProgressVisible(false);
        if (this.viewModel.getBaseActivity() != null) {
            DialogUtil.createDialogView(this.getActivity(), error,
                    (dialogInterface, id) -> onBackPressed(dialogInterface, id),
                    R.string.btn_confirm, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView((ViewGroup) getWindow().getDecorView());
        initProgressLayout();
        EventBus.getDefault().register(this);
        this.viewModel = new ProductDetailPresenter(this);
        initViewModel(viewModel);

        // Precedence is saved state first, then intent extras. A product id of 0 means none was
        // given.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong("KEY_ID", 0L);
            traceId = savedInstanceState.getString("KEY_TRACE_ID");
            centerId=savedInstanceState.getString("KEY_CENTER_ID");
        } else {
            productId = getIntent().getLongExtra("KEY_ID", 0L);
            traceId = getIntent().getStringExtra("KEY_TRACE_ID");
            centerId=getIntent().getStringExtra("KEY_CENTER_ID");
        }
        // Deep-link query parameters only fill values that are still 0 or empty, so explicit
        // extras or restored state always win.
        if (productId == 0 && getIntent().getData() != null) {
            productId = Utils.getLong(getIntent().getData().getQueryParameter("id"));
        }
        if (TextUtils.isEmpty(traceId) && getIntent().getData() != null) {
            traceId = getIntent().getData().getQueryParameter("trace_id");
        }
        if(TextUtils.isEmpty(centerId)&& getIntent().getData()!=null){
            centerId= getIntent().getData().getQueryParameter("center_id");
        }
        // The presenter needs the trace id before the first load: it is the tag the product
        // carries into the cart.
        viewModel.setTag(traceId);

        loadProductDetail();

        // Fragment choice is driven entirely by the presenter's type stream; nothing is attached
        // before its first emission.
        bindData(viewModel.getProductTypeSubject(), this::showFragmentForType);

        bindUi(viewModel.getOffSaleSubject(), this::onExpiredLoad);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so that no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.onDestroyView();
        }
    }


    /**
     * Only a non-null event that reports a logged-in state reloads the detail.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null && event.isLogin) {
            loadProductDetail();
        }
    }

    /**
     * An id of 0 is ignored. Any other id is pushed into the presenter before the reload, so the
     * same screen can switch to another product.
     */
    public void onEventMainThread(ProductRefreshEvent event) {
        if (event.productId != 0) {
            getViewModel().setProductId(event.productId);
            loadProductDetail();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHelper != null) {
            shareHelper.onNewIntent(intent);
        }
    }

    @Override
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onPrepareNavigateUpTaskStack(builder);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is always written. The strings are written only when non-null, so on restore a
        // missing key reads back as null and the deep-link fallback in onCreate can still fill it.
        outState.putLong("KEY_ID", productId);
        if (traceId != null){
            outState.putString("KEY_TRACE_ID", traceId);
        }
        if(centerId!=null){
            outState.putString("KEY_CENTER_ID", centerId);
        }
    }

}
