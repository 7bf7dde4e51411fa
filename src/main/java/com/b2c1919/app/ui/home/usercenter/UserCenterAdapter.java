/*
 * Builds the user-center screen as one grid list: four fixed header rows followed by the
 * recommended products held by the ProductGridAdapter base. Positions 0 to 3 map to the avatar
 * header, the order-status strip, the menu list and a heading over the recommendations. Every
 * later position is shifted back by HEADER_COUNT before it reaches the base class's product data.
 * The avatar and order holders read login state and counts from UserModel each time they are
 * bound, so refreshing them only takes a notify on their positions. Each tappable row or button
 * opens another screen, a web page or a deep link, and many log an analytics hit first.
 */
package com.b2c1919.app.ui.home.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.ui.settings.SettingsActivity;
import com.b2c1919.app.ui.user.MyAccountActivity;
import com.b2c1919.app.ui.user.MyFavoritesFragment;
import com.b2c1919.app.ui.user.MyHistoryFragment;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.R;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The header rows are prepended by position arithmetic rather than stored in the item list, so
 * getItemCount, getItemViewType and both product paths must all agree on HEADER_COUNT.
 */
public class UserCenterAdapter extends ProductGridAdapter {

    /**
     * View type of the profile header at position 0; 10, 20 and 30 stay clear of the 0 that
     * bindProductViewHolder treats as a product and the 2 used for the recommend heading.
     */
    public static final int TYPE_AVATAR = 10;

    public static final int TYPE_ORDER = 20;

    public static final int TYPE_MENU = 30;
    /**
     * Number of fixed rows before the first product, so adapter position 4 is product index 0 and
     * position 9 is product index 5.
     */
    public static final int HEADER_COUNT = 4;

