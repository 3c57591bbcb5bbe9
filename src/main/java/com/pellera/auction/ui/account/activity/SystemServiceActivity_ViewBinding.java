/*
 * Looks up the four views SystemServiceActivity uses by id, stores them in its fields, and clears
 * those fields again in unbind(). The one-argument constructor passes the window's decor view to
 * the two-argument one. No click listeners are attached, so unbind() only has to null fields.
 */
package com.pellera.auction.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of SystemServiceActivity.
 */
public class SystemServiceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind() runs, then becomes null, which is how a repeat call is
     * caught.
     */
    private SystemServiceActivity target;

    @UiThread
    public SystemServiceActivity_ViewBinding(SystemServiceActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemServiceActivity_ViewBinding(SystemServiceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted text names the field in that error. A failure part way leaves the earlier fields
        // already assigned.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.mainTitleBar = Utils.findRequiredViewAsType(source, R.id.main_title_bar, "field 'mainTitleBar'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.testBtn = Utils.findRequiredViewAsType(source, R.id.test_btn, "field 'testBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemServiceActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call stops at the guard.
        this.target = null;

        target.titleTv = null;
        target.mainTitleBar = null;
        target.tvContent = null;
        target.testBtn = null;
    }
}
