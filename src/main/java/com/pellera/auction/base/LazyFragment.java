/*
 * Defers building a fragment's real layout until the page is first visible. onCreateView returns
 * an empty FrameLayout, and onCreateViewLazy fills it the first time the user-visible hint is
 * true. Changes in visibility and the onStart/onResume/onPause/onStop calls are then mapped onto
 * lazy hooks, with isInit gating every hook. onDestroyView resets all state, so a rebuilt view
 * goes through the lazy path again.
 */
package com.pellera.auction.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Des:懒加载 Fragment, 页面第一次可见时才调用 onCreateViewLazy 创建布局;
 * onFragmentStartLazy/onFragmentStopLazy 在可见性或 onStart/onStop 变化时回调
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout rootLayout;
    private View contentView;
    private Context appContext;
    /**
     * Bundle from the latest onCreateView; it is passed on even when creation is deferred to
     * setUserVisibleHint.
     */
    private Bundle savedState;
    private boolean isInit = false;
    /**
     * True between onFragmentStartLazy and onFragmentStopLazy, so neither hook fires twice in a
     * row.
     */
    private boolean isStartLazy = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        rootLayout = new FrameLayout(inflater.getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            doInitLazy();
        }
        return rootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootLayout == null) {
            return; // 布局未创建, onCreateView 时再判断
        }
        // rootLayout is also null after onDestroyView, so a hint that arrives then is ignored
        // until the next onCreateView.
        if (isVisibleToUser && !isInit) {
            doInitLazy();
            // If the fragment is already resumed, onStart and onResume ran while isInit was false,
            // so their lazy hooks are replayed here; otherwise onStart and onResume call them
            // later.
            if (isResumed()) {
                doStartLazy();
                onResumeLazy();
            }
        } else if (isInit && isResumed()) {
            if (isVisibleToUser) {
                doStartLazy();
            } else {
                doStopLazy();
            }
        }
    }

    private void doInitLazy() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    private void doStartLazy() {
        if (!isStartLazy) {
            isStartLazy = true;
            onFragmentStartLazy();
        }
    }

    private void doStopLazy() {
        if (isStartLazy) {
            isStartLazy = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit && getUserVisibleHint()) {
            doStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onStart, this checks only isInit, so onResumeLazy and onPauseLazy also run for a
        // page that is initialised but hidden.
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit) {
            doStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStartLazy = false;
        rootLayout = null;
        contentView = null;
    }

    public void setContentView(int layoutResID) {
        // Needs inflater and rootLayout from onCreateView, so call it from onCreateViewLazy or
        // later, while the view exists; rootLayout supplies the layout params.
        setContentView(inflater.inflate(layoutResID, rootLayout, false));
    }

    public void setContentView(View view) {
        // Any earlier content is removed, so rootLayout holds at most one child.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        contentView = view;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return appContext;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
