/*
 * Fills four view fields of NoticeReadActivity from its layout and empties them again in unbind.
 */
package com.pellera.auction.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of NoticeReadActivity.
 */
public class NoticeReadActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind clears it; a null value marks the bindings as already
     * released.
     */
    private NoticeReadActivity target;

    @UiThread
    public NoticeReadActivity_ViewBinding(NoticeReadActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeReadActivity_ViewBinding(NoticeReadActivity target, View source) {
        this.target = target;

        // iv_back is requested here as a LinearLayout, so the layout must define it as one, or the
        // lookup throws with field 'ivBack' in the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first because the field is cleared before the activity's views are
        // nulled.
        NoticeReadActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvNotice = null;
    }
}
