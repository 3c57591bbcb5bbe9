/*
 * Binds a MyFeedBackActivity's title, back icon, phone field, FJEditTextCount content field and
 * commit button into the activity. Only the commit button is wired, to onViewClicked(View). Unlike
 * the other bindings here, iv_back gets no listener, so tapping it does nothing through this
 * class.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.FJEditTextCount;

/**
 * Binds the views of MyFeedBackActivity and routes clicks on tv_commit to its onViewClicked(View).
 */
public class MyFeedBackActivity_ViewBinding implements Unbinder {
    private MyFeedBackActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View tvCommitView;

    @UiThread
    public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFeedBackActivity_ViewBinding(final MyFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // tv_title is bound first and iv_back later; neither of them gets a click handler.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        // The FJEditTextCount type is checked at bind time, so the layout must use that widget for
        // fjetc_content or binding throws IllegalStateException.
        target.fjetcContent = Utils.findRequiredViewAsType(source, R.id.fjetc_content, "field 'fjetcContent'", FJEditTextCount.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFeedBackActivity target = this.target;
        // target is nulled on the first call, so a second unbind() throws here and does not fail
        // on tvCommitView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvCommit = null;
        target.ivBack = null;
        target.editPhone = null;
        target.fjetcContent = null;

        // Only tv_commit had a listener, so it is the only one to remove.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
