/*
 * Search screen layered over the shop list, with a back-navigation toolbar, a search box, a search
 * button and a paged result list. Text changes in the box go to searchKeyword, which sends only
 * non-empty keywords to the presenter. showSearchResults replaces the list and appendSearchResults
 * extends it. When hosted by DrinkShopListActivity the presenter is the activity's own; otherwise
 * one is created and initialized here. The back button and the toolbar navigation both remove the
 * fragment with the same slide animation it was added with.
 */
package com.b2c1919.app.ui.drink.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.CountEditText;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.BackPressListener;
import unnamed.DepotProductSearchPresenter;
import unnamed.ShopSearchAction;
import unnamed.ShopSearchClickListener;
import unnamed.ShopSearchKeywordAction;
import unnamed.ShopSearchListAction;
import unnamed.ShopSearchMoreListener;
import unnamed.ShopSearchResultAction;

public class DrinkShopSearchFragment extends BaseEventFragment implements BackPressListener {
    TextView searchButton;
    CountEditText searchEdit;
    SuperRecyclerView recyclerView;
    DrinkShopAdapter shopAdapter;
    private DepotProductSearchPresenter searchPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list layout is added into frame_holder before the list lookup, so findViewById on
        // the root view can reach the recycler view.
        View view = inflater.inflate(R.layout.fragment_with_toolbar_with_search_layout, container, false);
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        toolbar.setNavigationOnClickListener(ShopSearchClickListener.create(this));
        searchButton=(TextView)findViewById(view,R.id.btn_search);
        searchEdit = (CountEditText) findViewById(view,R.id.edit_search);
        searchEdit.setHint(R.string.text_hint_search_product);
        FrameLayout holder = (FrameLayout) findViewById(view,R.id.frame_holder);
        holder.setBackgroundResource(com.biz.http.R.color.color_divider);
        View listLayout = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, holder, false);
        holder.addView(listLayout);
        recyclerView = (SuperRecyclerView) findViewById(view,com.biz.http.R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text-change binding is made here, after onCreateView has assigned searchEdit from
        // this fragment's layout.
        bindUi(RxUtil.textChanges(searchEdit), ShopSearchKeywordAction.create(this));
        // The adapter gets the same presenter returned by getSearchPresenter, so list and search
        // share one presenter.
        shopAdapter = new DrinkShopAdapter(getContext(), getSearchPresenter());
        shopAdapter.setFragment(this);
        recyclerView.setEmptyTitleText(R.string.text_empty_product);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        recyclerView.setAdapter(shopAdapter);

        // The empty view starts hidden, so a blank list shows nothing before the first search.
        recyclerView.hideEmptyView();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.biz.http.R.color.color_divider)
                .build());
        // Load-more paging uses the page size from InitModel.
        recyclerView.setupMoreListener(ShopSearchMoreListener.create(this), InitModel.getInstance().getPageSize());
        bindUi(RxUtil.click(searchButton), ShopSearchAction.create(this));

    }

    @Override
    public void error(String message) {
        super.error(message);
        // Switches the list back to its data view after the base class handles the error message.
        recyclerView.showDataView();
    }

    public void refreshAdapter() {
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }

    }


    public void onNavigationClicked(final View view) {
        onBackPressed();

    }

    public void onSearchClicked(Object o) {
        hideKeyboard();
    }

    @Override
    public boolean onBackPressed() {
        // Removes itself only while visible and returns true in that case; otherwise it returns
        // false so the caller can handle back.
        if (isVisible()) {
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out).remove(this).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so this lookup searches the activity's hierarchy;
        // onCreateView later reassigns searchEdit from the fragment's layout. The soft-input mode
        // stops the keyboard from resizing the window.
        searchEdit = (CountEditText)findViewById(getActivity(),R.id.edit_search);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }


    public void searchKeyword(String keyword) {
        // TextUtils.isEmpty treats both null and "" as empty, so clearing the box sends no
        // request.
        if (!TextUtils.isEmpty(keyword)) {
            getSearchPresenter().emitString(ShopSearchListAction.create(this), keyword);
        }
    }

    public void onSearchRetry(int itemCount, int itemsBefore, int lastPosition) {
        // The presenter loads the next page, and the result is handled through
        // ShopSearchResultAction.
        getSearchPresenter().loadMoreKeyword(ShopSearchResultAction.create(this));
    }

    public void showSearchResults(List models) {
        shopAdapter.setItems(models);
        // An empty page passes false to setLoadCount, and any non-empty page passes true.
        recyclerView.setLoadCount(models.size() > 0);
        recyclerView.showDataView();
    }

    public void appendSearchResults(List models) {
        shopAdapter.appendItems(models);
        recyclerView.setLoadCount(models.size() > 0);
        recyclerView.showDataView();
    }


    public static DrinkShopSearchFragment newInstance() {
        Bundle bundle = new Bundle();
        DrinkShopSearchFragment fragment = new DrinkShopSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presenter is resolved once and cached, so later calls return the same instance.
     */
    private DepotProductSearchPresenter getSearchPresenter() {
        if (searchPresenter == null) {
            if (getActivity() instanceof DrinkShopListActivity) {
                searchPresenter = ((DrinkShopListActivity) getActivity()).getViewModel();
            } else {
                searchPresenter = new DepotProductSearchPresenter(this);
                initViewModel(searchPresenter);
            }
        }
        return searchPresenter;
    }

    private BaseFragment getDepotSelectionFragment() {
        return getActivity() instanceof DrinkShopListActivity ? ((DrinkShopListActivity) getActivity()).getCartFragment() : null;
    }

    public void onEventMainThread(LoginEvent event) {
        // Logout events and null events are ignored. After login the list is cleared, progress is
        // restarted, and the current text is searched again if the box is not empty.
        if (event != null && event.isLogin) {
            shopAdapter.clearItems();
            recyclerView.hideProgress();
            recyclerView.showProgress();
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                searchKeyword(searchEdit.getText().toString());
            }
        }
    }

}
