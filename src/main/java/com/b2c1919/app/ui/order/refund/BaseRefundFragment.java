/*
 * Base for refund screens that stack input sections into one vertical container. onCreateView
 * inflates the container and confirm button, then onActivityCreated sets the keyboard mode and
 * calls the subclass's setupViews. There the add methods inflate a section, append it below those
 * already added and return a holder of its views. The refund reason section also gets a tap target
 * that asks for read-storage permission through RxPermission and, if granted, opens the
 * multi-image selector from the hosting activity.
 */
package com.b2c1919.app.ui.order.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.biz.util.DrawableHelper;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.ExpandGridView;
import com.torrelin.eshop.R;

import unnamed.RxPermission;

public abstract class BaseRefundFragment extends BaseFragment {

    /**
     * Request code the host activity sees when the image selector returns.
     */
    public static final int REQUEST_IMAGE_SELECT = 0x02;
    /**
     * At most one image per selector launch.
     */
    public static final int MAX_SELECT_COUNT = 1;
    protected LinearLayout container;
    protected Button confirmButton;
    protected SparseBooleanArray selectedPositions = new SparseBooleanArray();

    /**
     * Called from onActivityCreated, after onCreateView has set container and confirmButton, so
     * subclasses can call the add methods here.
     */
    protected abstract void setupViews();

