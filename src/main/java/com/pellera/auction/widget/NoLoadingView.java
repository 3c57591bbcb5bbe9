/*
 * Bottom view for the refresh layout's load-more area that draws nothing. getView hands back this
 * blank view and every pull and animation callback is a no-op, so loading more happens without a
 * visible footer.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * 空的加载更多底部：不显示任何东西
 */
public class NoLoadingView extends View implements IBottomView {

    public NoLoadingView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
    }
}
