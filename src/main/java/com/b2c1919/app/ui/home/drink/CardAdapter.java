/*
 * Binds a list of DepotInfo shops into pager cards, or a single placeholder card when showNoShop
 * is set. getItemCount and getItemViewType pick the mode, and createHolder inflates the matching
 * layout. bindHolder then fills the card from fields the host sets beforehand: location, address
 * and the click listeners. Shop cards are styled through the show* helpers, which build rich text
 * spans, and bindShopState switches between the open and closed look. Tapping an open shop's
 * circle view hands a copy of all items and the current location to DrinkShopListActivity.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.widget.TextDrawable;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;

import unnamed.DrinkShopViewHolder;
import unnamed.ImageSpanBuilder;
import unnamed.RichTextBuilder;
import unnamed.TextSpanBuilder;

public class CardAdapter extends BaseRecyclerViewAdapter {
    private static final int  LETTER_BASE = 'A';
    /**
     * Starts as an empty BDLocation, so updateLocation and setLocationDescription can write into
     * it before setLocation is ever called.
     */
    BDLocation           location         = new BDLocation();
    View.OnClickListener iconClickListener;
    /**
     * Holds the location label of the most recently bound placeholder card.
     */
    private TextView             locationView;
    private ReverseGeoCodeResult.AddressComponent address;
    private boolean              showNoShop = false;
    View.OnClickListener itemClickListener;

    /**
     * The text is set first because showDistanceAndTime, with own set to true, reads the view's
     * current text back as its leading span; swapping the two steps would drop the tip. The result
     * is the tip, then the 24-hour part in the money colour, then the send text.
     */
    private void showQuickServiceTips(TextView textView) {
        textView.setText(getString2(R.string.text_tips_server_quick));
        showDistanceAndTime(textView, getString2(R.string.text_24_h), getString2(R.string.text_send), true);
    }

    private void showDistance(TextView textView, int distance) {
        String dis    = Utils.getDistance(distance);
        Context context = textView.getContext();
        RichTextBuilder builder = new RichTextBuilder(context, textView);
        builder.appendSpan(new TextSpanBuilder(getString2(R.string.text_distance_)).setTextSize(12.0F).setTextColor(context.getResources().getColor(R.color.color_212121)));
        builder.appendSpan(new TextSpanBuilder(dis).setTextSize(12.0F).setTextColor(context.getResources().getColor(R.color.color_money)));
        textView.setText(builder.build());
    }

    /**
     * Passing own as false replaces whatever the view showed. The trailing space separates the
     * predicted time from the completion text, so "30min" becomes "30min " followed by that text.
     */
    private void showSendStatus(TextView textView, String time) {
        showDistanceAndTime(textView, time + " ", getString2(R.string.text_send_complete), false);
    }

    /**
     * Draws the badge as a 36dp square with an 18dp corner radius, which makes it a circle, with a
     * 1dp border and bold text in the base colour. It then shrinks the bitmap into a 13dp image
     * span, followed by a space and the text.
     */
    private void showBadgeWithText(TextView textView, String badge, String text) {
        //生成徽章图片
        Context context = textView.getContext();
        int     color   = getColor2(com.biz.http.R.color.base_color);
        Bitmap b = Utils.drawableToBitmap(
            TextDrawable.builder()
                        .beginConfig()
                        .fontSize(Utils.dip2px(28.0F))
                        .height(Utils.dip2px(36.0F))
                        .width(Utils.dip2px(36.0F)).withBorder(Utils.dip2px(1.0F))
                        .isTransparent(true)
                        .textColor(color)
                        .bold()
                        .endConfig()
                        .roundRect(Utils.dip2px(18.0F))
                        .build(badge, color)
        );
        RichTextBuilder builder = new RichTextBuilder(context, textView);
        builder.appendSpan(
            new ImageSpanBuilder(b, Utils.dip2px(13.0F), Utils.dip2px(13.0F))
                .setAlign(2)
        );
        builder.appendText(" " + text);
        textView.setText(builder.build());
    }

    /**
     * Every span is size 12; time uses the money colour and time2 the 212121 colour. When own is
     * true, the view's current text is kept as a leading span, so callers must set that text
     * before calling.
     */
    private void showDistanceAndTime(
        TextView textView, String time, String time2, boolean own) {
        Context         context = textView.getContext();
        RichTextBuilder builder = new RichTextBuilder(context, textView);
        if (own) {
            builder.appendSpan(new TextSpanBuilder(textView.getText().toString()).setTextSize(12.0F).setTextColor(context.getResources().getColor(R.color.color_212121)));
        }
        builder.appendSpan(new TextSpanBuilder(time).setTextSize(12.0F).setTextColor(context.getResources().getColor(R.color.color_money)));
        builder.appendSpan(new TextSpanBuilder(time2).setTextSize(12.0F).setTextColor(context.getResources().getColor(R.color.color_212121)));
        textView.setText(builder.build());
    }

    /**
     * Only an open shop reacts to a tap. It logs a click event, then launches the shop list with a
     * copy of all items, the tapped position and the current location. The holder's context is
     * cast to BaseActivity, so the list must be shown inside one. The last parameter receives the
     * click emission and is not read.
     */
    private void openShop(final DepotInfo depotInfo, DrinkShopViewHolder holder, final int pagerPosition, Object unused) {
        if (depotInfo.businessStatus) {
            AppAnalyticsUtil.customerHit(holder.itemView.getContext().getString(R.string.drink_event_click_home_order), 0L, NewDrinkFragment.class.getSimpleName(), null);
            DrinkShopListActivity.launch((BaseActivity) holder.itemView.getContext(), new ArrayList<DepotInfo>(items), pagerPosition,
                                         location);
        }
    }

    /**
     * Open: rich distance text, an enabled circle, the predicted send time, hidden opening hours
     * and the open descriptions. Closed: plain grey distance, opening hours as "start - end" (for
     * example "09:00 - 22:00"), a disabled circle, a visible shopTimeText and the closed
     * descriptions.
     */
    private void bindShopState(boolean canSend, DrinkShopViewHolder holder, DepotInfo depotInfo) {
        if (canSend) {
            holder.timeText.setTextColor(getColor2(R.color.color_999999));
            showDistance(holder.distanceText, depotInfo.distance);
            holder.circleView.enable();
            showSendStatus(holder.timeText, depotInfo.predictTime);
            holder.clockView.setHasStore(true);
            holder.clockView.setStoreIsOpen(true);
            holder.shopTimeText.setVisibility(View.GONE);
            holder.describe1Text.setText(Html.fromHtml(getString2(R.string.text_drink_home_shop_describe_)));
            holder.describe2Text.setText(Html.fromHtml(getString2(R.string.text_drink_home_shop_describe)));
        } else {
            holder.distanceText.setTextColor(getColor2(R.color.color_999999));
            holder.distanceText.setText(getString2(R.string.text_distance_) + Utils.getDistance(depotInfo.distance));
            holder.timeText.setTextColor(getColor2(R.color.color_999999));
            holder.timeText.setText(depotInfo.startBusinessTime + " - " + depotInfo.endBusinessTime);
            holder.circleView.disable();
            holder.clockView.setHasStore(true);
            holder.clockView.setStoreIsOpen(false);
            holder.shopTimeText.setVisibility(View.VISIBLE);
            holder.describe1Text.setText(Html.fromHtml(getString2(R.string.text_drink_home_shop_describe_closed_)));
            holder.describe2Text.setText(Html.fromHtml(getString2(R.string.text_drink_home_shop_describe_closed)));
        }
    }

    /**
     * View type 1 is the placeholder, which needs nothing beyond the base holder; any other type
     * gets a DrinkShopViewHolder for a shop card.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new BaseViewHolder(createItemView(R.layout.item_no_shop_layout, parent))
                             : new DrinkShopViewHolder(createItemView(R.layout.item_pager_shop_layout, parent));
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Views are looked up and listeners attached at bind time, so values passed through the
     * setters show only when a card is bound again. setShowNoShop is the only setter that triggers
     * a rebind itself.
     */
    public void bindHolder(BaseViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            if (iconClickListener != null) {
                View view = holder.itemView.findViewById(R.id.icon_container);
                view.setOnClickListener(iconClickListener);
            }

            locationView = (TextView) holder.itemView.findViewById(R.id.location);
            // Prefers the reverse-geocoded address. When province equals city, showing both would
            // repeat the name, so only the city is shown; otherwise the label reads
            // "city.province". Without a complete address it falls back to the BDLocation's city
            // and province, and if neither is complete the label keeps its previous text.
            if (address != null && address.city != null && address.province != null) {
                if (address.city != null && address.province != null && address.province.equals(address.city)) {
                    locationView.setText(address.city);
                } else {
                    locationView.setText(address.city + "." + address.province);
                }
            } else if (location != null && location.getCity() != null && location.getProvince() != null) {
                locationView.setText(location.getCity() + "." + location.getProvince());
            }
            showQuickServiceTips((TextView) holder.itemView.findViewById(com.biz.http.R.id.time));
        } else {
            DrinkShopViewHolder shopViewHolder = (DrinkShopViewHolder) holder;
            if (iconClickListener != null) {
                shopViewHolder.goShopLayout.setOnClickListener(iconClickListener);
            }
            DepotInfo shopInfo = (DepotInfo) getItem2(position);
            // The badge letter comes from the position: 0 gives "A" and 2 gives "C".
            showBadgeWithText(shopViewHolder.title,
                              String.valueOf((char) ('A' + position)),
                              shopInfo.depotName);
            shopViewHolder.addressText.setText(shopInfo.depotAddress);
            ((AnimationDrawable) shopViewHolder.arrowRight.getDrawable()).start();
            // businessStatus decides both the look set here and whether openShop responds to a
            // tap.
            bindShopState(shopInfo.businessStatus, shopViewHolder, shopInfo);
            // A click subscription is made on each bind, and its lambda captures this position's
            // shop, holder and index.
            RxUtil.click(shopViewHolder.circleView).subscribe(o -> openShop(shopInfo, shopViewHolder, position, o));
        }
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    /**
     * Changes the coordinates of the current BDLocation in place instead of replacing the object;
     * the list is not refreshed.
     */
    public void updateLocation(LatLng latLng) {
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
    }

    public void setAddress(ReverseGeoCodeResult.AddressComponent addressComponent) {
        this.address = addressComponent;
    }

    public void setLocationDescription(String description) {
        location.setLocationDescribe(description);
    }

    /**
     * The refresh is needed because the flag changes both the item count and the view type of
     * position 0.
     */
    public void setShowNoShop(boolean showNoShop) {
        this.showNoShop = showNoShop;
        notifyDataSetChanged();
    }

    public void setIconClickListener(View.OnClickListener listener) {
        this.iconClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns BaseViewHolder instances.
        this.bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder((ViewGroup) parent, viewType);
    }

    @Override
    public int getItemCount() {
        // In placeholder mode the list shows exactly one card, whatever the items hold.
        return showNoShop ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && showNoShop ? 1 : super.getItemViewType(position);
    }
}
