/*
 * Binds UpdateActivity's update button, back icon, title views and two version labels, and sends
 * clicks on both buttons to the single method onViewClick. The update button is bound before the
 * back icon. unbind() nulls the fields in that same order but removes the back icon's listener
 * first. Once unbind() has run the target is gone, and any later call throws.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of UpdateActivity and routes clicks on title_back and update_btn to its
 * onViewClick(View).
 */
public class UpdateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(), and the null check there guards against a
     * second release.
     */
    private UpdateActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;
    /**
     * Kept alongside titleBackView because unbind() must remove both listeners, not only the back
     * one.
     */
    private View updateBtnView;

    @UiThread
    public UpdateActivity_ViewBinding(UpdateActivity target) {
        // Uses the decor view, so the content layout must already be attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.update_btn, "field 'mUpdateBtn' and method 'onViewClick'");
        target.mUpdateBtn = Utils.castView(view, R.id.update_btn, "field 'mUpdateBtn'", TextView.class);
        updateBtnView = view;
        // The debouncing listener drops rapid repeat clicks before onViewClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same method with the clicked view, so that method can
                // tell the two buttons apart only from its argument.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClick'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // Required lookups fail with an exception naming the field if the id is missing or the
        // view is not a TextView.
        target.mCurrentVersion = Utils.findRequiredViewAsType(source, R.id.current_version, "field 'mCurrentVersion'", TextView.class);
        target.mNewestVersion = Utils.findRequiredViewAsType(source, R.id.newest_version, "field 'mNewestVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpdateBtn = null;
        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mCurrentVersion = null;
        target.mNewestVersion = null;

        // Removing each listener ends the anonymous classes' hold on the activity captured as
        // target.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        updateBtnView.setOnClickListener(null);
        updateBtnView = null;
    }
}
