/*
 * Shows the filter groups of a category plus a min/max price pair, and keeps a list of condition
 * maps in step with both; each map has a "field" key and a "value" key. bindFilters must run after
 * onViewCreated has built the adapter. It keeps the caller's list by reference, fills the rows and
 * writes any stored price back into the inputs. Price edits go through text streams, a gate and
 * updatePriceFilter into the list in fen. Picks made on detail screens come back as
 * ProductFilterEvent and are merged by field. Confirm and clear-all post a CategoryFilterEvent
 * that carries the category id.
 */
package com.b2c1919.app.ui.home.category.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.event.CategoryFilterEvent;
import com.b2c1919.app.event.ProductFilterEvent;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.biz.util.Maps;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class FilterListFragment extends BaseEventFragment {

    public static final String FIELD_BRAND = "brand";
    public static final String FIELD_PRICE = "price";
    public static final int REQUEST_CODE = 0x190;

    private RecyclerView recyclerView;
    private Button clearAllButton;
    private TextView confirmView;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;

    private FilterItemAdapter adapter;
    private int categoryId;
    private List<Map<String, Object>> filterConditions;
    /**
     * True only while bindFilters writes a stored price into the inputs; hasPriceRange reads it so
     * those writes are not fed back into the list.
     */
    private boolean bindingPrices;

    public static FilterListFragment newInstance() {
        Bundle bundle = new Bundle();
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the list in place, so a caller holding the same list sees it empty too. Clearing it
     * before the inputs means the price gate then sees zero text and no stored price entry, so
     * emptying the inputs writes no price back.
     */
    private void resetFilters(Object view) {
        if (filterConditions != null) {
            filterConditions.clear();
        }
        clearPriceInputs();
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new CategoryFilterEvent(categoryId));
    }

    /**
     * Pairs the new minimum with the current maximum. An empty minimum becomes "0" but an empty
     * maximum stays "", so typing 20 into min with max blank stores "2000_".
     */
    private void applyMinPrice(String price) {
        updatePriceFilter(toFenOrZero(price),
                toFenOrEmpty(maxPriceEdit.getText().toString()));
    }

    private void applyMaxPrice(String price) {
        updatePriceFilter(toFenOrZero(minPriceEdit.getText().toString()),
                toFenOrEmpty(price));
    }

    /**
     * Both text streams use this gate. It passes when either price field is non-zero or a price
     * entry is already stored, and empty text counts as 0. It does not pass while bindFilters
     * fills the inputs.
     */
    private Boolean hasPriceFilter(String price) {
        return hasPriceRange(price);
    }

    private Boolean hasMinPriceInput(String price) {
        return hasPriceRange(price);
    }

    /**
     * The price argument itself is not read; non-empty text in either input must be digits that
     * fit an int, because parseYuan uses Integer.parseInt. A stored price entry also lets a change
     * that empties both fields through: clearing them leads to applyMinPrice(""), which writes
     * "0_".
     */
    @NonNull
    private Boolean hasPriceRange(String price) {
        if (bindingPrices) {
            return false;
        }
        int min = parseYuan(minPriceEdit.getText().toString());
        int maxPrice = parseYuan(maxPriceEdit.getText().toString());
        return (min != 0 || maxPrice != 0 || hasStoredPrice()) ? true : false;
    }

    /**
     * Linear scan that stops at the first map whose "field" is "price".
     */
    private boolean hasStoredPrice() {
        if (filterConditions == null) {
            return false;
        }
        for (Map filter : filterConditions) {
            if (FIELD_PRICE.equals(filter.get("field"))) {
                return true;
            }
        }
        return false;
    }

    private void clearPriceInputs() {
        minPriceEdit.setText("");
        maxPriceEdit.setText("");
    }

    /**
     * Runs the swap check first, so the event is posted only after the stored range is in order.
     */
    private void confirmPriceFilter(Object view) {
        normalizePriceRange();
        EventBus.getDefault().post(new CategoryFilterEvent(categoryId));
    }

    /**
     * For each stored condition with this group's field, looks for the option whose value equals
     * the stored value and returns that option's label. Falls back to text_all when nothing
     * matches, and the adapter uses that same string to choose the colour.
     */
    public String getSelectedLabel(ProductSearchInfo searchInfo) {
        if (this.filterConditions == null || this.filterConditions.size() == 0
                || TextUtils.isEmpty(searchInfo.field)) {
            return getString(R.string.text_all);
        }
        for (Map filter : filterConditions) {
            if (searchInfo.field.equals(filter.get("field"))) {
                for (ProductFilterInfo filterItem : searchInfo.filterItems) {
                    if (!TextUtils.isEmpty(filterItem.value)
                            && filterItem.value.equals(filter.get("value"))) {
                        return filterItem.label;
                    }
                }
            }
        }
        return getString(R.string.text_all);
    }

    /**
     * Order matters: the flag is raised before any setText so the text gate rejects these writes,
     * and it is lowered on both exit paths.
     */
    public void bindFilters(List<ProductSearchInfo> filterList, List<Map<String, Object>> filters, int categoryId) {
        this.filterConditions = filters;
        adapter.setItems(filterList);
        this.categoryId = categoryId;
        bindingPrices = true;
        if (this.filterConditions == null || filters.size() == 0) {
            clearPriceInputs();
            bindingPrices = false;
            return;
        }
        for (Map filter : filters) {
            if (FIELD_PRICE.equals(filter.get("field"))) {
                // Reads "value" with toString, so every price entry is expected to carry a
                // non-null value.
                String filterValue = filter.get("value").toString();
                if (TextUtils.isEmpty(filterValue)) {
                    clearPriceInputs();
                    break;
                }

                // Stored as "min_max" in fen; the inputs show yuan
                String[] range = filterValue.split("_");
                if (range.length == 0 || range == null) {
                    clearPriceInputs();
                    break;
                } else if (range.length == 1) {
                    this.minPriceEdit.setText(String.valueOf(Utils.getInteger(range[0]).intValue() / 100));
                    this.maxPriceEdit.setText("");
                } else {
                    this.minPriceEdit.setText(String
                            .valueOf(Utils.getInteger(range[0]).intValue() / 100));
                    this.maxPriceEdit.setText(String
                            .valueOf(Utils.getInteger(range[1]).intValue() / 100));
                }
            }
        }
        bindingPrices = false;
    }

    /** Converts a yuan amount to fen, "0" when empty. */
    public String toFenOrZero(String price) {
        // Fen is yuan times 100, so "15" becomes "1500". Non-numeric text makes parseInt throw,
        // and yuan above 21474836 overflow the int product.
        return TextUtils.isEmpty(price) ? "0" : String.valueOf((Integer.parseInt(price) * 100));
    }

    /** Converts a yuan amount to fen, "" when empty. */
    public String toFenOrEmpty(String price) {
        return TextUtils.isEmpty(price) ? "" : String.valueOf((Integer.parseInt(price) * 100));
    }

    /**
     * Yuan as typed; empty text counts as 0.
     */
    public int parseYuan(String price) {
        return TextUtils.isEmpty(price) ? 0 : Integer.parseInt(price);
    }

    /**
     * Swaps only when a maximum is present and is lower than the minimum. For example min 50 with
     * max 10 becomes min 10 with max 50, and the list gets "1000_5000". A blank maximum means no
     * upper bound, so min 50 with max blank is left alone.
     */
    public void normalizePriceRange() {
        String minText = minPriceEdit.getText().toString();
        int min = parseYuan(minText);
        String maxText = maxPriceEdit.getText().toString();
        int max = parseYuan(maxText);
        if (!TextUtils.isEmpty(maxText) && min > max) {
            this.minPriceEdit.setText(String.valueOf(max));
            this.maxPriceEdit.setText(String.valueOf(min));
            // Writes the ordered range in fen directly, so the list ends with it whatever the text
            // streams recorded between the two setText calls.
            updatePriceFilter(String.valueOf(max * 100), String.valueOf(min * 100));
        }
    }


    /**
     * Returns early when there is no list. It also returns when the range is empty (min blank or
     * "0", max blank) and the list holds no conditions at all; with other conditions present, an
     * empty range is still written as "0_". Otherwise it overwrites the first price entry's value,
     * or appends a new map if there is none, so it never adds a second price entry.
     */
    private void updatePriceFilter(String minPrice, String maxPrice) {
        int count = 0;
        if (this.filterConditions == null || (TextUtils.isEmpty(minPrice) || "0".equals(minPrice))
                && TextUtils.isEmpty(maxPrice) && this.filterConditions.size() == 0)
            return;
        if (this.filterConditions.size() > 0) {
            for (Map filter : this.filterConditions) {
                if (FIELD_PRICE.equals(filter.get("field"))) {
                    filter.put("value", minPrice + "_" + maxPrice);
                    count = 1;
                    break;
                }
            }
        }
        if (count == 0) {
            Map filter = Maps.newHashMap();
            filter.put("field", FIELD_PRICE);
            filter.put("value", minPrice + "_" + maxPrice);
            this.filterConditions.add(filter);
        }

    }

    /**
     * The cast needs an Activity host. ADJUST_NOTHING stops the window from resizing or panning
     * when the keyboard opens for the price inputs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_filter_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        confirmView = (TextView) view.findViewById(R.id.btn_confirm);
        clearAllButton = (Button) view.findViewById(R.id.btn_clear_all);
        minPriceEdit = (EditText) view.findViewById(R.id.edit_min);
        maxPriceEdit = (EditText) view.findViewById(R.id.edit_max);
        return view;
    }

    /**
     * Merges a pick by field: an existing map for that field gets the new name and value,
     * otherwise a map with field, value and name is appended. It needs the non-null list from
     * bindFilters, and the refresh redraws the rows so getSelectedLabel shows the pick.
     */
    public void onEventMainThread(ProductFilterEvent event) {
        if (event != null && !TextUtils.isEmpty(event.filed)) {
            boolean hasExist = false;
            if (this.filterConditions.size() > 0) {
                for (Map filter : this.filterConditions) {
                    if (event.filed.equals(filter.get("field"))) {
                        filter.put("name", event.name);
                        filter.put("value", event.value);
                        hasExist = true;
                        break;
                    }
                }
            }
            if (!hasExist) {
                Map filter = Maps.newHashMap();
                filter.put("field", event.filed);
                filter.put("value", event.value);
                filter.put("name", event.name);
                this.filterConditions.add(filter);
            }

            if (this.adapter != null)
                this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.adapter = new FilterItemAdapter();
        recyclerView.setAdapter(adapter);

        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.color_cccccc)
                        .size(1)
                        .build();
        recyclerView.addItemDecoration(itemDecoration);

        // skip(1) drops each text stream's first emission, and the filter gate decides whether a
        // later change reaches the list.
        bindUi(RxUtil.click(confirmView), o -> confirmPriceFilter(o));
        bindUi(RxUtil.click(clearAllButton), o -> resetFilters(o));
        bindUi(RxUtil.textChanges(minPriceEdit)
                .skip(1).filter(s -> hasMinPriceInput(s)), s -> applyMinPrice(s));
        bindUi(RxUtil.textChanges(maxPriceEdit)
                .skip(1).filter(s -> hasPriceFilter(s)), s -> applyMaxPrice(s));
    }

    /**
     * The brand group opens FilterBrandFragment and every other group opens
     * FilterGirdItemFragment. Both get the group under "KEY_FIELD" and are added over
     * filter_frame_holder rather than replacing it. Both go on the back stack, so back returns to
     * this list.
     */
    private void openFilterDetail(ProductSearchInfo searchInfo) {
        if (!searchInfo.field.equals(FIELD_BRAND)) {
            FilterGirdItemFragment filterFragment = new FilterGirdItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_FIELD", searchInfo);
            filterFragment.setArguments(bundle);
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, 0, 0, 0)
                    .add(R.id.filter_frame_holder, filterFragment, FilterGirdItemFragment.class.getSimpleName())
                    .addToBackStack(FilterGirdItemFragment.class.getSimpleName())
                    .commit();

        } else {
            FilterBrandFragment filterFragment = new FilterBrandFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_FIELD", searchInfo);
            filterFragment.setArguments(bundle);
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, 0, 0, 0)
                    .add(R.id.filter_frame_holder, filterFragment, FilterBrandFragment.class.getSimpleName())
                    .addToBackStack(FilterBrandFragment.class.getSimpleName())
                    .commit();
        }
    }

    public class FilterItemAdapter extends BaseRecyclerViewAdapter {

        FilterItemAdapter() {
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_list_layout, parent, false);
            return new FilterItemViewHolder(itemView);
        }

        /**
         * Shows the group's label and its selected option. The text_all string in black means
         * nothing is picked; any other label uses base_color.
         */
        public void bindItemViewHolder(BaseViewHolder holder, int position) {
            final ProductSearchInfo info = (ProductSearchInfo) getItem2(position);
            final FilterItemViewHolder itemViewHolder = (FilterItemViewHolder) holder;
            itemViewHolder.setTextSafe(itemViewHolder.filterNameView, info.label);
            String sortValue = getSelectedLabel(info);
            itemViewHolder.setTextSafe(itemViewHolder.sortValueView, sortValue);
            if (sortValue.equals(getString(R.string.text_all))) {
                itemViewHolder.sortValueView.setTextColor(getColor(com.biz.http.R.color.black));
            } else {
                itemViewHolder.sortValueView.setTextColor(getColor(com.biz.http.R.color.base_color));
            }
            holder.itemView.setOnClickListener(v -> onItemClick(info, v));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        private void onItemClick(ProductSearchInfo searchInfo, View view) {
            openFilterDetail(searchInfo);
        }

        class FilterItemViewHolder extends BaseViewHolder {
            public TextView filterNameView = (TextView) findView(R.id.txt_filter_name);
            public TextView sortValueView = (TextView) findView(R.id.txt_sort_value);

            public FilterItemViewHolder(View view) {
                super(view);
            }
        }

    }

}
