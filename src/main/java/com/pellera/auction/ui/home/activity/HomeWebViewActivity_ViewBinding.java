/*
 * Binds HomeWebViewActivity's back icon, title text and web view by id and nulls those fields in
 * unbind(). Both constructors end in the two-argument one, which takes the root to search.
 */
package com.pellera.auction.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of HomeWebViewActivity.
 */
public class HomeWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor. unbind() resets it to null and throws if it is already null.
     */
    private HomeWebViewActivity target;

    @UiThread
    public HomeWebViewActivity_ViewBinding(HomeWebViewActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeWebViewActivity_ViewBinding(HomeWebViewActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The field mWebView is filled from the id wv_vip, so the layout must keep that id for
        // this lookup to succeed.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_vip, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWebViewActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared ahead of the fields so the guard above catches a second unbind().
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mWebView = null;
    }
}
