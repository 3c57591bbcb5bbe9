// Stand-in for the TwinklingRefreshLayout library's RefreshListenerAdapter: empty refresh callbacks to override.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onFinishLoadMore() {
    }
}
