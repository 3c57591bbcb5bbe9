/*
 * Invisible header for the refresh layout. Every pull callback does nothing and getView returns
 * this blank view.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 空的刷新头：不显示任何东西，只留加载更多
 */
public class NoRefreshView extends View implements IHeaderView {

    public NoRefreshView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The end listener is called at once, so the refresh layout's finish sequence is not left
        // waiting on an animation this view never runs.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
    }
}
