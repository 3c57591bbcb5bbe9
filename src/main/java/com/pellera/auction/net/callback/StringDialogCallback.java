/*
 * Shows a spinner dialog when an OkGo string request starts and dismisses it in onAfter, which
 * receives the response string and any exception. Subclasses supply the success handling and get
 * the dialog without extra code.
 */
package com.pellera.auction.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

/**
 * Des:请求期间显示加载对话框的 StringCallback
 */
public abstract class StringDialogCallback extends StringCallback {
    private ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        // Created with the given activity, so build this callback on the UI thread while that
        // activity is alive.
        dialog = new ProgressDialog(activity);
        // Set here because window features must be requested before the dialog is first shown.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The isShowing check stops a repeated onBefore from showing the dialog twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // A failing dismiss is caught so that it does not break the rest of the request's
        // completion.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            // 页面已销毁
            ex.printStackTrace();
        }
    }
}
