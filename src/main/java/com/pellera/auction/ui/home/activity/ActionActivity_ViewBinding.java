/*
 * Fills ActionActivity's list, refresh layout, empty-data view, back icon and title fields from
 * the layout by id, and nulls them in unbind(). No click listeners are attached here, so nothing
 * in this class wires clicks on the back icon.
 */
package com.pellera.auction.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.TwRefreshLayout;

/**
 * Binds the views of ActionActivity.
 */
public class ActionActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(). The guard there reads this to reject a second call.
     */
    private ActionActivity target;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target, View source) {
        this.target = target;

        // Lookups run in order, and each throws on a missing id or a wrong view class. A layout
        // without rcl_action therefore fails before any later field is set.
        target.rclAction = Utils.findRequiredViewAsType(source, R.id.rcl_action, "field 'rclAction'", RecyclerView.class);
        target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.trl_refresh, "field 'trlRefresh'", TwRefreshLayout.class);
        // base_data_empty_view must be a LinearLayout or a subclass, or the cast inside the lookup
        // fails.
        target.mBaseDataEmptyView = Utils.findRequiredViewAsType(source, R.id.base_data_empty_view, "field 'mBaseDataEmptyView'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call hits the guard.
        this.target = null;

        target.rclAction = null;
        target.trlRefresh = null;
        target.mBaseDataEmptyView = null;
        target.ivBack = null;
        target.titleTv = null;
    }
}
