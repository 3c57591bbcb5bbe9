/*
 * Dialog showing one message with a confirm button that dismisses it. showPopupWindow shows the
 * dialog, then scales its content from 60% to full size around its center over 200 ms. Touching
 * outside never closes it, and setBackPressEnable decides whether the back key can.
 */
package com.pellera.auction.utils.basepopu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pellera.auction.R;

/**
 * 居中缩放弹出的提示（系统维护信息），带"知道了"按钮
 */
public class ScalePopup extends Dialog {

    private final View mContentView;

    public ScalePopup(Activity context, String content) {
        super(context, R.style.WidgetAlertDialog);
        mContentView = getLayoutInflater().inflate(R.layout.widget_scale_popup, null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(false);
        ((TextView) mContentView.findViewById(R.id.widget_popup_content)).setText(content);
        mContentView.findViewById(R.id.widget_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** false时返回键关不掉 */
    public void setBackPressEnable(boolean enable) {
        setCancelable(enable);
    }

    public void showPopupWindow() {
        // show() runs first so the content is attached to a window when the scale animation
        // starts.
        show();
        ScaleAnimation anim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        mContentView.startAnimation(anim);
    }
}
