/*
 * Full-width dialog pinned to the bottom of the screen that lists the given strings and forwards
 * taps to a listener. The constructor only stores the activity, listener and names. onCreate
 * inflates the layout, resizes the window and wires the list and the cancel button, so the names
 * list is read when the dialog is first created.
 */
package com.pellera.auction.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellera.auction.R;

import java.util.List;

/**
 * 底部选项弹窗：列出给定的选项，点击回调位置，另有取消按钮
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity mActivity;
    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; the window rejects the
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutInflater().inflate(R.layout.widget_select_dialog, null));
        Window window = getWindow();
        // Window attributes are rewritten after the content is set, so the dialog spans the width,
        // wraps its content and sits at the bottom edge.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        ListView listView = (ListView) findViewById(R.id.widget_select_list);
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.widget_select_dialog_item, mNames));
        listView.setOnItemClickListener(this);
        findViewById(R.id.widget_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog stays open after a pick, and with a null listener a tap does nothing.
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }
}
