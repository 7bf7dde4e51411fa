/*
 * Builds an order preview screen from stacked sections. onCreateView inflates the preview layout,
 * and onViewCreated sets the toolbar title, looks up the section container and then calls the
 * subclass's loadContent. Subclasses assemble the page by calling the add*View methods. Each one
 * inflates a section layout, appends it (to the container, to the fragment root for bottom bars,
 * or to a caller-given parent for products and sales) and returns a holder whose public fields
 * expose that section's views. A chosen invoice title is not returned to the caller; it is posted
 * as an OrderTicketEvent on the default EventBus.
 */
package com.b2c1919.app.ui.order.preview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b2c1919.app.event.OrderTicketEvent;
import com.b2c1919.app.model.entity.Invoice;
import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.model.entity.OrderPromotionTypeEnum;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.CountTimeView;
import com.b2c1919.app.widget.DropEditText;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderPreviewFragment extends BaseEventFragment {

    protected boolean isInitialized;
    /**
     * Set in onCreateView from getLayoutInflater(null); the add methods call
     * getLayoutInflater(null) themselves instead of reading this field.
     */
    protected LayoutInflater inflater;

    /**
     * Stays null until onViewCreated runs initContainer, so every add method that appends to it
     * works only from loadContent onwards.
     */
    public ViewGroup container;

    /**
     * Must run before loadContent, since the section-adding methods dereference container.
     */
    private void initContainer() {
        container = (ViewGroup) findViewById(R.id.order_preview_containner);
    }

    /**
     * Called exactly once from onViewCreated, after container is resolved. Each add call appends
     * to the end, so subclasses must create sections in the order they should appear on screen.
     */
    protected abstract void loadContent();

    public AddressViewHolder addAddressView() {
        // attachToRoot is false, so the container only supplies layout params here; the explicit
        // addView below does the attaching.
        View addressView = getLayoutInflater(null).inflate(R.layout.item_select_address_layout, container, false);

        container.addView(addressView);

        return new AddressViewHolder(addressView);
    }

    public OrderAmountViewHolder addAmountView() {
        View amountView = getLayoutInflater(null).inflate(R.layout.item_order_amount_detail_layout, container, false);

        container.addView(amountView);

        return new OrderAmountViewHolder(amountView);
    }

    /**
     * The holder's productContainer is the parent that addProductView expects for this shop's
     * product rows.
     */
    public ItemDetailViewHolder addItemDetailView() {
        View addressView = getLayoutInflater(null).inflate(R.layout.item_order_confirm_detail_layout, container, false);

        container.addView(addressView);

        return new ItemDetailViewHolder(addressView);
    }

    /**
     * Attaches to the caller's parent rather than to container, so product rows nest inside an
     * item-detail or sale section.
     */
    public ProductViewHolder addProductView(ViewGroup parentLayout, boolean showPrice) {
        View productView = getLayoutInflater(null).inflate(R.layout.item_product_detail_layout, parentLayout, false);
        ProductViewHolder viewHolder = new ProductViewHolder(productView);
        // The null check lets this work whether or not the inflated layout contains the sale
        // select box; showPrice false removes it from layout entirely (GONE).
        if (viewHolder.saleSelectBox != null) {
            viewHolder.saleSelectBox.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        }
        parentLayout.addView(productView);
        return viewHolder;
    }

    public SaleViewHolder addSaleView(LinearLayout parentLayout) {
        // Layout params are generated by container, while the view is attached to the caller's
        // parentLayout.
        View addressView = getLayoutInflater(null).inflate(R.layout.item_order_confirm_sale_layout, container, false);

        parentLayout.addView(addressView);

        return new SaleViewHolder(addressView);
    }

    public TicketViewHolder addTicketView() {
        View ticketView = getLayoutInflater(null).inflate(R.layout.item_ticket_container_layout, container, false);

        container.addView(ticketView);

        return new TicketViewHolder(ticketView);
    }

    /**
     * Same placement as addTicketView, but it uses the layout with the invoice-title dropdown that
     * TicketNewViewHolder expects.
     */
    public TicketNewViewHolder addTicketNewView() {
        View ticketView = getLayoutInflater(null).inflate(R.layout.item_ticket_container_new_layout, container, false);

        container.addView(ticketView);

        return new TicketNewViewHolder(ticketView);
    }

    public BottomViewHolder addSecKillBottomView() {
        // Attaches to the fragment's root view instead of container, so the bar sits outside the
        // section list. getView() is null until onCreateView has returned.
        View confirmView = getLayoutInflater(null)
                .inflate(R.layout.item_order_preview_bottom_sec_kill_layout, (ViewGroup) getView(), false);

        ((ViewGroup) getView()).addView(confirmView);
        return new BottomViewHolder(confirmView);
    }

    /**
     * Builds the confirm bar in code rather than from a layout and appends it to the fragment
     * root.
     */
    public BottomViewHolder addBottomView() {
        TextView confirmView = new TextView(getContext());
        // The id lets BottomViewHolder find this view: findViewById on a view also matches the
        // view itself, so confirmButton becomes confirmView and secKillTimer stays null.
        confirmView.setId(R.id.btn_confirm);
        // A 50dp-high bar that spans the full width.
        confirmView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                .dip2px(50f)));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setBackgroundResource(R.drawable.btn_blue_rect_selector);
        confirmView.setTextColor(getResources().getColor(R.color.color_button_selector));
        confirmView.setText(R.string.btn_confirm);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        ((ViewGroup) getView()).addView(confirmView);
        return new BottomViewHolder(confirmView);
    }

    /**
     * Stacks a 30dp single-line hint row above the same 50dp confirm bar, both inside a vertical
     * LinearLayout that is appended to the fragment root.
     */
    public BottomNewViewHolder addBottomNewView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textHint = new TextView(getContext());
        // BottomNewViewHolder locates the hint row by this id.
        textHint.setId(R.id.tv_address_hint);
        textHint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                .dip2px(30f)));
        textHint.setGravity(Gravity.LEFT | Gravity.CENTER);
        textHint.setBackgroundResource(R.color.color_e1e1e1);
        textHint.setTextColor(getResources().getColor(R.color.color_212121));
        textHint.setPadding(Utils.dip2px(getContext(), 16f), 0, 0, 0);
        // The hint row starts with the confirm label; callers replace it through
        // BottomNewViewHolder.addressHintView.
        textHint.setText(R.string.btn_confirm);
        textHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Single line with end ellipsis, so a long address is cut with "…" instead of growing the
        // 30dp row.
        textHint.setSingleLine(true);
        textHint.setMaxLines(1);
        textHint.setEllipsize(TextUtils.TruncateAt.END);

        TextView confirmView = new TextView(getContext());
        confirmView.setId(R.id.btn_confirm);
        confirmView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                .dip2px(50f)));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setBackgroundResource(R.drawable.btn_blue_rect_selector);
        confirmView.setTextColor(getResources().getColor(R.color.color_button_selector));
        confirmView.setText(R.string.btn_confirm);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        linearLayout.addView(textHint);
        linearLayout.addView(confirmView);
        ((ViewGroup) getView()).addView(linearLayout);
        return new BottomNewViewHolder(linearLayout);
    }

    @Override
    public void error(String error) {
        setProgressVisible(false);
        DialogUtil.createDialogView(getActivity(), error, (dialog, which) -> dialog.dismiss(), R.string.btn_confirm,
                false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pan mode applies to the whole host activity window: when the keyboard opens, the window
        // pans to keep the focused field visible rather than resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The parameter named inflater shadows the field, so the field is set from
        // getLayoutInflater(null) while the inflate call below uses the parameter.
        this.inflater = getLayoutInflater(null);
        return inflater.inflate(R.layout.activity_order_preview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the base fragment has not supplied a toolbar, it is looked up in the host activity's
        // layout.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(getActivity(), R.id.toolbar);
        }
        toolbar.setTitle(R.string.title_order_preview);

        // The order matters: loadContent adds sections to container, so initContainer has to run
        // first.
        initContainer();
        loadContent();
    }

    /**
     * Address section that offers a choice between home delivery and store pick-up. The editable
     * field remembers the last setEditable value so that setDeliveryMode(true) can restore it
     * after pick-up mode locked the address.
     */
    public class AddressNewViewHolder extends BaseViewHolder {

        public boolean editable;
        public TextView titleView;
        public TextView usernameView;
        public TextView phoneView;
        public TextView addressHintView;
        public TextView addressView;
        public TextView noAddressView;
        @Nullable
        public ImageView arrowIcon;
        @Nullable
        public TextView addressExampleView;
        public LinearLayout deliveryTypeLayout;
        public RadioGroup deliveryTypeGroup;
        public RadioButton deliveryType1Button;
        public RadioButton deliveryType2Button;

        public AddressNewViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            usernameView = (TextView) itemView.findViewById(R.id.tv_username);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressHintView = (TextView) itemView.findViewById(R.id.tv_address_);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            noAddressView = (TextView) itemView.findViewById(R.id.tv_no_address);
            arrowIcon = (ImageView) findView(R.id.icon_arrow);
            addressExampleView = (TextView) findView(R.id.tv_address_example);
            deliveryTypeLayout = (LinearLayout) itemView.findViewById(R.id.delivery_type);
            deliveryTypeGroup = (RadioGroup) itemView.findViewById(R.id.radio_group_delivery_type);
            deliveryType1Button = (RadioButton) itemView.findViewById(R.id.radio_btn_delivery_type_1);
            deliveryType2Button = (RadioButton) itemView.findViewById(R.id.radio_btn_delivery_type_2);
        }

        // true: delivery to the address, false: pick up at the store
        public void setDeliveryMode(boolean isDelivery) {
            // Delivery re-applies the stored editable flag, which resets the borders, hints,
            // enabled state and example visibility of all three fields.
            if (isDelivery) {
                addressHintView.setText(getString(R.string.text_house_number));
                setEditable(editable);
            } else {
                // Pick-up locks and clears the address field, which now shows the store. Name and
                // phone stay editable regardless of the stored editable flag, and that flag is not
                // changed.
                addressView.setBackgroundDrawable(null);
                addressView.setHint("");
                addressHintView.setText(getString(R.string.text_self_delivery_store));
                addressView.setEnabled(false);
                addressExampleView.setVisibility(View.GONE);

                usernameView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));
                phoneView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));

                usernameView.setHint(getString(R.string.text_input_contact));
                phoneView.setHint(getString(R.string.hint_edit_phone));

                usernameView.setEnabled(true);
                phoneView.setEnabled(true);
            }
        }

        /**
         * Stores the flag, then switches all three fields together between a bordered, hinted and
         * enabled state and a plain, hint-free, disabled one. The address example is visible only
         * in the editable state.
         */
        public void setEditable(boolean editable) {
            this.editable = editable;
            if (editable) {
                usernameView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));
                phoneView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));
                addressView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));

                usernameView.setHint(getString(R.string.text_input_contact));
                phoneView.setHint(getString(R.string.hint_edit_phone));
                addressView.setHint(getString(R.string.text_hint_address_detail));

                usernameView.setEnabled(true);
                phoneView.setEnabled(true);
                addressView.setEnabled(true);
                addressExampleView.setVisibility(View.VISIBLE);
            } else {
                usernameView.setBackgroundDrawable(null);
                phoneView.setBackgroundDrawable(null);
                addressView.setBackgroundDrawable(null);

                usernameView.setHint("");
                phoneView.setHint("");
                addressView.setHint("");

                usernameView.setEnabled(false);
                phoneView.setEnabled(false);
                addressView.setEnabled(false);
                addressExampleView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Address section without a delivery-type choice. disableInputs and enableInputs do what
     * setEditable(false) and setEditable(true) do in AddressNewViewHolder, but they store no flag.
     */
    public class AddressViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView addressView;
        public TextView noAddressView;
        public TextView usernameView;
        public TextView phoneView;
        @Nullable
        public ImageView arrowIcon;
        @Nullable
        public TextView addressExampleView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            usernameView = (TextView) itemView.findViewById(R.id.tv_username);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            noAddressView = (TextView) itemView.findViewById(R.id.tv_no_address);
            arrowIcon = (ImageView) findView(R.id.icon_arrow);
            addressExampleView = (TextView) findView(R.id.tv_address_example);
        }

        public void disableInputs() {
            usernameView.setBackgroundDrawable(null);
            phoneView.setBackgroundDrawable(null);
            addressView.setBackgroundDrawable(null);

            usernameView.setHint("");
            phoneView.setHint("");
            addressView.setHint("");

            usernameView.setEnabled(false);
            phoneView.setEnabled(false);
            addressView.setEnabled(false);
            addressExampleView.setVisibility(View.GONE);
        }

        public void enableInputs() {
            usernameView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));
            phoneView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));
            addressView.setBackgroundDrawable(getDrawableWithBounds(R.drawable.shape_edit_gray_border));

            usernameView.setHint(getString(R.string.text_input_contact));
            phoneView.setHint(getString(R.string.hint_edit_phone));
            addressView.setHint(getString(R.string.text_hint_address_detail));

            usernameView.setEnabled(true);
            phoneView.setEnabled(true);
            addressView.setEnabled(true);
            addressExampleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One shop's block in the item list: a header with the shop title, delivery time and icons,
     * plus productContainer, where addProductView adds product rows.
     */
    public class ItemDetailViewHolder extends BaseViewHolder {

        public View headerContainer;
        public TextView shopTitleView;
        public TextView deliveryTimeView;
        public ImageView typeIcon;
        public LinearLayout productContainer;
        public ImageView arrowIcon;
        public ImageView mallTagIcon;

        public ItemDetailViewHolder(View itemView) {
            super(itemView);

            typeIcon = (ImageView) itemView.findViewById(R.id.icon_type);
            shopTitleView = (TextView) itemView.findViewById(R.id.tv_title_shop);
            deliveryTimeView = (TextView) itemView.findViewById(R.id.tv_delivery_time);
            productContainer = (LinearLayout) itemView.findViewById(R.id.item_product_container);
            arrowIcon = (ImageView) itemView.findViewById(R.id.icon_arrow);
            headerContainer = itemView.findViewById(R.id.header_container);
            mallTagIcon = (ImageView) itemView.findViewById(R.id.im_order_confirm_mall_items_tag);
        }
    }


    /**
     * Price breakdown section. Its fields are filled by subclasses after addAmountView returns.
     */
    public class OrderAmountViewHolder extends BaseViewHolder {

        public TextView priceView;
        public TextView deliveryPriceView;
        public TextView couponPriceView;
        public TextView numberView;
        public TextView totalPriceView;
        public TextView totalNumberView;
        public TextView orderFirstView;
        public TextView orderFirstTitleView;
        public TextView orderAmountTitleView;

        OrderAmountViewHolder(View itemView) {
            super(itemView);

            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            deliveryPriceView = (TextView) itemView.findViewById(R.id.tv_delivery_price);
            couponPriceView = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            totalPriceView = (TextView) itemView.findViewById(R.id.tv_total_price);
            totalNumberView = (TextView) itemView.findViewById(R.id.tv_total_number);
            orderFirstView = (TextView) itemView.findViewById(R.id.tv_order_first);
            orderFirstTitleView = (TextView) itemView.findViewById(R.id.tv_order_first_title);
            orderAmountTitleView = (TextView) itemView.findViewById(R.id.order_amount_title);

            // The first-order row starts hidden by hiding the parent of orderFirstView; a caller
            // must make that parent visible to show it. The null check covers layouts without the
            // row.
            if (orderFirstView != null) {
                ((View) orderFirstView.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps either the seckill bottom layout or the plain confirm TextView. secKillTimer is null
     * for the plain one because it has no such child.
     */
    public class BottomViewHolder extends BaseViewHolder {

        public TextView confirmButton;
        @Nullable
        public CountTimeView secKillTimer;

        public BottomViewHolder(View itemView) {
            super(itemView);

            confirmButton = (TextView) itemView.findViewById(R.id.btn_confirm);
            secKillTimer = (CountTimeView) itemView.findViewById(R.id.tv_sec_kill_time);
        }
    }

    /**
     * Finds both children of the LinearLayout built in addBottomNewView by the ids given there.
     */
    public class BottomNewViewHolder extends BaseViewHolder {

        public TextView confirmButton;
        public TextView addressHintView;

        public BottomNewViewHolder(View itemView) {
            super(itemView);

            confirmButton = (TextView) itemView.findViewById(R.id.btn_confirm);
            addressHintView = (TextView) itemView.findViewById(R.id.tv_address_hint);
        }
    }

    /**
     * Invoice and note section with three invoice options in one radio group, a free-text title
     * field and a coupon row.
     */
    public class TicketViewHolder extends BaseViewHolder {

        public RadioGroup ticketGroup;
        public RadioButton ticketWay1Button;
        public RadioButton ticketWay2Button;
        public RadioButton ticketWay3Button;
        public View ticketHeadView;
        public TextView couponNumberView;
        public AppCompatEditText titleEdit;
        public AppCompatEditText noteEdit;
        public LinearLayout couponWrapper;

        TicketViewHolder(View itemView) {
            super(itemView);

            ticketHeadView = itemView.findViewById(R.id.ticket_head);
            ticketGroup = (RadioGroup) itemView.findViewById(R.id.radio_group_ticket);
            ticketWay1Button = (RadioButton) itemView.findViewById(R.id.radio_btn_way_1);
            ticketWay2Button = (RadioButton) itemView.findViewById(R.id.radio_btn_way_2);
            ticketWay3Button = (RadioButton) itemView.findViewById(R.id.radio_btn_way_3);
            titleEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_title);
            couponWrapper = (LinearLayout) itemView.findViewById(R.id.coupon_wrapper);
            couponNumberView = (TextView) itemView.findViewById(R.id.tv_coupon_number);
            noteEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_note);
        }

    }

    /**
     * Invoice and note section with two invoice options, an agreement checkbox and a title field
     * that drops down earlier invoice titles from InvoiceAdapter.
     */
    public class TicketNewViewHolder extends BaseViewHolder {

        public RadioGroup ticketGroup;
        public RadioButton ticketWay1Button;
        public RadioButton ticketWay2Button;
        public View ticketHeadView;
        public AppCompatEditText noteEdit;
        public LinearLayout couponWrapper;
        public TextView couponNumberView;
        public View ticketTypeView;
        public CheckBox agreeCheckBox;

        public DropEditText titleEdit;

        public InvoiceAdapter adapter;
        /**
         * Holds the list last given to setInvoices. The adapter keeps its own filtered copy, so
         * changing this list later does not change the dropdown.
         */
        public List<Invoice> invoices = new ArrayList<>();

        /**
         * Dropdown adapter for invoice titles. At construction it copies only invoices whose title
         * is non-empty, so positions index the filtered list. For example, titles ["A", "", "B"]
         * give a count of 2, and position 1 is "B".
         */
        public class InvoiceAdapter extends BaseAdapter {
            private List<Invoice> invoices = new ArrayList<>();
            private LayoutInflater inflater;

            public InvoiceAdapter(Context context, List<Invoice> list) {
                super();
                inflater = LayoutInflater.from(context);
                // A null list would throw here; setInvoices substitutes an empty list before
                // constructing the adapter.
                for (Invoice item : list) {
                    if (!TextUtils.isEmpty(item.invoiceTitle)) {
                        invoices.add(item);
                    }
                }
            }


            @Override
            public int getCount() {
                return invoices.size();
            }

            @Override
            public Object getItem(int position) {
                return getInvoice(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so the ids do not distinguish rows.
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TitleHolder holder;
                if (convertView == null) {
                    holder = new TitleHolder();
                    // Inflated with no parent, so the root layout params in the row layout are not
                    // applied.
                    convertView = inflater.inflate(R.layout.item_ticket_history, null);
                    holder.titleView = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleHolder) convertView.getTag();
                }
                holder.titleView.setText(getInvoice(position).invoiceTitle);
                // Set on every bind, so a recycled row selects the invoice it now shows.
                convertView.setOnClickListener(v -> selectInvoice(position, v));

                return convertView;
            }

            /**
             * Hides the keyboard, announces the chosen invoice through an OrderTicketEvent on the
             * default EventBus and closes the title dropdown. Any listener of that event applies
             * the choice.
             */
            private void selectInvoice(int position, View convertView) {
                hideKeyboard();
                Invoice invoice = getInvoice(position);
                EventBus.getDefault().post(new OrderTicketEvent(invoice));
                titleEdit.closePopWindow();
            }

            public Invoice getInvoice(int position) {
                return invoices.get(position);
            }

            public final class TitleHolder {
                public TextView titleView;
            }
        }

        /**
         * The field initialiser has already created invoices, so the first adapter is over an
         * empty list and the dropdown always has an adapter before setInvoices runs.
         */
        TicketNewViewHolder(View itemView) {
            super(itemView);

            ticketTypeView = itemView.findViewById(R.id.ticket_type);
            ticketHeadView = itemView.findViewById(R.id.ticket_head);
            agreeCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_agree_ticket);
            ticketGroup = (RadioGroup) itemView.findViewById(R.id.radio_group_ticket);
            ticketWay1Button = (RadioButton) itemView.findViewById(R.id.radio_btn_way_1);
            ticketWay2Button = (RadioButton) itemView.findViewById(R.id.radio_btn_way_2);
            titleEdit = (DropEditText) itemView.findViewById(R.id.edit_title);
            couponWrapper = (LinearLayout) itemView.findViewById(R.id.coupon_wrapper);
            couponNumberView = (TextView) itemView.findViewById(R.id.tv_coupon_number);
            noteEdit = (AppCompatEditText) itemView.findViewById(R.id.edit_note);
            adapter = new InvoiceAdapter(getContext(), invoices);
            titleEdit.setAdapter(adapter);
        }

        /**
         * A new adapter is built on each call, because InvoiceAdapter copies and filters its list
         * only at construction. Null becomes an empty list, which empties the dropdown.
         */
        public void setInvoices(List<Invoice> invoices) {
            if (invoices == null) {
                invoices = new ArrayList<>();
            }
            this.invoices = invoices;
            adapter = new InvoiceAdapter(getContext(), invoices);
            titleEdit.setAdapter(adapter);
        }
    }

    /**
     * Promotion section: a label or icon, an info line and a container for the items the promotion
     * covers.
     */
    public class SaleViewHolder extends BaseViewHolder {

        public AppCompatTextView saleIcon;
        public TextView saleInfoView;
        public LinearLayout saleContainer;
        public LinearLayout saleItemContainer;

        SaleViewHolder(View itemView) {
            super(itemView);

            saleContainer = (LinearLayout) itemView.findViewById(R.id.sale_container);
            saleIcon = (AppCompatTextView) itemView.findViewById(R.id.icon_sale);
            saleInfoView = (TextView) itemView.findViewById(R.id.tv_sale_info);
            saleItemContainer = (LinearLayout) itemView.findViewById(R.id.sale_item_container);
        }

        /**
         * Clears any compound drawable first, so a holder that is bound again does not keep an
         * earlier icon.
         */
        public void bindPromotion(OrderPromotionInfo info) {
            saleIcon.setCompoundDrawables(null, null, null, null);
            // A redemption promotion shows only the add-price vector icon with an empty label;
            // every other type shows its title as text and no icon.
            if (info.type == OrderPromotionTypeEnum.redemption) {
                saleIcon.setText("");
                saleIcon.setCompoundDrawables(DrawableHelper
                        .getDrawableWithBounds(saleIcon.getContext(), R.drawable.vector_add_price_sale), null, null,
                        null);
            } else {
                saleIcon.setText(info.title);
            }

        }
    }

}
