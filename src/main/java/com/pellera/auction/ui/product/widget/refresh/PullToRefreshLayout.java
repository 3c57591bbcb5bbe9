/*
 * Lets the user drag the content down to trigger a refresh or up to trigger a load-more, with a
 * header and footer laid out directly above and below it. dispatchTouchEvent turns finger travel
 * into mPullDownY or mPullUpY, and updatePullState moves between INIT and the release states.
 * onLayout shifts all three views by the pull. On release the listener is called and hide() starts
 * the spring-back, which MyHandler steps on the main thread. refreshFinish or loadmoreFinish later
 * sets DONE and springs the view fully closed.
 */
package com.pellera.auction.ui.product.widget.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellera.auction.R;
import com.pellera.auction.ui.product.widget.listener.Pullable;

import java.util.Timer;

/**
 * 下拉刷新、上拉加载布局。内容为XML里的唯一子View（实现Pullable时按它判断能否拉动），
 * 头尾由本类加入；回弹由Timer定时发MyTask，MyHandler逐步移动
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;

    /**
     * Pull-down is refused while LOADING and pull-up while REFRESHING, so only one of refresh or
     * load can be running.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private int mState = INIT;
    private OnRefreshListener mListener;

    private float mLastY;
    private boolean mMultiTouch;
    /** 下拉距离（>=0）和上拉距离（<=0） */
    private float mPullDownY;
    private float mPullUpY;
    /**
     * Divisor turning finger travel into pull distance; it starts at 2, so a 10 px finger move
     * pulls 5 px before resistance builds.
     */
    private float mRadio = 2;

    private View mHeadView;
    private View mContentView;
    private View mLoadMoreView;
    private TextView mHeadStateTv;
    private View mHeadProgress;
    private TextView mLoadStateTv;
    private View mLoadProgress;

    private Timer mTimer;
    /**
     * Bound to the main looper, so steps triggered from the Timer's thread still change offsets
     * and request layout on the UI thread.
     */
    private final MyHandler mMyHandler = new MyHandler();

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the only XML child; it is captured before the header is inserted at
        // index 0, after which it sits at index 1.
        mContentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeadView = inflater.inflate(R.layout.widget_refresh_head, this, false);
        mLoadMoreView = inflater.inflate(R.layout.widget_refresh_load_more, this, false);
        addView(mHeadView, 0);
        addView(mLoadMoreView);
        mHeadStateTv = (TextView) mHeadView.findViewById(R.id.widget_refresh_state);
        mHeadProgress = mHeadView.findViewById(R.id.widget_refresh_progress);
        mLoadStateTv = (TextView) mLoadMoreView.findViewById(R.id.widget_load_state);
        mLoadProgress = mLoadMoreView.findViewById(R.id.widget_load_progress);
        // Sets the INIT texts now that the text views exist; earlier changeState calls could only
        // store the state.
        changeState(INIT);
    }

    /** 结束刷新；正在加载更多时结束加载。result: SUCCEED(0)，其他为失败 */
    public void refreshFinish(int result) {
        if (mState == LOADING) {
            loadmoreFinish(result);
            return;
        }
        if (mHeadProgress == null) {
            return;
        }
        mHeadProgress.setVisibility(GONE);
        mHeadStateTv.setText(result == SUCCEED ? R.string.widget_refresh_succeed : R.string.widget_refresh_fail);
        finishLater();
    }

    /** 结束加载更多。result: SUCCEED(0)，其他为失败 */
    public void loadmoreFinish(int result) {
        if (mLoadProgress == null) {
            return;
        }
        mLoadProgress.setVisibility(GONE);
        mLoadStateTv.setText(result == SUCCEED ? R.string.widget_load_succeed : R.string.widget_load_fail);
        finishLater();
    }

    /**
     * The result text stays for 1000 ms if the view is still pulled open; otherwise DONE and hide
     * are posted with no delay.
     */
    private void finishLater() {
        // 结果停留一秒再回弹
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeState(DONE);
                hide();
            }
        }, mPullDownY > 0 || mPullUpY < 0 ? 1000 : 0);
    }

    private void changeState(int to) {
        mState = to;
        if (mHeadStateTv == null) {
            return;
        }
        switch (to) {
            case INIT:
                mHeadStateTv.setText(R.string.widget_pull_to_refresh);
                mHeadProgress.setVisibility(GONE);
                mLoadStateTv.setText(R.string.widget_pull_up_to_load);
                mLoadProgress.setVisibility(GONE);
                break;
            case RELEASE_TO_REFRESH:
                mHeadStateTv.setText(R.string.widget_release_to_refresh);
                break;
            case REFRESHING:
                mHeadStateTv.setText(R.string.widget_refreshing);
                mHeadProgress.setVisibility(VISIBLE);
                break;
            case RELEASE_TO_LOAD:
                mLoadStateTv.setText(R.string.widget_release_to_load);
                break;
            case LOADING:
                mLoadStateTv.setText(R.string.widget_loading);
                mLoadProgress.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private boolean contentAtTop() {
        if (mContentView instanceof Pullable) {
            return ((Pullable) mContentView).canPullDown();
        }
        return mContentView != null && !mContentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        if (mContentView instanceof Pullable) {
            return ((Pullable) mContentView).canPullUp();
        }
        return mContentView != null && !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running spring-back, so the content stays where the finger
                // caught it.
                mLastY = ev.getY();
                mMultiTouch = false;
                stopTimer();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer change can make getY jump to another finger, so the next MOVE only
                // resyncs mLastY instead of pulling.
                mMultiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMultiTouch) {
                    float dy = (ev.getY() - mLastY) / mRadio;
                    // Continues an open pull-down, or starts one only when moving down with no
                    // pull-up, not loading and content at the top; clamping at 0 lets the finger
                    // push the pull closed but not past it.
                    if (mPullDownY > 0 || (dy > 0 && mPullUpY == 0 && mState != LOADING && contentAtTop())) {
                        mPullDownY = Math.max(0, mPullDownY + dy);
                    } else if (mPullUpY < 0 || (dy < 0 && mState != REFRESHING && contentAtBottom())) {
                        mPullUpY = Math.min(0, mPullUpY + dy);
                    }
                } else {
                    mMultiTouch = false;
                }
                mLastY = ev.getY();
                // Total displacement from rest, since mPullDownY is never negative and mPullUpY
                // never positive.
                float moved = mPullDownY - mPullUpY;
                // The angle is capped at 0.9 of the height so tan stays finite: at rest mRadio is
                // 2, at half the height tan(π/4)=1 gives 4, and at the cap it is about 14.6.
                if (getMeasuredHeight() > 0) {
                    // 拉得越远阻力越大
                    mRadio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * Math.min(moved, getMeasuredHeight() * 0.9f)));
                }
                if (moved > 0) {
                    updatePullState();
                    requestLayout();
                    // 拉动中不把滑动交给内容
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release starts the action only if the threshold was reached; hide then keeps the
                // header or footer open at full height while refreshing or loading.
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mState == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                hide();
                break;
            default:
                break;
        }
        // super still sees every event, a cancelled move included, and returning true keeps this
        // layout receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void updatePullState() {
        // Thresholds are the measured header and footer heights; with a 60 px header, a pull of 70
        // in INIT arms refresh and dropping back to 40 returns to INIT.
        float refreshDist = mHeadView.getMeasuredHeight();
        float loadDist = mLoadMoreView.getMeasuredHeight();
        if (mPullDownY > 0) {
            // DONE drops to INIT only once the pull falls below the threshold, so a finished
            // refresh is not re-armed until the pull first shrinks.
            if (mPullDownY < refreshDist && (mState == RELEASE_TO_REFRESH || mState == DONE)) {
                changeState(INIT);
            } else if (mPullDownY >= refreshDist && mState == INIT) {
                changeState(RELEASE_TO_REFRESH);
            }
        } else if (mPullUpY < 0) {
            if (-mPullUpY < loadDist && (mState == RELEASE_TO_LOAD || mState == DONE)) {
                changeState(INIT);
            } else if (-mPullUpY >= loadDist && mState == INIT) {
                changeState(RELEASE_TO_LOAD);
            }
        }
    }

    /** 回弹：刷新/加载中停在头尾高度，否则回到0 */
    private void hide() {
        stopTimer();
        if (mPullDownY == 0 && mPullUpY == 0) {
            if (mState == DONE) {
                changeState(INIT);
            }
            return;
        }
        mTimer = new Timer(true);
        // Period 5 ms with no initial delay; Timer(true) is a daemon thread, so it does not keep
        // the process alive.
        mTimer.schedule(new MyTask(mMyHandler), 0, 5);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContentView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // One of the two pulls is normally zero, so their sum is the signed shift: a pull-down of
        // 50 ends the header at y 50 and starts the content there.
        int offset = (int) (mPullDownY + mPullUpY);
        int width = getMeasuredWidth();
        int contentHeight = mContentView.getMeasuredHeight();
        mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(), width, offset);
        mContentView.layout(0, offset, width, offset + contentHeight);
        mLoadMoreView.layout(0, offset + contentHeight, width, offset + contentHeight + mLoadMoreView.getMeasuredHeight());
    }

    /** 每收到一次MyTask的消息移动一步 */
    class MyHandler extends Handler {

        MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // While refreshing the header stays fully shown and while loading the footer does;
            // otherwise both springs return to 0.
            float downTarget = mState == REFRESHING ? mHeadView.getMeasuredHeight() : 0;
            float upTarget = mState == LOADING ? -mLoadMoreView.getMeasuredHeight() : 0;
            float moved = mPullDownY - mPullUpY;
            // Speed grows with displacement like mRadio: 8 px per tick at rest, 13 px at half the
            // height.
            float speed = 8;
            if (getMeasuredHeight() > 0) {
                speed += 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * Math.min(moved, getMeasuredHeight() * 0.9f));
            }
            // Only one direction moves per tick, pull-down first, and each step is clamped so it
            // lands exactly on its target.
            if (mPullDownY > downTarget) {
                mPullDownY = Math.max(downTarget, mPullDownY - speed);
            } else if (mPullUpY < upTarget) {
                mPullUpY = Math.min(upTarget, mPullUpY + speed);
            }
            if (mPullDownY <= downTarget && mPullUpY >= upTarget) {
                stopTimer();
                // Resets to INIT only when fully closed with no refresh or load running, which
                // also clears a DONE state that reaches 0 here.
                if (mPullDownY == 0 && mPullUpY == 0 && mState != REFRESHING && mState != LOADING) {
                    changeState(INIT);
                }
            }
            requestLayout();
        }
    }
}
