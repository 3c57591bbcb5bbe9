/*
 * Lets the user type a nickname and hands it back to the calling screen as an activity result.
 * setBaseContentView inflates the layout and binds the views, and one click handler serves both
 * title-bar buttons: back finishes with no result set, while the right-hand button checks the
 * trimmed input and returns it under the "nick_name" extra with
 * Constants.RESULT_CODE_SET_NICK_NAME.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.Constants;
import com.pellera.auction.utils.StringUtils;

public class EditNickNameActivity extends BaseImmersiveActivity {


    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.nick_name_et)
    EditText mNickNameEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_edit_nickname);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; until then mTitleText is null and the next call would fail.
        ButterKnife.bind(this);


        mTitleText.setText("修改昵称");

    }


    @OnClick({R.id.title_back, R.id.right_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_btn:
                // Trimming makes whitespace-only input count as empty, and "  Bob " is returned as
                // "Bob".
                String nickName = mNickNameEt.getText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent();
                    intent.putExtra("nick_name", nickName);
                    // A caller has to match this result code and read the "nick_name" extra;
                    // pressing back returns without any result data.
                    setResult(Constants.RESULT_CODE_SET_NICK_NAME, intent);
                    finish();
                }
                break;
        }
    }

}
