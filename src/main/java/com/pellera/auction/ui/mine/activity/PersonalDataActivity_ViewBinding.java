/*
 * Binds PersonalDataActivity's title bar, avatar row and nickname row to views found in the
 * activity's layout. Clicks on the back arrow, the avatar row and the nickname row all go to the
 * activity's onViewClicked. The constructor does every lookup up front and keeps the three
 * clickable views in fields. unbind later nulls the activity's view fields and detaches those
 * three listeners, so it must run after the constructor and at most once per binding.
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
import com.pellera.auction.widget.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity target;
    /**
     * These three fields exist only so unbind can remove the click listeners; the activity's own
     * view fields are cleared separately.
     */
    private View titleBackView;
    private View setAvatarBtnView;
    private View setNickNameBtnView;

    @UiThread
    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // The window's decor view is the search root, so every id below must be somewhere in the
        // activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error. The view is looked up once, then both cast into mTitleBack and
        // wired for clicks.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
        // quick double tap does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in one step.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'mArrowRight'", ImageView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarIv'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.set_avatar_btn, "field 'mSetAvatarBtn' and method 'onViewClicked'");
        target.mSetAvatarBtn = Utils.castView(view, R.id.set_avatar_btn, "field 'mSetAvatarBtn'", RelativeLayout.class);
        setAvatarBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvArrowRight = Utils.findRequiredViewAsType(source, R.id.tv_arrow_right, "field 'mTvArrowRight'", ImageView.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_nick_name_btn, "field 'mSetNickNameBtn' and method 'onViewClicked'");
        target.mSetNickNameBtn = Utils.castView(view, R.id.set_nick_name_btn, "field 'mSetNickNameBtn'", RelativeLayout.class);
        setNickNameBtnView = view;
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
        PersonalDataActivity target = this.target;
        // A second unbind finds target already null and throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mArrowRight = null;
        target.mAvatarIv = null;
        target.mSetAvatarBtn = null;
        target.mTvArrowRight = null;
        target.mNickNameTv = null;
        target.mSetNickNameBtn = null;

        // Removing the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        setAvatarBtnView.setOnClickListener(null);
        setAvatarBtnView = null;
        setNickNameBtnView.setOnClickListener(null);
        setNickNameBtnView = null;
    }
}
