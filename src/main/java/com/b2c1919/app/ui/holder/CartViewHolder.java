/*
 * Binds one product row in the cart: image, title, a count editor with add and minus buttons, a
 * stock mask and a hot-tag label. bindItem is the main entry point. It sets the row click and gets
 * a CartActionHandler for the product from CartPresenter. It then clears old text watchers, writes
 * the count and registers Rx streams through presenter.bindUi for the quantity caps and both
 * buttons. The static helpers pass button actions and count updates between holder and handler;
 * each setCountFrom helper writes handler.getCount() into countEdit. countEdit and countText may
 * be null depending on the layout, yet the count helpers and bindItem use countEdit directly.
 */
package com.b2c1919.app.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.widget.CountEditText;
import com.biz.span.CenteredImageSpan;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.CartActionFour;
import unnamed.CartActionHandler;
import unnamed.CartActionOne;
import unnamed.CartActionThree;
import unnamed.CartActionTwo;
import unnamed.CartErrorMessageCallback;
import unnamed.CartHolderCallback;
import unnamed.CartItemClickListener;
import unnamed.CartObjectCallback;
import unnamed.CartPresenter;
import unnamed.CartStringCallback;

public class CartViewHolder extends BaseViewHolder {
    
    public View itemContainer;
    
    public View checkboxLayout;
    public CheckBox checkBox;
    public RelativeLayout iconContainer;
    public CustomDraweeView iconView;
    
    public AppCompatImageView promoIcon;
    
    public TextView titleView;
    public TextView priceText;
    public AppCompatImageView minButton;
    
    /**
     * Null when the layout has no edit_count; bindItem and every count helper dereference it, so
     * they need a layout that has one.
     */
    @Nullable
    public CountEditText countEdit;
    
    /**
     * Null when the layout has no tv_count view.
     */
    @Nullable
    public TextView countText;
    
    public AppCompatImageView addButton;
    
    /**
     * Null in layouts without tv_mask; setOutOfStockState checks for this and falls back to
     * rewriting the title.
     */
    public TextView maskText;
    
    public TextView predictTimeText;
    
    public CartViewHolder(View view) {
        super(view);
        
        itemContainer = findTypedView(R.id.item);
        checkboxLayout = view.findViewById(R.id.layout_checkbox);
        
        iconContainer = (RelativeLayout) view.findViewById(R.id.icon_container);
        checkBox = findTypedView(com.biz.http.R.id.checkbox);
        iconView = (CustomDraweeView) view.findViewById(R.id.icon);
        
        titleView = (TextView) view.findViewById(R.id.title);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        
        minButton = (AppCompatImageView) view.findViewById(R.id.btn_min);
        countEdit = findTypedView(R.id.edit_count);
        countText = findTypedView(R.id.tv_count);
        
        addButton = (AppCompatImageView) view.findViewById(R.id.btn_add);
        promoIcon = (AppCompatImageView) view.findViewById(R.id.icon_promo);
        
        maskText = (TextView) view.findViewById(R.id.tv_mask);
        
        predictTimeText = (TextView) view.findViewById(R.id.tv_tag_predict_time);
        
        // Icon-less layouts skip this. Otherwise an overlay with a transparent fill and a
        // color_d2d2d2 stroke of width 1 is drawn over whatever image loads.
        if (iconView != null) {
            int strokeWidth = 1;
            iconView.setOverlay(DrawableHelper.createShapeStrokeDrawable(com.biz.http.R.color.color_transparent,
                    com.biz.http.R
                    .color
                    .color_d2d2d2, strokeWidth, 0));
        }
    }
    
    /**
     * Logs a recommendation click event with the product's centerId and traceId, then opens
     * ProductDetailActivity. The intent carries the id, trace id, center id and whether
     * productType is KUAIHE. With a fragment, it starts for a result with request code 1, so that
     * fragment's onActivityResult receives it. Without one, it starts from the row's context and
     * returns no result.
     */
    private void openProductDetail(ProductInfo dataItem, CartViewHolder cartViewHolder, BaseFragment fragment, View
            v) {
        Map<String, String> paramMap = new HashMap<>();
        
        paramMap.put("item_id", dataItem.centerId);
        paramMap.put("trace_id", dataItem.traceId);
        paramMap.put("bhv_type", "click");
        paramMap.put("bhv_cnt", "1");
        
        AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_click, getClass(), paramMap);
        
