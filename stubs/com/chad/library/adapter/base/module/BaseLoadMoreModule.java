// STAND-IN for BaseRecyclerViewAdapterHelper 3.x (com.chad.library; not served): the load-more
// module of an adapter, only the members the app calls. An adapter has one only when it offers
// loading more (none of the app's adapters does).
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BaseLoadMoreModule {
    public final BaseQuickAdapter<?, ?> baseQuickAdapter;
    public boolean isEnableLoadMoreIfNotFullPage = true;
    public boolean isEnableLoadMore = true;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.baseQuickAdapter = adapter;
    }

    /** Turns loading more off while the list's rows don't fill its view. */
    public void checkDisableLoadMoreIfNotFullPage() {
        androidx.recyclerview.widget.RecyclerView list = baseQuickAdapter.getRecyclerViewOrNull();
        if (list != null && !list.canScrollVertically(1)) {
            isEnableLoadMore = false;
        }
    }
}
