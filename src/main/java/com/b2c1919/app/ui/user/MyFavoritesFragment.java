/*
 * Lists the user's favourite products in a two-column grid with pull-to-refresh, paging, and a
 * toolbar action that clears every favourite. FavouritePresenter is created in onAttach, before
 * the view exists; onViewCreated sets up the toolbar and list and then loads the first page. A
 * refresh replaces the adapter's items, loading more appends the next page, and a confirmed clear
 * empties the adapter after the presenter reports success. error stops every spinner so the list
 * can be refreshed again.
 */
package com.b2c1919.app.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import unnamed.FavouritePresenter;

public class MyFavoritesFragment extends BaseFragment {

    private SuperRecyclerView productList;
    private ProductGridAdapter productAdapter;
    private FavouritePresenter presenter;

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Created at attach time so it exists when onViewCreated calls loadFirstPage.
        presenter = new FavouritePresenter(this);
        initViewModel(presenter);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setTitle(R.string.text_my_collection);
        toolbar.getMenu()
                .add(0, 0, 0, R.string.text_menu_action_remove)
                .setIcon(R.drawable.vector_remove)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(item -> {
            // Menu item 0 is the remove action, and it works only when the list has items.
            // Progress shows before the dialog; cancelling hides it, while confirming leaves it on
            // until the clear callback runs.
            if (productAdapter.getItems().size() > 0 && item.getItemId() == 0) {
                setProgressVisible(true);
                String msg = getString(R.string.dialog_make_sure_remove);
                DialogUtil.createDialogView(getActivity(), R.string.dialog_title_tips, msg, (dialog, which) -> {
                    setProgressVisible(false);
                },
                R.string.btn_cancel, (dialog, which) -> {
                    // On success, progress is hidden, a toast is shown and the grid is emptied
                    // locally instead of being reloaded.
                    presenter.clearFavourites(() -> {
                        setProgressVisible(false);
                        ToastUtils.showLong(getActivity(), getString(R.string.dialog_clear_ok));
                        if (productAdapter != null) {
                            productAdapter.clearItems();
                        }
                    });
                },
                R.string.btn_confirm);
            }
            return true;
        });
        productList = (SuperRecyclerView) findViewById(com.biz.http.R.id.list);
        productList.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        productList.setEmptyTitleText(R.string.text_empty_favorites);
        productList.setEmptyImageView(R.drawable.vector_no_data);

        productList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        productList.setAdapter(productAdapter = new ProductGridAdapter());
        productList.setOnRefreshListener(() -> {
            loadFirstPage();
        });
        // The listener's page arguments are not used; loadMore passes no page number. The page
        // size comes from InitModel.
        productList.setupMoreListener((page, itemsBeforeMore, maxLastVisiblePosition) -> {
            loadMore();
        }, InitModel.getInstance().getPageSize());
        // The spinner shown here is replaced by showRecycler when the first page arrives, or
        // stopped in error.
        productList.showProgress();
        loadFirstPage();
    }

    public void loadMore() {
        presenter.loadMoreFavourites(accept -> {
            productAdapter.appendItems(accept);
            // Tells the list whether this page added any items.
            productList.setLoadCount(accept.size() > 0);
        });
    }

    public void loadFirstPage() {
        presenter.refreshFavourites(accept -> {
            if (productList != null) {
                productList.refreshComplete();
            }
            // A refresh replaces all items instead of appending to them.
            productAdapter.setItems(accept);
            productList.showRecycler();
        });
    }

    /**
     * Stops the first-load, pull-to-refresh and load-more spinners so a failed request does not
     * leave the list stuck loading.
     */
    @Override public void error(String error) {
        super.error(error);
        if (productList != null) {
            productList.hideProgress();
            productList.refreshComplete();
            productList.hideMoreProgress();
        }
    }
}
