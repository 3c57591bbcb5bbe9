/*
 * TextView drawn as a filled circle with a ring that empties clockwise from the top over three
 * seconds, with the text on top. start posts a main-thread tick that recomputes progress from
 * elapsed uptime, redraws and reposts every 30 ms until 100% has passed. stop or detaching from
 * the window cancels the pending tick.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pellera.auction.R;

/**
 * 启动页"跳过"按钮：外圈进度环按时长走完
 */
public class CountDownProgressView extends TextView {

    /** COUNT_BACK：进度从100倒数到0 */
    public enum ProgressType {
        COUNT_BACK
    }

    private static final long DURATION = 3000;
    private static final long STEP = 30;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Remaining percentage: 100 is a full ring, 0 an empty one.
     */
    private int mProgress = 100;
    private long mStartTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long passed = SystemClock.uptimeMillis() - mStartTime;
            // Progress follows elapsed time, not the tick count, so a late tick doesn't slow it:
            // after 1500 ms, 1500*100/3000 = 50 and mProgress is 50.
            int percent = (int) Math.min(100, passed * 100 / DURATION);
            mProgress = 100 - percent;
            invalidate();
            if (percent < 100) {
                mHandler.postDelayed(this, STEP);
            } else {
                mRunning = false;
            }
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getResources().getColor(R.color.widget_countdown_bg));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(getResources().getColor(R.color.widget_countdown_ring));
        setGravity(Gravity.CENTER);
        // White is applied only when the XML sets no android:textColor, and the skip label only
        // when there is no text, so layout attributes win.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        if (getText().length() == 0) {
            setText(R.string.widget_countdown_skip);
        }
    }

    public void setProgressType(ProgressType progressType) {
        mProgress = 100;
        invalidate();
    }

    /** 开始走进度，重复调用无效 */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        mHandler.post(mTick);
    }

    /** 停止，可在未开始或已停止时调用 */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The fill is inset by a full stroke and the arc rect by half a stroke, so the centered
        // ring stroke stays inside the view.
        canvas.drawCircle(cx, cy, size / 2f - stroke, mCirclePaint);
        mArcRect.set(cx - size / 2f + stroke / 2f, cy - size / 2f + stroke / 2f,
                cx + size / 2f - stroke / 2f, cy + size / 2f - stroke / 2f);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 50 draws half a
        // ring.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mRingPaint);
        // Drawn last so the text sits over the circle and ring.
        super.onDraw(canvas);
    }
}
