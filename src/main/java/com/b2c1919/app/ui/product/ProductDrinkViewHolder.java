/*
 * Bottom cart bar for the drink detail page. The static create inflates the bar's layout, attaches
 * it to the parent, looks up its views and routes clicks on the sum button into the holder. The
 * static formatPrice builds a two-span white price label that callers can place in any text view.
 */
package com.b2c1919.app.ui.product;

import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.http.application.HttpApplication;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import java.util.List;

public class ProductDrinkViewHolder extends ProductBottomViewHolder {


    public TextView priceView;

    public TextView timeView;

    public AppCompatTextView sumButton;

    public BadgeView unreadBadge2;

    public View cartLayout;

    public View shoppingCartView;

    public ProductDrinkViewHolder(View rootView) {
        super(rootView);
        unreadBadge2 = (BadgeView) rootView.findViewById(R.id.text_unread);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        sumButton = (AppCompatTextView) rootView.findViewById(R.id.btn_sum);
        cartLayout = rootView.findViewById(R.id.layout_cart);
        shoppingCartView = rootView.findViewById(R.id.txt_shopping_cart);
    }

    public static ProductDrinkViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false applies the parent's layout params without attaching,
        // and the view is then added explicitly.
        View root = inflater.inflate(R.layout.include_drink_cart_layout, parent, false);
        parent.addView(root);
        ProductDrinkViewHolder holder = new ProductDrinkViewHolder(root);
        holder.bindClick();
        holder.onInit();
        return holder;
    }

    /**
     * p goes through PriceUtil.format. The first span is a single symbol at size 12, the second
     * the formatted amount at size 18 in bold, and both are white. SpanUtil joins the two in
     * order.
     */
    public static CharSequence formatPrice(long p) {
        List<Span> spans = Lists.newArrayList();
        spans.add(new Span.Builder("\uffe5")
                .foregroundColor(HttpApplication.getAppContext().getResources().getColor(com.biz.http.R.color.white))
                .absoluteSize(12).build()
        );
        spans.add(new Span.Builder(PriceUtil.format(p))
                .absoluteSize(18).typeface(Typeface.DEFAULT_BOLD)
                .foregroundColor(HttpApplication.getAppContext().getResources().getColor(com.biz.http.R.color.white))
                .build()
        );

        return SpanUtil.getFormattedText(spans);
    }


    private void onInit() {
    }

    private void bindClick() {
        // Clicks arrive as an observable from RxUtil.click and are bound through the base holder's
        // bindUi.
        bindUi(RxUtil.click(sumButton), ProductDrinkViewHolder::onTap);
    }

    private static void onTap(Object unused) {

    }

}
