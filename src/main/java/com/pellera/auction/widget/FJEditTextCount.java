/*
 * Multi-line text input capped at 200 characters, with a live counter label below it. A length
 * filter enforces the cap and a text watcher rewrites the counter after every edit. The hint and
 * minimum height are only stored by their setters and reach the EditText once show() is called.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellera.auction.R;

/**
 * 带字数统计的多行输入框，右下角显示 已输入/上限
 */
public class FJEditTextCount extends LinearLayout {

    private static final int MAX_LENGTH = 200;

    private EditText mEtContent;
    private TextView mTvCount;
    private String mHint;
    private int mMinHeight;

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_fj_edit_text_count, this);
        mEtContent = (EditText) findViewById(R.id.widget_fjetc_input);
        mTvCount = (TextView) findViewById(R.id.widget_fjetc_count);
        // The filter truncates typing or pasting beyond MAX_LENGTH, so the counter can never read
        // more than 200/200.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Called once here so the counter shows a value before any edit happens.
        updateCount();
    }

    public FJEditTextCount setEtHint(String hint) {
        mHint = hint;
        return this;
    }

    public FJEditTextCount setEtMinHeight(int px) {
        mMinHeight = px;
        return this;
    }

    /** 应用提示语和最小高度 */
    public void show() {
        // A null hint or a non-positive height leaves the layout's own value in place, so calling
        // show() without the setters changes nothing.
        if (mHint != null) {
            mEtContent.setHint(mHint);
        }
        if (mMinHeight > 0) {
            mEtContent.setMinHeight(mMinHeight);
        }
    }

    public String getText() {
        return mEtContent.getText().toString();
    }

    private void updateCount() {
        mTvCount.setText(mEtContent.getText().length() + "/" + MAX_LENGTH);
    }
}
