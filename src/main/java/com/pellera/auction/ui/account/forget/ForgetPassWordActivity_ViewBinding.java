/*
 * Wires a screen with three text inputs, a countdown label, a title and three clickable views: it
 * finds each one in the ForgetPassWordActivity layout and stores it in the activity. All three
 * clicks go to the same onViewClicked(View), which has to branch on the view's id. Binding needs
 * the layout to be set first, and unbind() may be called only once.
 */
package com.pellera.auction.ui.account.forget;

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

/**
 * Binds the views of ForgetPassWordActivity and routes clicks on iv_back, tv_code and tv_commit to
 * its onViewClicked(View).
 */
public class ForgetPassWordActivity_ViewBinding implements Unbinder {
    private ForgetPassWordActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View ivBackView;
    private View tvCodeView;
    private View tvCommitView;

    @UiThread
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once with IllegalStateException naming the field. A
        // renamed or removed id therefore shows up at bind time, not as a null later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        // tv_code and tv_commit share one handler with iv_back. The activity can tell them apart
        // only by the id of p0, for example R.id.tv_code against R.id.tv_commit.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // countTv is only stored; it is not clickable, so it gets no listener and this class keeps
        // no copy of it.
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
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
        // this.target is set to null before any field is cleared, so any later call throws at the
        // check below.
        ForgetPassWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.titleTv = null;
        target.editEmail = null;
        target.editCode = null;
        target.editPassword = null;
        target.tvCode = null;
        target.countTv = null;
        target.tvCommit = null;

        // Each listener is removed as well as the reference, so taps after unbind() no longer
        // reach the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
