/*
 * DialogFragment that slides a full-width panel up from the bottom. Callers chain create,
 * setLayoutRes and the other setters, then call show, which adds the fragment through the stored
 * FragmentManager. onCreateView inflates the chosen layout and hands it to the ViewListener, and
 * onStart resizes the dialog window, places it at the bottom and applies the dim.
 */
package com.pellera.auction.widget.bottom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pellera.auction.R;

/**
 * 底部弹出的整宽面板，内容为setLayoutRes给的布局，每次建视图时回调ViewListener绑定
 */
public class BottomDialog extends DialogFragment {

    public interface ViewListener {
        void bindView(View view);
    }

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private float mDimAmount = 0.2f;
    private String mTag = "BottomDialog";
    private ViewListener mViewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        // The manager is held in a field, not in the arguments Bundle, so it is only set on
        // instances made through create.
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be in place before the dialog itself is built, which happens after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.WidgetBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mLayoutRes must be set before the view is created. The listener runs on every view
        // creation, so its bindings are redone each time.
        View view = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window params are applied in onStart, once the dialog's window exists. FLAG_DIM_BEHIND
        // makes dimAmount, 0.2 by default, take effect.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = mDimAmount;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    /** 已显示时不重复添加 */
    public void show() {
        // isAdded stops the same fragment from being added twice, which FragmentManager rejects
        // with an exception.
        if (isAdded() || mFragmentManager == null) {
            return;
        }
        show(mFragmentManager, mTag);
    }

    /** 未显示时忽略 */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }
}
