/*
 * Shows a bottom sheet for choosing a product's specification values and quantity, then adding the
 * matching variant to the cart. newInstance stores the ProductFields, which onActivityCreated
 * reads to show the base image, price and stock and to build one selector row per field. Each
 * ProductTypeEvent, received while the fragment is attached, updates the selected values. It then
 * re-checks which values can still be chosen against the dictionary of comma-separated value
 * combinations. A complete match sets productId and shows that variant's image, price and stock.
 * Back, a tap on the root view or the close button hides the sheet and removes the fragment, and
 * the end of the hide animation posts a refresh for the chosen variant.
 */
package com.b2c1919.app.ui.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.event.ProductRefreshEvent;
import com.b2c1919.app.event.ProductTypeEvent;
import com.b2c1919.app.model.entity.ProductFields;
import com.b2c1919.app.model.entity.ProductTypeInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.SelectProductTypeViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.widget.NumberView;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ProductDetailPresenter;
import unnamed.BackPressListener;

public class ProductSpecificationFragment extends BaseFragment implements BackPressListener {
    protected View contentView;
    protected CustomDraweeView iconView;
    protected TextView priceView;
    protected TextView stockView;
    protected NumberView numberView;
    protected Button addCartButton;
    protected ImageView closeButton;
    protected LinearLayout container;

    /**
     * Product with its spec fields and the dictionary of variants; read from the KEY_INFO argument
     * in onActivityCreated.
     */
    protected ProductFields productFields;

    /**
     * Id of the variant that matches the current complete selection; 0 means no complete match,
     * and it is reset to 0 at the start of every selection event.
     */
    protected long productId;

    /**
     * Values currently chosen across all fields, added and removed as ProductTypeEvents arrive.
     */
    protected ArrayList<String> selectedValues = new ArrayList<>();

    protected List<SelectProductTypeViewHolder> typeHolders = new ArrayList<>();

    /**
     * The info is stored under KEY_INFO, the key onActivityCreated reads back.
     */
    public static ProductSpecificationFragment newInstance(ProductFields info) {
        Bundle bundle = new Bundle();
        ProductSpecificationFragment fragment = new ProductSpecificationFragment();
        fragment.setArguments(bundle);
        bundle.putParcelable("KEY_INFO", info);
        return fragment;
    }

    /**
     * A click on the fragment's root view dismisses the sheet the same way as Back.
     */
    private void onContentClicked(View view) {
        onBackPressed();
    }

    /**
     * Posts a CartChangeEvent with a null argument so that subscribers learn the cart changed,
     * then shows a success toast.
     */
    private void onCartAdded(Integer integer) {
        EventBus.getDefault().post(new CartChangeEvent(null));
        ToastUtils.showShort(getContext(), R.string.text_toast_add_shopping_cart_success);
    }

    private void dismissFromCallback(Object result) {
        onBackPressed();
    }

    /**
     * Without a complete selection productId is 0 and only a hint toast appears; a quantity of 0
     * does nothing; otherwise the host activity's result is set to RESULT_OK before the add
     * request is sent.
     */
    private void addToCart(Object object) {
        if (productId == 0) {
            ToastUtils.showShort(getActivity(), R.string.text_toast_select_spec);
        } else if (numberView.getNumber() > 0) {
            getActivity().setResult(Activity.RESULT_OK);
            getCartPresenter().addCountById(productId, numberView.getNumber(), integer -> onCartAdded(integer));
        }
    }

    private ProductDetailPresenter cartPresenter;

    /**
     * Chosen on first use and then cached: inside ProductDetailActivity the host's view model is
     * reused, otherwise a new presenter is created and passed to initViewModel.
     */
    private ProductDetailPresenter getCartPresenter() {
        if (cartPresenter == null) {
            if (getActivity() instanceof ProductDetailActivity) {
                cartPresenter = ((ProductDetailActivity) getActivity()).getViewModel();
            } else {
                cartPresenter = new ProductDetailPresenter(this);
                initViewModel(cartPresenter);
            }
        }
        return cartPresenter;
    }

    /**
     * Fields whose values are null get no row, so typeHolders can hold fewer entries than fields;
     * each holder is also given the total field count.
     */
    private void buildTypeHolders() {
        for (int i = 0; i < productFields.fields.size(); i++) {
            ProductFields.FieldsEntity entity = productFields.fields.get(i);
            if (entity.values != null) {
                List<ProductTypeInfo> types = new ArrayList<>();
                for (int j = 0; j < entity.values.size(); j++) {
                    types.add(new ProductTypeInfo(entity.values.get(j)));
                }
                SelectProductTypeViewHolder holder = SelectProductTypeViewHolder.createWithTypes(container, entity.field, types, productFields.fields.size());
                typeHolders.add(holder);
            }
        }
    }

    /**
     * Hides the content and starts the hide animation, then removes the fragment with an alpha_out
     * exit; commitAllowingStateLoss lets the removal run even after the activity has saved its
     * state, and returning true consumes the Back press.
     */
    @Override
    public boolean onBackPressed() {
        contentView.setVisibility(View.GONE);
        contentView.startAnimation(hideAnimation);
        getBaseActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .remove(ProductSpecificationFragment.this)
                .commitAllowingStateLoss();
        return true;
    }

