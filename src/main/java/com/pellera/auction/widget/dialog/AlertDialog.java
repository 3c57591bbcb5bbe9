/*
 * Builds a centred dialog whose content is a layout inflated once, inside Builder.create. The
 * Builder collects the layout id, dim amount, cancelability, animation flag, width in dp and
 * per-view texts. create then inflates the layout, constructs the dialog, applies the texts
 * through the dialog's own setText, and finally adjusts the window attributes. After creation,
 * getView looks views up inside the content view and caches them by id. setText and
 * setOnclickListener share that cache and quietly skip ids the layout lacks.
 */
package com.pellera.auction.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellera.auction.R;

/**
 * 自定义布局的居中弹窗，由Builder创建，创建时即装好内容布局
 */
public class AlertDialog extends Dialog {

    private final View mContentView;
    /**
     * Cache of views already found by id. Only non-null lookups are stored, so an id missing from
     * the layout is searched again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    private AlertDialog(Context context, View contentView) {
        super(context, R.style.WidgetAlertDialog);
        mContentView = contentView;
        setContentView(contentView);
    }

    /**
     * The cast trusts the caller's expected type. Asking for a TextView at an id that holds
     * another view type therefore fails with ClassCastException where the result is assigned, as
     * in setText, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * -1 means no dim amount was set. create only touches dimAmount and FLAG_DIM_BEHIND when
         * this is 0 or more, and otherwise leaves the window's own dim settings alone.
         */
        private float mDimAmount = -1;
        private boolean mCancelable = true;
        private boolean mAnimation;
        /**
         * 0 or less means the dialog wraps its content; a positive value is converted to pixels in
         * create.
         */
        private int mWidthDp;
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** 居中显示；true时带窗口进出动画 */
        public Builder formCenter(boolean animation) {
            mAnimation = animation;
            return this;
        }

        /** 宽度，单位dp */
        public Builder customWidth(int widthDp) {
            mWidthDp = widthDp;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public AlertDialog create() {
            // Inflated with a null parent, so the layout root's own layout_width and layout_height
            // attributes are not applied.
            View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            AlertDialog dialog = new AlertDialog(mContext, contentView);
            dialog.setCancelable(mCancelable);
            // Texts are applied only after the dialog exists, because setText resolves ids through
            // the dialog's view cache. Ids absent from the layout are skipped.
            for (int i = 0; i < mTexts.size(); i++) {
                dialog.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // dp to px with rounding: 300 dp at density 2.75 gives 300 × 2.75 + 0.5 = 825.5,
                // which truncates to 825 px.
                lp.width = mWidthDp > 0
                        ? (int) (mWidthDp * mContext.getResources().getDisplayMetrics().density + 0.5f)
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                // A dim amount of exactly 0 still adds FLAG_DIM_BEHIND, giving a fully transparent
                // dim.
                if (mDimAmount >= 0) {
                    lp.dimAmount = mDimAmount;
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                if (mAnimation) {
                    lp.windowAnimations = android.R.style.Animation_Dialog;
                }
                // setAttributes makes the window apply the edited size, gravity, dim and
                // animation.
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
