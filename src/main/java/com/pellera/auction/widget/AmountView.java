/*
 * Quantity picker with minus and plus buttons around an editable number. Both buttons go through
 * onClick, which reads the text via getAmount, steps it by one within 1..999 and writes it back
 * with the cursor at the end. Typed text isn't limited until it is read.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellera.auction.R;

/**
 * 数量选择：减号、可输入的数字、加号
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_AMOUNT = 999;

    private EditText mEtAmount;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_amount_view, this);
        mEtAmount = (EditText) findViewById(R.id.widget_amount_input);
        findViewById(R.id.widget_amount_minus).setOnClickListener(this);
        findViewById(R.id.widget_amount_plus).setOnClickListener(this);
    }

    /** 当前数量，空或非法输入为0 */
    public int getAmount() {
        String text = mEtAmount.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Above 999 reads as 999; non-numeric or overflowing text, e.g. "abc" or a 12-digit
            // number, reads as 0, while "-5" reads as -5.
            return Math.min(Integer.parseInt(text), MAX_AMOUNT);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int amount = getAmount();
        if (v.getId() == R.id.widget_amount_minus) {
            // From empty text (0) minus gives 1, the same as plus, because the floor is 1.
            amount = Math.max(1, amount - 1);
        } else {
            amount = Math.min(MAX_AMOUNT, amount + 1);
        }
        mEtAmount.setText(String.valueOf(amount));
        mEtAmount.setSelection(mEtAmount.getText().length());
    }
}