    private Animation showAnimation;
    private Animation hideAnimation;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until a full combination is chosen, the sheet shows the product-level logo, price and
        // stock.
        productFields = getArguments().getParcelable("KEY_INFO");
        LoadImageUtil
                .Builder()
                .load(productFields.logo)
                .defaultBack()
                .build()
                .imageOptions(R.mipmap.product_square_placeholder)
                .displayImage(iconView);
        priceView.setText(PriceUtil.formatRMB(productFields.finalPrice));
        stockView.setText(getString(R.string.text_stock_replace, productFields.stock));
        if (productFields.fields != null) {
            buildTypeHolders();
        }
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_bottom);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_from_top);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A refresh event is posted only when a variant was resolved; 0 means nothing was
                // selected completely.
                if (productId != 0) {
                    EventBus.getDefault().post(new ProductRefreshEvent(productId));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(showAnimation);
        getView().setOnClickListener(view -> onContentClicked(view));
        // Both click streams go through bindUi, tying them to the fragment's base handling.
        bindUi(RxUtil.click(addCartButton), object -> addToCart(object));
        bindUi(RxUtil.click(closeButton), object -> dismissFromCallback(object));
    }

    /**
     * Registered here and unregistered in onDetach, so selection events reach onEventMainThread
     * only while attached, and they are delivered on the main thread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_specification_layout, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        contentView = view.findViewById(R.id.content);
        iconView = (CustomDraweeView) view.findViewById(R.id.icon);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        stockView = (TextView) view.findViewById(R.id.tv_stock);
        numberView = (NumberView) view.findViewById(R.id.numberView);
        addCartButton = (Button) view.findViewById(R.id.btn_add_shopping_cart);
        closeButton = (ImageView) view.findViewById(R.id.icon_close);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recomputes the selection state and the enabled flags whenever a value is selected or
     * deselected in any field.
     */
    public void onEventMainThread(ProductTypeEvent event) {
        productId = 0;
        if (event.selected) {
            selectedValues.add(event.value);
        } else {
            selectedValues.remove(event.value);
        }
        // A differing preValue is dropped from the selection, so switching a field from one value
        // to another leaves only the new value.
        if (event.preValue != null && !event.preValue.equals(event.value)) {
            selectedValues.remove(event.preValue);
        }
        if (productFields.fields != null && productFields.dictionary != null) {
            for (int i = 0; i < typeHolders.size(); i++) {
                SelectProductTypeViewHolder viewHolder = typeHolders.get(i);
                List<ProductTypeInfo> data = viewHolder.types;
                if (data != null) {
                    // After a select with more than one field, the field that just changed keeps
                    // its current flags and only the other fields are re-evaluated.
                    if (viewHolder.typeName.equals(event.field) && event.selected && typeHolders.size() > 1) {
                        continue;
                    }
                    for (int k = 0; k < data.size(); k++) {
                        ProductTypeInfo info = data.get(k);
                        // Each candidate value is tested as if chosen: copy the selection, drop
                        // this holder's own value on a deselect when the holder still has a
                        // selection, then add the candidate.
                        Set<String> selectSet = new HashSet<>();
                        selectSet.addAll(selectedValues);
                        if (viewHolder.flowLayout.getSelectedList().size() != 0 && !event.selected) {
                            selectSet.remove(viewHolder.selectedValue);
                        }
                        selectSet.add(info.title);
                        for (int j = 0; j < productFields.dictionary.size(); j++) {
                            ProductFields.DictionaryEntity entity = productFields.dictionary.get(j);
                            String[] keys = entity.key.split("\\,");
                            List<String> list = Arrays.asList(keys);
                            // The candidate is enabled when some dictionary key contains every
                            // value in the set; the loop breaks at the first such entry, so it
                            // stays disabled only when no entry matches. With keys "Red,L" and
                            // "Blue,M" and selection {Red}, candidate L is enabled and M is not.
                            info.enable = list.containsAll(selectSet);
                            if (info.enable) {
                                // A variant is resolved only on a select, when the candidate was
                                // already in the selection and the set covers every part of the
                                // key. With selection [Red, L], candidate L gives {Red, L}: the
                                // sizes 2 and 2 match, and "Red,L" has 2 parts, so productId is
                                // set.
                                if (selectedValues.size() == selectSet.size()&& event.selected
                                        && selectSet.size() == keys.length) {
                                    productId = entity.productId;
                                    LoadImageUtil
                                            .Builder()
                                            .load(entity.logo)
                                            .defaultBack()
                                            .build()
                                            .imageOptions(R.mipmap.product_square_placeholder)
                                            .displayImage(iconView);
                                    priceView.setText(PriceUtil.formatRMB(entity.finalPrice));
                                    stockView.setText(getString(R.string.text_stock_replace, entity.stock));
                                }
                                break;
                            }
                        }
                    }
                    // After the flags change, the flow layout's current selection is pushed back
                    // into the holder's adapter.
                    viewHolder.adapter.setSelectedList(viewHolder.flowLayout.getSelectedList());
                }
            }
        }
    }
}
