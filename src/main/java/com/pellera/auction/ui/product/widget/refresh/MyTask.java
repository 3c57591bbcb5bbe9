/*
 * Timer task that, on each run, posts an empty message to the given pull-to-refresh layout
 * handler.
 */
package com.pellera.auction.ui.product.widget.refresh;

import java.util.TimerTask;

/**
 * 刷新
 */
public class MyTask extends TimerTask {
    private PullToRefreshLayout.MyHandler handler;

    public MyTask(PullToRefreshLayout.MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage().sendToTarget();
    }
}
