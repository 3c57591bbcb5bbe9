// Stand-in for the TwinklingRefreshLayout library's SinaRefreshView: an arrow-and-text pull-down header.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class SinaRefreshView extends LinearLayout implements IHeaderView {
    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "释放刷新";
    private static final String REFRESHING = "正在刷新...";
    private final ImageView mArrow;
    private final TextView mText;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mText = new TextView(context);
        mText.setText(PULL);
        mText.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(mArrow);
        addView(mText);
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        mText.setText(fraction < 1f ? PULL : RELEASE);
        // The arrow only snaps between 0 and 180 degrees here; the library turns it gradually as
        // the pull grows.
        mArrow.setRotation(fraction < 1f ? 0 : 180);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1f) {
            mText.setText(PULL);
            mArrow.setRotation(0);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // Only the text changes and the arrow hides; the library also shows a spinning loading
        // icon.
        mText.setText(REFRESHING);
        mArrow.setVisibility(GONE);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        mArrow.setVisibility(VISIBLE);
        mArrow.setRotation(0);
        mText.setText(PULL);
    }
}
