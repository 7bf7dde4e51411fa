/*
 * Drawer panel that lists the product filter fields for a search and shows, for each field, the
 * label of its chosen value or the "all" text. When the view is created it asks the presenter for
 * the selected fields, stores them in filterData, and then loads the field list into the adapter.
 * A ProductFilterEvent updates filterData in place, and tapping a row opens FilterItemFragment for
 * that field. Confirm passes filterData to the presenter and posts ProductSearchEvent, while
 * clear-all resets the presenter and reloads both lists before posting the same event.
 */
package com.b2c1919.app.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.b2c1919.app.event.ProductFilterEvent;
import com.b2c1919.app.event.ProductSearchEvent;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;

import unnamed.SearchPresenter;

public class FilterListFragment extends BaseEventFragment {
    private FilterItemAdapter adapter;

    private RecyclerView recyclerView;
    private AppCompatImageView cancelButton;
    private TextView titleView;
    private TextView confirmButton;
    private Button clearAllButton;
    private View headerView;

    private SearchPresenter presenter;
    /**
     * Selected filters, one map per field with the keys "field", "value" and "name". It is null
     * until the first fetch or event arrives, and the presenter callbacks replace the whole list.
     */
    private List<Map<String, Object>> filterData;

    public static FilterListFragment newInstance() {
        Bundle args = new Bundle();
        FilterListFragment fragment = new FilterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Shares the activity's presenter when hosted by SearchResultActivity.
    private SearchPresenter getPresenter() {
        // Created lazily and cached, so later calls return the same instance. Outside
        // SearchResultActivity the fragment builds its own presenter and passes it to
        // initViewModel.
        if (presenter == null) {
            if (getActivity() instanceof SearchResultActivity) {
                presenter = ((SearchResultActivity) getActivity()).getViewModel();
            } else {
                presenter = new SearchPresenter(this);
                initViewModel(presenter);
            }
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        cancelButton = (AppCompatImageView) view.findViewById(R.id.btn_cancel);
        titleView = (TextView) view.findViewById(R.id.title);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        clearAllButton = (Button) view.findViewById(R.id.btn_clear_all);
        headerView = view.findViewById(R.id.header);
        return view;
    }

    /**
     * Upserts the event's choice by field. For example, with filterData holding {field:"brand",
     * value:"a"}, an event for "brand" with value "b" overwrites name and value in that map, while
     * an event for "price" appends a new map. Events with a null or empty field are ignored.
     */
    public void onEventMainThread(ProductFilterEvent event) {
        if (event != null && !TextUtils.isEmpty(event.filed)) {
            boolean isUpdate = false;
            if (filterData != null && filterData.size() > 0) {
                for (Map<String, Object> filter : filterData) {
                    // Only the first map whose "field" matches is updated, because of the break
                    // below.
                    if (!event.filed.equals(filter.get("field"))) continue;
                    filter.put("name", event.name);
                    filter.put("value", event.value);
                    isUpdate = true;
                    break;
                }
            }

            if (!isUpdate) {
                Map<String, Object> filter = Maps.newHashMap();
                filter.put("field", event.filed);
                filter.put("value", event.value);
                filter.put("name", event.name);
                if (filterData == null) {
                    filterData = Lists.newArrayList();
                }
                filterData.add(filter);
            }

            // The adapter is null until onViewCreated, but the choice is still kept in filterData
            // for the first bind.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new FilterItemAdapter();
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_cccccc)
                .size(1)
                .build();

        recyclerView.addItemDecoration(dividerDecoration);
        // The progress indicator stays visible until refreshFilterList runs at the end of the
        // fetchListFields, updateFilterData, loadSearchList chain.
        setProgressVisible(true);
        getPresenter().fetchListFields(list -> updateFilterData(list));
        bindUi(RxUtil.click(confirmButton), o -> confirmFilters(o));
        // Cancel is wired only when the host activity has a drawer view; otherwise the button does
        // nothing.
        if (getActivity().findViewById(R.id.drawer) != null) {
            bindUi(RxUtil.click(cancelButton), o -> closeDrawer(o));
        }
        bindUi(RxUtil.click(clearAllButton), o -> resetFilters(o));
        headerView.setOnClickListener(v -> consumeClick(v));
    }

    /**
     * Binds each ProductSearchInfo field as a row showing its label and the currently chosen
     * value's label.
     */
    public class FilterItemAdapter extends BaseRecyclerViewAdapter<ProductSearchInfo> {

        FilterItemAdapter() {
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_list_layout, parent, false);
            return new FilterItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
            ProductSearchInfo product = (ProductSearchInfo) getItem2(position);
            FilterItemViewHolder holder = (FilterItemViewHolder) viewHolder;
            holder.setTextSafe(holder.nameView, product.label);
            // The value text is looked up in the fragment's filterData, so notifyDataSetChanged
            // after an event refreshes it.
            String value = getFilterLabel(product);
            holder.setTextSafe(holder.valueView, value);
            viewHolder.itemView.setOnClickListener(v -> onItemClick(product, v));
        }

        private void onItemClick(ProductSearchInfo product, View v) {
            showFilterItem(product);
        }

        class FilterItemViewHolder extends BaseViewHolder {
            public TextView nameView;
            public TextView valueView;

            public FilterItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) findTypedView(R.id.txt_filter_name);
                valueView = (TextView) findTypedView(R.id.txt_sort_value);
            }
        }
    }

    /**
     * Finds the map in filterData for info.field, then returns the label of the first filter item
     * whose value equals that map's "value". For example, a "brand" field with selected value "b"
     * returns the label of the item whose value is "b". It falls back to text_all when nothing is
     * selected, the field is empty, or no item matches.
     */
    public String getFilterLabel(ProductSearchInfo info) {
        if (filterData == null || filterData.size() == 0 || TextUtils.isEmpty(info.field)) {
            return getString(R.string.text_all);
        }
        for (Map<String, Object> filter : filterData) {
            if (info.field.equals(filter.get("field"))) {
                for (ProductFilterInfo filterInfo : info.filterItems) {
                    // Items with an empty value are skipped, so they can never supply the label.
                    if (TextUtils.isEmpty(filterInfo.value)) continue;
                    if (filterInfo.value.equals(filter.get("value"))) {
                        return filterInfo.label;
                    }
                }
            }
        }

        return getString(R.string.text_all);
    }

    /**
     * Slides the value picker in over frame_holder, passing the whole field under "KEY_FIELD" so
     * the picker can list its filterItems. commitAllowingStateLoss lets the commit go through even
     * after the state has been saved.
     */
    private void showFilterItem(ProductSearchInfo product) {
        FilterItemFragment fragment = new FilterItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_FIELD", product);
        fragment.setArguments(bundle);
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .add(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Initial-load end point: it hides progress and shows the fields without starting a search.
     */
    private void refreshFilterList(java.util.List list) {
        setProgressVisible(false);
        adapter.setItems(list);
    }

    /**
     * Clear-all end point: like refreshFilterList, but it also posts ProductSearchEvent so the
     * results follow the reset filters.
     */
    private void submitFilterList(java.util.List list) {
        setProgressVisible(false);
        adapter.setItems(list);
        EventBus.getDefault().post(new ProductSearchEvent());
    }

    private void setFilterData(java.util.List data) {
        filterData = data;
        getPresenter().loadSearchList(list -> submitFilterList(list));
    }

    private void confirmFilters(Object o) {
        // Emits the current filterData once into the presenter's listener, then asks listeners to
        // rerun the search.
        Observable.just(filterData).subscribe(getPresenter().getListFieldsListener());
        EventBus.getDefault().post(new ProductSearchEvent());
    }

    private void resetFilters(Object o) {
        // Resets the presenter first, so that the fetch which follows returns the cleared
        // selection.
        getPresenter().resetListFields();
        setProgressVisible(true);
        getPresenter().fetchListFields(list -> setFilterData(list));
    }

    private void updateFilterData(java.util.List list) {
        filterData = list;
        getPresenter().loadSearchList(items -> refreshFilterList(items));
    }

    private void closeDrawer(Object o) {
        View drawer = getActivity().findViewById(R.id.drawer);
        if (drawer != null) {
            DrawerLayout drawerLayout = (DrawerLayout) drawer;
            // Closes only when the drawer is open on the END side.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawers();
            }
        }
    }

    // Swallows header clicks so they do not reach the views underneath.
    private static void consumeClick(View v) {

    }

}