    public AmountViewHolder addAmountItem() {
        // Inflated with the container as parent but not attached, so the row gets LinearLayout
        // parameters before addView appends it last.
        AmountViewHolder holder = new AmountViewHolder(getLayoutInflater(null).inflate(R.layout.item_refund_amount_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public RefundProductItemsViewHolder addProductItems() {
        RefundProductItemsViewHolder holder = new RefundProductItemsViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_detail_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public ContactViewHolder addContactItem() {
        ContactViewHolder holder = new ContactViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_contact_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public RefundWayViewHolder addRefundWayItem() {
        RefundWayViewHolder holder = new RefundWayViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_way_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public RefundUserInfoViewHolder addUserInfoItem() {
        RefundUserInfoViewHolder holder = new RefundUserInfoViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_user_info_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public TotalPriceViewHolder addTotalPriceItem() {
        TotalPriceViewHolder holder = new TotalPriceViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_total_price_layout, container, false));
        container.addView(holder.itemView);
        return holder;
    }

    public RefundReasonViewHolder addRefundReasonItem() {
        RefundReasonViewHolder holder = new RefundReasonViewHolder(getLayoutInflater(null).inflate(R.layout.item_order_refund_reason_layout, container, false));
        container.addView(holder.itemView);
        // The picture button goes into the reason section's own picture row, after the section is
        // in the container.
        addPictureButton(holder.pictureContainer);
        return holder;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window, rather than resizing it, when an
        // edit field takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund_layout, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // toolbar comes from BaseFragment and may be absent.
        if (toolbar != null) {
            toolbar.setTitle(R.string.text_return_product);
        }
    }

    /**
     * Each inner holder binds one section layout's views by id; an id missing from that layout
     * leaves its field null.
     */
    public class TotalPriceViewHolder extends BaseViewHolder {

        TextView priceText;

        public TotalPriceViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.tv_coupon_price_max);
        }
    }

    /**
     * Four bank edit fields whose text callers read when building the refund.
     */
    public class RefundUserInfoViewHolder extends BaseViewHolder {

        public AppCompatEditText bankCardEdit;
        public AppCompatEditText bankUsernameEdit;
        public AppCompatEditText bankNumberEdit;
        public AppCompatEditText branchEdit;

        public RefundUserInfoViewHolder(View itemView) {
            super(itemView);
            bankCardEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_bank_cart);
            bankUsernameEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_bank_username);
            bankNumberEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_bank_number);
            branchEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_branch);
        }
    }

    /**
     * Two radio options in one group; the checked one is read from wayGroup.
     */
    public class RefundWayViewHolder extends BaseViewHolder {

        public RadioGroup wayGroup;
        public AppCompatRadioButton way1Button;
        public AppCompatRadioButton way2Button;

        public RefundWayViewHolder(View itemView) {
            super(itemView);
            wayGroup = (RadioGroup) itemView.findViewById(R.id.radio_group_return_way);
            way1Button = (AppCompatRadioButton) itemView.findViewById(R.id.radio_btn_way_1);
            way2Button = (AppCompatRadioButton) itemView.findViewById(R.id.radio_btn_way_2);
        }

    }

    public class ContactViewHolder extends BaseViewHolder {

        public AppCompatEditText usernameEdit;
        public AppCompatEditText phoneEdit;

        public ContactViewHolder(View itemView) {
            super(itemView);
            usernameEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_username);
            phoneEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_phone);
        }
    }

    public class RefundProductItemsViewHolder extends BaseViewHolder {

        public TextView shopTitleText;
        public AppCompatImageView typeIcon;
        public LinearLayout productContainer;

        public RefundProductItemsViewHolder(View itemView) {
            super(itemView);
            shopTitleText = (TextView) itemView.findViewById(R.id.tv_title_shop);
            typeIcon = (AppCompatImageView) itemView.findViewById(R.id.icon_type);
            productContainer = (LinearLayout) itemView.findViewById(R.id.item_product_container);
        }

    }

    /**
     * pictureContainer receives the picture button, while imageGrid is left for callers to fill.
     */
    public class RefundReasonViewHolder extends BaseViewHolder {

        public TextView typeText;
        public LinearLayout pictureContainer;
        public ExpandGridView imageGrid;

        public RefundReasonViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_refund_type);
            pictureContainer = (LinearLayout) itemView.findViewById(R.id.picture_container);
            imageGrid = (ExpandGridView) itemView.findViewById(R.id.image_grid);
        }
    }

    /**
     * Text views for payment type, order id and the price lines, whose text callers set.
     */
    public class AmountViewHolder extends BaseViewHolder {

        public TextView payTypeText;
        public TextView orderIdText;
        public TextView deliveryPriceText;
        public TextView totalPriceText;
        public TextView productPriceText;
        public TextView freePriceText;


        public AmountViewHolder(View itemView) {
            super(itemView);
            payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_order_id);
            deliveryPriceText = (TextView) itemView.findViewById(R.id.tv_delivery_price);
            totalPriceText = (TextView) itemView.findViewById(R.id.tv_total_price);
            productPriceText = (TextView) itemView.findViewById(R.id.tv_product_price);
            freePriceText = (TextView) itemView.findViewById(R.id.tv_free_price);
        }
    }

    /**
     * 请求读取存储权限
     */
    private void requestStoragePermission(Context context, View v) {
        // The context must be a BaseActivity; addPictureButton passes the fragment's context,
        // which is the host activity.
        final RxPermission rxPermission = RxPermission.getInstance((BaseActivity) context);
        final String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        // The result arrives asynchronously and goes to onPermissionResult.
        rxPermission.request(permission).subscribe(BaseRefundFragment.this::onPermissionResult);
    }

    /**
     * 处理请求权限结果
     */
    private void onPermissionResult(Boolean granted) {
        // Only a grant opens the picker; a denial shows a toast and nothing more.
        if (granted) {
            openImagePicker();
        } else {
            ToastUtils.showShort(getActivity(), R.string.text_error_permission);
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        final BaseActivity activity = (BaseActivity) getActivity();
        final Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", MAX_SELECT_COUNT);
        // select mode (single)
        intent.putExtra("select_count_mode", 0);
        // Started from the activity rather than this fragment, so the result goes to the
        // activity's onActivityResult.
        activity.startActivityForResult(intent, REQUEST_IMAGE_SELECT);
    }

    /**
     * 添加图片按钮
     */
    protected void addPictureButton(LinearLayout container) {
        Context context = getContext();
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The background is a state selector built from two shape drawables, so the button's look
        // changes with its state.
        imageView.setBackgroundDrawable(DrawableHelper.newSelector(context,
                DrawableHelper.createShapeStrokeDrawable(R.color.color_efefef, R.color.color_e5e5e5, 0),
                DrawableHelper.createShapeStrokeDrawable(R.color.color_d5d5d5, R.color.color_e5e5e5, 0)));
        // Each tap starts the permission request, and the picker opens only from its result.
        imageView.setOnClickListener(v -> {
            requestStoragePermission(context, v);
        });
        imageView.setImageResource(R.drawable.vector_select_picture);
        // A 70 dp square with 8 dp to its right, converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(70.0F), Utils.dip2px(70.0F));
        layoutParams.rightMargin = Utils.dip2px(8.0F);
        imageView.setLayoutParams(layoutParams);
        container.addView(imageView);
    }
}
