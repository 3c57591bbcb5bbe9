/*
 * Looks up MyServiceActivity's back icon, title text and web view in the given root and sends
 * back-icon clicks to the activity. unbind() clears those three fields and the listener, and it
 * can run only once.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of MyServiceActivity and routes clicks on iv_back to its onViewClicked().
 */
public class MyServiceActivity_ViewBinding implements Unbinder {
    private MyServiceActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View ivBackView;

    @UiThread
    public MyServiceActivity_ViewBinding(MyServiceActivity target) {
        // Searches the window's decor view, so the layout must be set before construction.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyServiceActivity_ViewBinding(final MyServiceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view p0 is dropped.
                target.onViewClicked();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.wvVip = Utils.findRequiredViewAsType(source, R.id.wv_vip, "field 'wvVip'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.titleTv = null;
        target.wvVip = null;

        // Detaching the listener drops the anonymous class's captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
