/*
 * Looks up BidLogActivity's views, assigns them to its fields and routes back-arrow clicks to its
 * onViewClicked method. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind nulls the fields, detaches the one click listener and
 * throws if called again.
 */
package com.pellera.auction.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.TwRefreshLayout;

public class BidLogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses it to reject a second call.
     */
    private BidLogActivity target;

    /**
     * Only the back arrow has a listener, kept so unbind can remove it.
     */
    private View titleBackView;

    @UiThread
    public BidLogActivity_ViewBinding(BidLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BidLogActivity_ViewBinding(final BidLogActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws, with this description in the message.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // Repeated clicks before the first is handled are dropped, so one tap finishes the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are assigned to fields only and get no listeners.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mBidLogListView = Utils.findRequiredViewAsType(source, R.id.bid_log_list_view, "field 'mBidLogListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", RelativeLayout.class);
        target.mBidLogRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bid_log_refresh_layout, "field 'mBidLogRefreshLayout'", TwRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BidLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mBidLogListView = null;
        target.mEmptyView = null;
        target.mBidLogRefreshLayout = null;

        // Runs after the fields are nulled, which is why the back view is held here rather than
        // read from the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
