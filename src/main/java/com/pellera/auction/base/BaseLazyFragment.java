/*
 * Base fragment that lets subclasses build their view through onCreateView(Bundle) and
 * setContentView. It calls loadData every time the page is reported visible; subclasses read
 * isPrepared and isVisble to tell what state the page is in.
 */
package com.pellera.auction.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Des:懒加载基类, 可见时调用 loadData; 子类在 onCreateView(Bundle) 中设置布局并置 isPrepared
 */
public abstract class BaseLazyFragment extends Fragment {
    /** 布局是否已初始化 (子类设置) */
    protected boolean isPrepared;
    /** 是否对用户可见 */
    protected boolean isVisble;

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // setUserVisibleHint may have run before the view existed, so the current hint is copied
        // here.
        isVisble = getUserVisibleHint();
        onCreateView(savedInstanceState);
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisble = isVisibleToUser;
        // This fires on every true hint, even before onCreateView or after onDestroyView, so
        // loadData must check isPrepared itself.
        if (isVisibleToUser) {
            loadData();
        }
    }

    protected abstract void loadData();

    public void setContentView(int layoutResID) {
        // Only valid inside onCreateView(Bundle), because inflater is null before it runs. The
        // view is inflated without attaching, and the fragment manager attaches what onCreateView
        // returns.
        contentView = inflater.inflate(layoutResID, container, false);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        contentView = null;
    }
}
