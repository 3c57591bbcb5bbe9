/*
 * Installs a click listener that tells single from double taps by deferring each first click for
 * DOUBLE_TIME ms on the main looper. Each registered view gets its own handler and pending
 * runnable. A second click inside the window cancels the pending single and fires OnDoubleClick;
 * otherwise the delayed runnable fires OnSingleClick.
 */
package com.pellera.auction.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Des:单击/双击区分, 第二次点击在间隔内到达则为双击, 否则延时回调单击
 */
public class DoubleClickListener {
    private static final long DOUBLE_TIME = 300;

    public interface OnDoubleClickListener {
        void OnSingleClick(View v);

        void OnDoubleClick(View v);
    }

    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private Runnable pendingSingle;

            @Override
            public void onClick(final View v) {
                // A non-null pendingSingle means a first click is still waiting, so this click
                // completes a double click; a third quick click then starts a fresh single.
                if (pendingSingle != null) {
                    handler.removeCallbacks(pendingSingle);
                    pendingSingle = null;
                    listener.OnDoubleClick(v);
                } else {
                    pendingSingle = new Runnable() {
                        @Override
                        public void run() {
                            pendingSingle = null;
                            listener.OnSingleClick(v);
                        }
                    };
                    handler.postDelayed(pendingSingle, DOUBLE_TIME);
                }
            }
        });
    }
}
