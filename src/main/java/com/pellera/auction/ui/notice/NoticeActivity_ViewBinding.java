/*
 * Looks up four views of NoticeActivity's layout by id and stores them in the activity's fields;
 * unbind clears those fields again so the activity stops referring to the views.
 */
package com.pellera.auction.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.TwRefreshLayout;

/**
 * Binds the views of NoticeActivity.
 */
public class NoticeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets this to null, which is how a repeated unbind is
     * detected.
     */
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.rclNotice = Utils.findRequiredViewAsType(source, R.id.rcl_notice, "field 'rclNotice'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.trl_refresh, "field 'trlRefresh'", TwRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that uses them after unbind
        // would throw NullPointerException.
        target.rclNotice = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.trlRefresh = null;
    }
}
