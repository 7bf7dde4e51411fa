/*
 * Fragment that holds back loadData until three conditions agree: its view exists, it is visible
 * to the user, and dataLoaded is false. onViewCreated sets the first, setUserVisibleHint updates
 * the second and retries, and onActivityCreated retries once the view exists. dataLoaded changes
 * only through setDataLoaded, so until it is set to true, each retry that finds the view present
 * and the fragment visible calls loadData again.
 */
package com.b2c1919.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment延迟加载基类。只有当视图已创建、对用户可见且数据尚未加载时，才调用{@link #loadData()}加载数据。
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 数据是否加载
     */
    private boolean dataLoaded;

    /**
     * Set once in onViewCreated and never cleared here.
     */
    protected boolean viewCreated;

    public boolean visibleToUser = true; // 是否可见的 (as the user-visible hint, true until a pager sets it)

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * @return 是否需要加载数据
     */
    protected boolean shouldLoadData() {
        // Example: when a pager marks a page visible before its view exists, this returns false;
        // the later onActivityCreated call then loads the data.
        return viewCreated && visibleToUser && !dataLoaded;
    }

    protected void tryLoadData() {
        if (shouldLoadData()) {
            loadData();
        }
    }

    public abstract void loadData();

    /**
     * 当Fragment对用户不可见时调用
     */
    protected void onUserInvisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint returns the new value.
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            visibleToUser = true;
            tryLoadData();
        } else {
            // Becoming hidden never triggers a load; onUserInvisible is the hook for this case.
            visibleToUser = false;
            onUserInvisible();
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }
}