        Intent intent = new Intent(cartViewHolder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", dataItem.id);
        intent.putExtra("KEY_TRACE_ID", dataItem.traceId);
        intent.putExtra("KEY_CENTER_ID", dataItem.centerId);
        
        intent.putExtra("KEY_BOOLEAN_KUAIHE", dataItem.productType ==
                ProductTypeEnum.KUAIHE);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1);
        } else {
            cartViewHolder.itemView.getContext().startActivity(intent);
        }
    }
    
    /**
     * Static entry that calls the private instance method on self. The context comes from
     * cartViewHolder, not from self.
     */
    public static void openProductDetail(CartViewHolder self, ProductInfo dataItem, CartViewHolder cartViewHolder,
            BaseFragment fragment, View
            v) {
        self.openProductDetail(dataItem, cartViewHolder, fragment, v);
    }
    
    /**
     * This and the following public static methods each only forward their arguments to a private
     * helper below.
     */
    public static void bindCountState(CartViewHolder holder, CartActionHandler handler) {
        setCountFromState(holder, handler);
    }
    
    public static void handleMinus(CartViewHolder holder, CartActionHandler handler, Object
            value) {
        handleMinusClick(holder, handler, value);
    }
    
    public static void handleAddClick(CartActionHandler handler, CartViewHolder holder, Object
            value0) {
        
        registerAdd(handler, holder, value0);
    }
    
    public static void bindTextCount(CartActionHandler handler, CartViewHolder holder, String text) {
        bindTextLimit(handler, holder, text);
    }
    
    public static void updateCountOnChange(CartViewHolder holder, CartActionHandler handler) {
        setCountFromQty(holder, handler);
    }
    
    /**
     * Returns without binding when the count is empty or at most 1, so the minus action is never
     * bound at 1. For example, "1" returns, and "3" binds CartActionOne to minButton. Text that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    private static void handleMinusClick(CartViewHolder holder, CartActionHandler handler, Object value0) {
        if (TextUtils.isEmpty(holder.countEdit.getText()) || Integer.parseInt(holder.countEdit.getText().toString())
                <= 1) {
            return;
        }
        
        handler.bindAction(holder.minButton, CartActionOne.create(holder, handler));
    }
    
    /**
     * Gives the handler a CartActionTwo built from this holder and handler.
     */
    private static void registerAdd(final CartActionHandler handler, final CartViewHolder holder, final Object value0) {
        handler.setAction(CartActionTwo.create(holder, handler));
    }
    
    public static void bindStockText(CartActionHandler handler, CartViewHolder holder, String text) {
        bindTextStock(handler, holder, text);
    }
    
    /**
     * Pairs the text with a CartActionThree on the handler; bindTextLimit below does the same with
     * CartActionFour.
     */
    private static void bindTextStock(CartActionHandler handler, CartViewHolder holder, String text) {
        handler.bindTextAction(text, CartActionThree.create(holder, handler));
    }
    
    public static void updateCountOnStock(CartViewHolder holder, CartActionHandler handler) {
        setCountFromValue(holder, handler);
    }
    
    public static void updateCountOnLimit(CartViewHolder holder, CartActionHandler handler) {
        setCountFromLimit(holder, handler);
    }
    
    private static void bindTextLimit(CartActionHandler handler, CartViewHolder holder, String text) {
        handler.bindTextAction(text, CartActionFour.create(holder, handler));
    }
    
    /**
     * The four setCountFrom helpers are identical. Each writes the handler's current count, as a
     * string, into countEdit.
     */
    private static void setCountFromState(CartViewHolder holder, CartActionHandler handler) {
        holder.countEdit.setText("" + handler.getCount());
    }
    
    private static void setCountFromQty(CartViewHolder holder, CartActionHandler handler) {
        holder.countEdit.setText("" + handler.getCount());
    }
    
    private static void setCountFromValue(CartViewHolder holder, CartActionHandler handler) {
        holder.countEdit.setText("" + handler.getCount());
    }
    
    private static void setCountFromLimit(CartViewHolder holder, CartActionHandler handler) {
        holder.countEdit.setText("" + handler.getCount());
    }
    
    /**
     * The leading space is a placeholder that the hot icon span covers at index 0. Characters 1 to
     * end-2 get the dark color, and only the last character gets the 14 dp size. For tag "AB", the
     * text " AB" has length 3: icon on index 0, color on "A", size on "B". A one-character tag
     * gets only the size span, and an empty tag gets only the icon.
     */
    public CharSequence buildHotTag(String tag) {
        SpannableString spannableString = new SpannableString(" " + tag);
        
        CenteredImageSpan imageSpan = new CenteredImageSpan(itemView.getContext(),
                R.drawable.vector_hot);
        spannableString.setSpan(imageSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        int end = spannableString.length();
        if (end > 2) {
            spannableString.setSpan(new ForegroundColorSpan(getColorValue(R.color.color_212121)), 1, end - 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end > 1) {
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), end - 1, end,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return spannableString;
    }
    
    /**
     * Above 99 the f1 message is chosen, otherwise f. bindItem passes provinceStock here, matching
     * its cap of 99.
     */
    public String getMaxCountText(Context context, int maxLimit, String productName) {
        if (maxLimit > 99) {
            return context.getString(R.string.text_product_max_count_f1, productName);
        } else {
            return context.getString(R.string.text_product_max_count_f, productName);
        }
    }
    
    /**
     * A null name becomes "" so the formatted message never shows "null".
     */
    public String getLimitCountText(Context context, String productName, int maxLimit) {
        return context.getString(R.string.text_product_limit_count_f, productName == null ? "" : productName,
                maxLimit);
    }
    
    /**
     * Views are read from the holder argument, while the row click is built from this.
     */
    public void bindItem(CartViewHolder holder, CartPresenter presenter, ProductInfo productInfo, BaseFragment
            fragment) {
        holder.itemView.setOnClickListener(CartItemClickListener.create(this, productInfo, holder, fragment));
        CartActionHandler actionHandler = presenter.createItemController(productInfo);
        
        LoadImageUtil.Builder().load(productInfo.getLogo()).defaultBack().build().displayImage(holder.iconView);
        
        holder.titleView.setText(productInfo.name);
        
        // Removes watchers left from an earlier bind of this recycled view before the count is
        // written. Otherwise writing this product's count could fire streams tied to the previous
        // product.
        holder.countEdit.clearTextChangedListeners();
        
        holder.countEdit.setText(productInfo.count + "");
        
        // The per-product purchase limit is only enforced when limitProduct is set, and it uses
        // the limit message.
        if (productInfo.limitProduct) {
            presenter.bindUi(RxUtil.textMaxCount(holder.countEdit, productInfo.limitProductQty, getLimitCountText
                            (holder.itemView.getContext
                                            (), productInfo.name,
                                    productInfo.limitProductQty)),
                    CartStringCallback.create(actionHandler, holder));
        }
        
        // Stock cap is the smaller of provinceStock and 99. For example, stock 150 gives a cap of
        // 99 and the f1 message, while stock 40 gives a cap of 40 and the f message.
        presenter.bindUi(RxUtil.textMaxCount(holder.countEdit, productInfo.provinceStock <= 99
                ? productInfo.provinceStock : 99, getMaxCountText(holder
                .itemView.getContext(), productInfo.provinceStock, productInfo.name)), CartErrorMessageCallback.create
                (actionHandler, holder));
        
        presenter.bindUi(RxUtil.click(holder.addButton), CartObjectCallback.create(actionHandler, holder));
        
        // Argument order differs from the add-button callback above: holder first, then handler.
        presenter.bindUi(RxUtil.click(holder.minButton), CartHolderCallback.create(holder, actionHandler));
    }
    
    /**
     * The mask shows and all count controls hide when useStockText is true or outOfStock is false.
     * The controls show only when useStockText is false and outOfStock is true. The mask text is
     * chosen by outOfStock alone.
     */
    public void setStockState(boolean useStockText, boolean outOfStock) {
        if (useStockText || !outOfStock) {
            maskText.setVisibility(View.VISIBLE);
            countEdit.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            minButton.setVisibility(View.GONE);
        } else {
            maskText.setVisibility(View.GONE);
            countEdit.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            minButton.setVisibility(View.VISIBLE);
        }
        
        maskText.setText(outOfStock ? R.string.text_out_of_stock : R.string.text_out_of_stock_);
    }
    
    /**
     * Without a mask view, the title is rebuilt from the text stored in titleView's tag. An empty
     * or missing tag leaves it unchanged, and rightOfStock false shows it plain. Otherwise a red
     * bracketed stock label is prefixed as HTML. With a mask view, visibility follows the same
     * rule as setStockState but leaves the count controls alone.
     */
    public void setOutOfStockState(boolean rightOfStock, boolean outOfStock) {
        if (maskText == null) {
            String buttonText = titleView.getTag() == null ? "" : titleView.getTag().toString();
            
            if (!TextUtils.isEmpty(buttonText)) {
                if (!rightOfStock) {
                    titleView.setText((buttonText));
                } else {
                    final String red = "#fa4d3e";
                    
                    String text = "<font color='" + red + "'>【" + itemView.getResources().getString(outOfStock ?
                            R.string.text_out_of_stock : R.string.text_out_of_stock_) + "】</font>" +
                            buttonText;
                    
                    titleView.setText(Html.fromHtml(text));
                }
            }
            return;
        }
        if (rightOfStock || !outOfStock) {
            maskText.setVisibility(View.VISIBLE);
        } else {
            maskText.setVisibility(View.GONE);
        }
        maskText.setText(outOfStock ? R.string.text_out_of_stock : R.string.text_out_of_stock_);
    }
}