    public UserCenterAdapter() {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Each header type gets its own holder, type 2 is the recommend heading, and any other
        // type falls back to the base adapter's product holder.
        if (viewType == TYPE_AVATAR) {
            holder = new UserHeaderHolder(createItemView(com.torrelin.eshop.R.layout.item_usercenter_header_avatar_layout, parent));
        } else if (viewType == TYPE_ORDER) {
            holder = new OrderSectionHolder(createItemView(com.torrelin.eshop.R.layout.item_usercenter_header_order_layout, parent));
        } else if (viewType == TYPE_MENU) {
            // The menu holder receives a bare LinearLayout and fills it with its rows in its own
            // constructor.
            holder = new MenuHolder(new LinearLayout(parent.getContext()));
        } else if (viewType == 2) {
            // header above the recommended products
            LinearLayout recommendSectionRoot = new LinearLayout(parent.getContext());
            // The wrapper is created in code rather than inflated against the parent, so it needs
            // explicit full-width, wrap-height params.
            recommendSectionRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With attachToRoot true the inflated heading becomes a child of the wrapper, so the
            // wrapper is the view the holder owns and the one bind later hides.
            LayoutInflater.from(parent.getContext()).inflate(com.torrelin.eshop.R.layout.include_recommend_layout, recommendSectionRoot, true);
            holder = new BaseViewHolder(recommendSectionRoot);
        } else {
            holder = (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void bindProductViewHolder(BaseViewHolder viewHolder, int position) {

        // Product rows reach the base binder with the header offset removed, while the click
        // handler gets the raw adapter position and subtracts the offset itself; TYPE_MENU has no
        // branch because its rows are fixed at construction.
        if (getItemViewType(position) == 0) {
            super.bindProductViewHolder(viewHolder, position - HEADER_COUNT);
            RxUtil.click(viewHolder.itemView).subscribe(v -> openProductDetail(position, viewHolder, v));
        } else if (getItemViewType(position) == TYPE_AVATAR) {
            ((UserHeaderHolder) viewHolder).bindUser();
        } else if (getItemViewType(position) == TYPE_ORDER) {
            ((OrderSectionHolder) viewHolder).bindCounts();
        } else if (getItemViewType(position) == 2) {
            // The heading is hidden while count() returns 0, so no recommend title shows above an
            // empty product area.
            viewHolder.itemView.setVisibility(count() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks up the product at position - HEADER_COUNT, sends a click analytics event with its ids,
     * then starts ProductDetailActivity from the row's own context.
     */
    private void openProductDetail(int position, BaseViewHolder viewHolder, Object v) {
        final ProductInfo productInfo = (ProductInfo) getItem2(position - HEADER_COUNT);
        Map<String, String> param = new HashMap<>();
        param.put("item_id", productInfo.centerId);
        param.put("trace_id", productInfo.traceId);
        param.put("bhv_type", "click");
        // bhv_amt is the adapter position plus one, header rows included: tapping the first
        // product, at position 4, reports "5".
        param.put("bhv_amt", position + 1 + "");
        param.put("bhv_cnt", "1");
        AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click, this.getClass(), param);
        Intent intent = new Intent(viewHolder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", productInfo.id);
        intent.putExtra("KEY_TRACE_ID", productInfo.traceId);
        intent.putExtra("KEY_CENTER_ID", productInfo.centerId);
        // The detail screen receives whether the product's type is KUAIHE as a boolean extra
        // instead of the enum itself.
        intent.putExtra("KEY_BOOLEAN_KUAIHE", productInfo.productType == ProductTypeEnum.KUAIHE);
        viewHolder.itemView.getContext().startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Adds the four header rows, so they are shown even when the base adapter holds no
        // products.
        return super.getItemCount() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 return fixed header types; later positions are passed unchanged to the
        // base implementation.
        if (0 == position) {
            return TYPE_AVATAR;
        } else if (1 == position) {
            return TYPE_ORDER;
        } else if (2 == position) {
            return TYPE_MENU;
        } else if (3 == position) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Order-status strip made of an "all orders" link and four colored entries, each opening the
     * order list on the tab given by its view tag.
     */
    class OrderSectionHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView orderAllView;
        private LinearLayout itemContainer;
        OrderItemHolder waitingPayItem;
        OrderItemHolder waitingReceiveItem;
        OrderItemHolder waitingCommentItem;
        OrderItemHolder refundItem;

        public OrderSectionHolder(View itemView) {
            super(itemView);
            orderAllView = findTypedView(com.torrelin.eshop.R.id.layout_order_all);
            itemContainer = findTypedView(com.torrelin.eshop.R.id.recycler_container);
            // Clears whatever the layout already placed in the container, so only the four entries
            // built below appear.
            itemContainer.removeAllViews();
            // Tag 0 is the index for the full order list; onClick sends the tag as the index query
            // parameter.
            orderAllView.setTag(0);
            orderAllView.setOnClickListener(this);
            // Entries are appended to the container in call order, so this order is the on-screen
            // order: pay, receive, comment, refund.
            waitingPayItem = OrderItemHolder.createColoredItem(itemContainer, com.torrelin.eshop.R.string.text_waiting_pay, com.torrelin.eshop.R.drawable.vector_waiting_pay, com.torrelin.eshop.R.color.color_e02c6e, this);
            waitingReceiveItem = OrderItemHolder.createColoredItem(itemContainer, com.torrelin.eshop.R.string.text_wait_receive, com.torrelin.eshop.R.drawable.vector_receipt_24, com.torrelin.eshop.R.color.color_ffa300, this);
            waitingCommentItem = OrderItemHolder.createColoredItem(itemContainer, com.torrelin.eshop.R.string.text_wait_comment, com.torrelin.eshop.R.drawable.vector_edit_black_24, com.torrelin.eshop.R.color.color_57aff6, this);
            refundItem = OrderItemHolder.createColoredItem(itemContainer, com.torrelin.eshop.R.string.text_refund, com.torrelin.eshop.R.drawable.vector_refund_24, com.torrelin.eshop.R.color.color_7fbd38, this);
            // The tags 1 to 4 become the index query value; tapping the refund entry, for example,
            // opens the list with index=4.
            waitingPayItem.itemView.setTag(1); //待支付
            waitingReceiveItem.itemView.setTag(2); //待收货
            waitingCommentItem.itemView.setTag(3); //待评价
            refundItem.itemView.setTag(4); //退换货
        }

        /**
         * Reads the four order counters of the logged-in user into the badges; when logged out
         * every badge is hidden rather than set to zero.
         */
        public void bindCounts() {
            UserInfo userInfo;
            if (UserModel.getInstance().isLogin()) {
                userInfo = UserModel.getInstance().getUserInfo();
                // Concatenating with "" turns each count into a string for setTextSafe, which
                // parses it back to decide visibility.
                setTextSafe(waitingPayItem.badgeView, "" + userInfo.orderNoticeWaitingPay);
                setTextSafe(waitingReceiveItem.badgeView, "" + userInfo.orderNoticeWaitingReceived);
                setTextSafe(waitingCommentItem.badgeView, "" + userInfo.orderNoticeWaitingComments);
                setTextSafe(refundItem.badgeView, "" + userInfo.orderNoticeAfterSale);
            } else {
                waitingPayItem.badgeView.setVisibility(View.GONE);
                waitingReceiveItem.badgeView.setVisibility(View.GONE);
                waitingCommentItem.badgeView.setVisibility(View.GONE);
                refundItem.badgeView.setVisibility(View.GONE);
            }
        }


        @Override
        public void setTextSafe(TextView textView, String text) {
            if (textView != null) {
                if (TextUtils.isEmpty(text)) {
                    textView.setText("");
                    textView.setVisibility(View.GONE);
                } else {
                    int count = Utils.getInteger(text);
                    if (count == 0) {
                        // Returns early with the previous text left in place; only the visibility
                        // changes.
                        textView.setVisibility(View.GONE);
                        return;
                    } else {
                        textView.setText(Utils.getInteger(text) > 99 ? getString2(com.torrelin.eshop.R.string.text_more_than_99) : text);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(final View v) {
            // Opens the order list through an implicit intent with a custom action and a deep-link
            // URI; the view tag is the only part that differs, such as index=2 for the
            // waiting-receive entry.
            Intent intent = new Intent("1919.intent.action.VIEW");
            intent.setData(Uri.parse("mallapp://app.mall.example/order/list/?index=" + v.getTag()));
            v.getContext().startActivity(intent);
        }
    }


    /**
     * Wraps one inflated row; the two factories inflate it, attach it to the container and style
     * it in one step, so the caller gets a row that is already in the layout.
     */
    static class OrderItemHolder extends BaseViewHolder {

        private RelativeLayout layoutWait;

        private TextView titleView;

        private TextView badgeView;

        private View dividerView;

        public OrderItemHolder(View itemView) {
            super(itemView);
            layoutWait = findTypedView(com.torrelin.eshop.R.id.layout_wait);
            titleView = findTypedView(com.torrelin.eshop.R.id.title);
            badgeView = findTypedView(com.torrelin.eshop.R.id.badge_unread);
            dividerView = findTypedView(com.torrelin.eshop.R.id.line);
        }

        /**
         * Builds an order-strip entry in which the color resource paints the divider bar and the
         * icon sits above the title.
         */
        public static OrderItemHolder createColoredItem(final ViewGroup container, @StringRes final int title, @DrawableRes final int icon, @ColorRes final int colorRes, View.OnClickListener clickListener) {
            View itemView = inflate2(com.torrelin.eshop.R.layout.item_usercenter_header_order_item_layout, container);
            itemView.setOnClickListener(clickListener);
            // The view is added to the container before the holder exists, so the row stays
            // visible even when the caller discards the returned holder.
            container.addView(itemView);
            OrderItemHolder holder = new OrderItemHolder(itemView);
            holder.dividerView.setBackgroundResource(colorRes);
            // setCompoundDrawables draws each drawable within its existing bounds, which is why
            // the drawables come from DrawableHelper.getDrawableWithBounds.
            holder.titleView.setCompoundDrawables(null, DrawableHelper.getDrawableWithBounds(holder.titleView.getContext(), icon), null, null);
            holder.titleView.setText(title);
            return holder;
        }

        /**
         * Builds a menu row with the icon on the left and a right arrow on the right; the divider
         * view is left unstyled.
         */
        public static OrderItemHolder createListItem(final ViewGroup container, @StringRes final int title, @DrawableRes final int icon, View.OnClickListener clickListener) {
            View itemView = inflate2(com.torrelin.eshop.R.layout.item_usercenter_header_list_item_layout, container);
            itemView.setOnClickListener(clickListener);
            container.addView(itemView);
            OrderItemHolder holder = new OrderItemHolder(itemView);
            holder.titleView.setText(title);
            holder.titleView.setCompoundDrawables(DrawableHelper.getDrawableWithBounds(holder.titleView.getContext(), icon), null, DrawableHelper.getDrawableWithBounds(holder.titleView.getContext(), com.torrelin.eshop.R.drawable.ic_arrow_right), null);
            return holder;
        }

    }

    /**
     * Fixed menu placed under the order strip; all of its rows are built in the constructor and
     * the holder is never rebound.
     */
    public class MenuHolder extends BaseViewHolder {

        private BaseActivity activity;

        LinearLayout menuContainer;

        public MenuHolder(View itemView) {
            super(itemView);
            // The row's context is cast to BaseActivity, so a list hosted anywhere else fails here
            // with a ClassCastException.
            activity = (BaseActivity) itemView.getContext();

            menuContainer = (LinearLayout) itemView;
            menuContainer.setOrientation(LinearLayout.VERTICAL);
            menuContainer.setBackgroundColor(Color.WHITE);
            // Dividers are drawn only between children, which puts one between the grey spacer and
            // the first row but none above or below the list.
            menuContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            menuContainer.setDividerDrawable(DrawableHelper.getDrawable(itemView.getContext(), com.torrelin.eshop.R.drawable.divider_line));
            menuContainer.removeAllViews();
            // A 10 dp strip in the background color separates the menu from the order section
            // above it.
            View line = new View(getContext2());
            line.setBackgroundResource(R.color.color_background);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(10.0F)));
            menuContainer.addView(line);
            // Rows appear in call order, and the returned holders are not kept because each row's
            // behaviour lives entirely in its click listener.
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_my_right, com.torrelin.eshop.R.drawable.ic_privilege_20, this::openMembership);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_wallet, com.torrelin.eshop.R.drawable.ic_wallet, this::openWallet);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_my_coupon, com.torrelin.eshop.R.drawable.ic_my_coupon_20, this::openCoupons);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_my_collection, com.torrelin.eshop.R.drawable.ic_my_favorites_20, this::openFavorites);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_my_history, com.torrelin.eshop.R.drawable.ic_my_history_20, this::openHistory);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_share_wine, com.torrelin.eshop.R.drawable.ic_share_wine_20, this::openShares);
            OrderItemHolder.createListItem(menuContainer, com.torrelin.eshop.R.string.text_kuaihe_lottery, com.torrelin.eshop.R.drawable.ic_kuaihe_lottery, this::openTicketWall);
        }

        /**
         * Logs a click event, then opens the page formed by joining the master-head base string
         * with the ticket-wall path.
         */
        private void openTicketWall(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_share_wine), 0L, UserCenterFragment.class.getSimpleName(), null);
            String url = getString2(com.torrelin.eshop.R.string.api_init_master_head) + getString2(com.torrelin.eshop.R.string.api_ticketwall);
            ((BaseActivity) getContext2()).startUrl(url);
        }

        private void openMembership(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_membership_power), 0L, UserCenterFragment.class.getSimpleName(), null);
            String url = getString2(com.torrelin.eshop.R.string.api_init_master_head) + getString2(com.torrelin.eshop.R.string.api_privilege);
            activity.startUrl(url);
        }

        private void openShares(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_share_wine), 0L, UserCenterFragment.class.getSimpleName(), null);
            String url = getString2(com.torrelin.eshop.R.string.api_init_master_head) + getString2(com.torrelin.eshop.R.string.api_shares);
            ((BaseActivity) getContext2()).startUrl(url);
        }

        /**
         * Logs no event and, instead of calling startUrl, passes the URL returned by
         * isNeedGlobalParameter as intent data to WalletPayWebViewActivity.
         */
        private void openWallet(View view) {
            String url = getString2(com.torrelin.eshop.R.string.api_init_master_head) + getString2(com.torrelin.eshop.R.string.api_my_wallet);
            url = activity.isNeedGlobalParameter(url);
            Intent intent = new Intent(activity, WalletPayWebViewActivity.class);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }

        private void openCoupons(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_coupon), 0L, UserCenterFragment.class.getSimpleName(), null);
            // Coupons go to a fixed deep link handed to startUrl instead of an address built from
            // string resources.
            String url = "mallapp://app.mall.example/mall/index/listCoupon.do";
            activity.startUrl(url);
        }

        private void openHistory(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_history), 0L, UserCenterFragment.class.getSimpleName(), null);
            // History and favorites are opened by passing the fragment class to the activity's
            // startActivity overload.
            activity.startActivity(MyHistoryFragment.class);
        }

        private void openFavorites(View view) {
            AppAnalyticsUtil.customerHit(getString2(com.torrelin.eshop.R.string.user_event_click_collection), 0L, UserCenterFragment.class.getSimpleName(), null);
            activity.startActivity(MyFavoritesFragment.class);
        }
    }

    /**
     * Profile header holding a background image, avatar, nickname, level and three buttons; the
     * views are looked up once here and bindUser fills them on each bind.
     */
    public class UserHeaderHolder extends BaseViewHolder {

        @SuppressWarnings("ConstantConditions")
        public UserHeaderHolder(View itemView) {
            super(itemView);
            CustomDraweeView iconView = findTypedView(com.torrelin.eshop.R.id.icon);
            // FIT_XY stretches the bundled background asset to fill the header whatever its aspect
            // ratio.
            iconView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            LoadImageUtil.Builder().loadAssets("user_center_bg.jpg").build().displayImage(iconView);
            avatarView = findTypedView(com.torrelin.eshop.R.id.avatar);
            avatarView.setPressedStateOverlayId(R.color.color_transparent_half);
            nicknameView = findTypedView(com.torrelin.eshop.R.id.tv_username);
            messageButton = findTypedView(com.torrelin.eshop.R.id.ib_message_list);
            serviceButton = findTypedView(com.torrelin.eshop.R.id.ib_service);
            settingsButton = findTypedView(com.torrelin.eshop.R.id.ib_settings);
            levelView = findTypedView(com.torrelin.eshop.R.id.tv_level);
            // Each control opens its own destination: settings, account, message list,
            // customer-service chat and the privilege page.
            settingsButton.setOnClickListener(this::openSettings);
            avatarView.setOnClickListener(this::openAccount);
            messageButton.setOnClickListener(this::openMessageList);
            serviceButton.setOnClickListener(this::openService);
            levelView.setOnClickListener(this::openPrivilege);
        }

        /**
         * The level label opens the same privilege page as the menu's membership row, but without
         * an analytics hit.
         */
        private void openPrivilege(View view) {
            String url = getString2(com.torrelin.eshop.R.string.api_init_master_head) + getString2(com.torrelin.eshop.R.string.api_privilege);
            ((BaseActivity) getContext2()).startUrl(url);
        }

        private void openService(View view) {
            ServiceConversationActivity.startServiceChat(((BaseActivity) getContext2()));
        }

        private void openAccount(View view) {
            view.getContext().startActivity(new Intent(getContext2(), MyAccountActivity.class));
        }

        private void openSettings(View view) {
            view.getContext().startActivity(new Intent(getContext2(), SettingsActivity.class));
        }

        private void openMessageList(View view) {
            view.getContext().startActivity(new Intent(getContext2(), MessageListActivity.class));
        }

        private ImageButton settingsButton;
        private ImageButton messageButton;
        private ImageButton serviceButton;
        private TextView nicknameView;
        private TextView levelView;
        private CustomDraweeView avatarView;

        /**
         * When logged out the avatar, nickname and level are cleared.
         */
        public void bindUser() {
            // The current user is read on every bind, so notifying position 0 after a login or
            // profile change is enough to refresh the header.
            if (UserModel.getInstance().isLogin()) {
                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                LoadImageUtil.Builder().load(userInfo.getAvatar())
                        .defaultBack()
                        .build()
                        .imageOptions(com.torrelin.eshop.R.mipmap.avatar, com.torrelin.eshop.R.mipmap.avatar)
                        .displayImage(avatarView);
                setTextSafe(levelView, userInfo.levelText);
                setTextSafe(nicknameView, userInfo.nickname);
            } else {
                // The null cast selects the Uri overload of setImageURI, since a bare null would
                // not pick a single overload.
                avatarView.setImageURI((Uri) null);
                setTextSafe(levelView, "");
                setTextSafe(nicknameView, "");
            }
        }

    }

}
