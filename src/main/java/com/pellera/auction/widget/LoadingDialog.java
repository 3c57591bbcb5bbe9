/*
 * Wraps a Dialog that shows an inflated loading view with a spinning image and an optional
 * message, and closes itself after a timeout. The constructor inflates the layout, builds the
 * dialog and then creates the timeout task. show starts the animation, shows the dialog and
 * schedules that task on a Handler. dismiss, the timeout and onDestroy each close the dialog, but
 * only the timeout path notifies the registered listener, and only while the dialog is still
 * showing.
 */
package com.pellera.auction.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellera.auction.R;

public class LoadingDialog {
    private Activity activity;
    private View view;
    private Dialog loadingDialog;
    private ImageView loadingImg;
    private TextView tipText;
    private Handler handler = new Handler();
    /**
     * Timeout in milliseconds, 6000 by default; setTimeOut only affects later calls to show,
     * because the delay is read when show posts the task.
     */
    private long TimeOut = 6000;
    private Runnable runnable;
    private DilaLogTimeOutdismissListener dilaLogdismissListener;

    public LoadingDialog(Activity context) {
        activity = context;
        init(context);
        initTask();
    }

    public void init(Activity context) {
        view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
        LinearLayout ll_Loading = (LinearLayout) view.findViewById(R.id.dialog_view);
        loadingImg = (ImageView) view.findViewById(R.id.loading_iv);
        tipText = (TextView) view.findViewById(R.id.loading_msg);
        loadingDialog = new Dialog(context,R.style.dialog);
        // This call also attaches the inflated view as the dialog content, so the dialog has no
        // content until it runs.
        setCanceledOnTouchOutside(true);
    }

    public void setTimeOut(long timeOut) {
        TimeOut = timeOut;
    }

    public void show() {
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_dialog_anim);
        loadingImg.startAnimation(operatingAnim);
        loadingDialog.show();
        // The timeout runs through a Handler built without a Looper, so it runs on the thread that
        // created this object. A timeout left from an earlier show is dropped first.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TimeOut);
    }

    public LoadingDialog setDialogText(String msg) {
        // Null or empty text keeps the previous message; returning this allows chaining, for
        // example setDialogText(msg).show().
        if (!TextUtils.isEmpty(msg)) {
            LoadingDialog.this.tipText.setText(msg);
        }
        return this;
    }

    private void initTask() {
        runnable = new Runnable() {
            @Override
            public void run() {
                timeoutCancel("");
            }
        };
    }

    /**
     * Leaves the timeout task posted; when it fires later it finds the dialog not showing and does
     * nothing.
     */
    public void dismiss() {
        loadingDialog.dismiss();
    }

    /**
     * 超时后的处理
     */
    private void timeoutCancel(String message) {
        // This check stops the listener firing when the dialog was already dismissed by hand
        // before the timer ran.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            if (null != dilaLogdismissListener) {
                dilaLogdismissListener.dismiss();
            }
        }
    }

    /**
     * activity 销毁时的处理
     */
    public void onDestroy() {
        loadingDialog.dismiss();
        handler.removeCallbacks(runnable);
    }

    public void setDilaLogdismissListener(DilaLogTimeOutdismissListener listener) {
        dilaLogdismissListener = listener;
    }

    public void setCanceledOnTouchOutside(boolean isClick) {
        loadingDialog.setCanceledOnTouchOutside(isClick);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.setCancelable(isClick);
    }

    /**
     * 定义callback 在超时后仍然没有收到回报
     */
    public interface DilaLogTimeOutdismissListener {
        public void dismiss();
    }

}
