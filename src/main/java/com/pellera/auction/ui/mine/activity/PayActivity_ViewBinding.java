/*
 * Finds PayActivity's web view, title text, title bar, a layout and the back icon in the given
 * root, then forwards back-icon clicks to onViewClicked. Lookups run in the order written with
 * title_back last, so a missing earlier view throws before any listener exists. unbind() clears
 * the fields and the listener once, and a second call throws IllegalStateException.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of PayActivity and routes clicks on title_back to its onViewClicked(View).
 */
public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The decor view is the root, which requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException naming the field if the id is absent or the
        // view is not a WebView.
        target.mPayWebview = Utils.findRequiredViewAsType(source, R.id.pay_webview, "field 'mPayWebview'", WebView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mRepairLayout = Utils.findRequiredViewAsType(source, R.id.repair_layout, "field 'mRepairLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // Clicks pass through the shared debounce guard, which stays closed until the main looper
        // runs its re-enabling post.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayWebview = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mRepairLayout = null;
        target.mTitleBack = null;

        // Without this the anonymous listener would keep a reference to the finished activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
