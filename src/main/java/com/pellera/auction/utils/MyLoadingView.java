/*
 * Footer view for the refresh layout that shows only a centred gray "no more data" line. Every
 * pull, release and animation callback is empty, so the text never changes while the list is
 * dragged.
 */
package com.pellera.auction.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.pellera.auction.R;

/**
 * 没有更多数据时的底部：只显示一行"没有更多了"
 */
public class MyLoadingView extends TextView implements IBottomView {

    public MyLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.widget_text_gray));
        setText(R.string.widget_no_more_data);
    }

    /**
     * Returns this TextView itself, so the text styled in the constructor is the footer's whole
     * content.
     */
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
