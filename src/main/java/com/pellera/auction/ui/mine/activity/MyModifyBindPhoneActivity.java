/*
 * Shows the currently bound phone passed in the intent extras, requests a verification code with a
 * 60-second resend countdown, and calls presenter.modifyBindPhone once a code is entered. On
 * success, a confirm dialog opens MyBindPhoneActivity and forwards pwd_empty_flag. The countdown
 * is one Runnable that reposts itself on a main-thread Handler each second while tvCode and
 * countTv swap visibility. The failure callbacks and onDestroy remove any pending tick.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.mine.presenter.BindPhonePresenter;
import com.pellera.auction.ui.mine.view.BindPhoneView;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.dialog.AlertDialog;

public class MyModifyBindPhoneActivity extends AppCompatActivity implements BindPhoneView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bind_top)
    TextView tvBindTop;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    private AlertDialog modifyBindPhoneDialog;
    /**
     * Read from the "moddify_phone" extra and handed to the presenter through getPhone. It stays
     * null when the intent has no extras.
     */
    private String phone;
    private BindPhonePresenter presenter;
    /**
     * Read from the extras, or 0 when the key is missing. It is only passed on to
     * MyBindPhoneActivity.
     */
    private int pwd_empty_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_modify_bind_phone);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        presenter = new BindPhonePresenter(this);
        // initBind must run first, because it fills phone, which the header text is built from.
        initBind();
        initModifyPhone(phone);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so the Runnable cannot touch the views after the activity is
        // destroyed.
        mTimerHandler.removeCallbacks(mCountRunnable);
        super.onDestroy();
    }

    private void initBind() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            phone = bundle.getString("moddify_phone");
            pwd_empty_flag = bundle.getInt("pwd_empty_flag");
        }
    }

    private void initModifyPhone(String phone) {
        tvTitle.setText(getText(R.string.modify_bind_phone));
        tvBindTop.setText(getText(R.string.please_input_phone)+phone+getText(R.string.receive_vcode));
        tvComplete.setText(getText(R.string.modify_phone_next));
        modifyBindPhoneDialog = new AlertDialog.Builder(this).setContentView(R.layout.dialog_confirm_layout)
                .formCenter(false)
                .customWidth(300)
                .create();
    }

    @Override
    public String getVcode() {
        return etVcode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPwd() {
        // This screen collects no password, so it always answers null.
        return null;
    }

    @Override
    public void getVCodeSuccess(CodeBean codeBean) {
        ToastUtil.shortShow(getResources().getString(R.string.get_invite_code_success));
    }

    @Override
    public void getVCodeFail(String msg) {
        ToastUtil.shortShow(msg);
        tvCode.setVisibility(View.VISIBLE);
        countTv.setVisibility(View.GONE);
        if (mTimerHandler != null && mCountRunnable != null){
            mTimerHandler.removeCallbacks(mCountRunnable);
        }
    }

    @Override
    public void bindPhoneSuccess(CodeBean codeBean) {
    }

    @Override
    public void modifyPhoneSuccess(CodeBean codeBean) {
        modifyBindPhoneDialog.setText(R.id.confirm_title_tv, getText(R.string.modify_phone_title));
        modifyBindPhoneDialog.setText(R.id.confirm_content_tv, getText(R.string.sure_modify_phone));
        modifyBindPhoneDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyBindPhoneDialog.dismiss();
            }
        });
        modifyBindPhoneDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen gets pwd_empty_flag unchanged. This activity is not finished
                // here, so it stays on the back stack.
                Intent intent = new Intent(MyModifyBindPhoneActivity.this, MyBindPhoneActivity.class);
                intent.putExtra("pwd_empty_flag",pwd_empty_flag);
                MyModifyBindPhoneActivity.this.startActivity(intent);
                modifyBindPhoneDialog.dismiss();
            }
        });
        modifyBindPhoneDialog.show();
    }

    /**
     * Restores the code button the same way as getVCodeFail. Both handler fields are set when the
     * object is built, so they are non-null here.
     */
    @Override
    public void bindPhoneFail(String msg) {
        ToastUtil.shortShow(msg);
        countTv.setVisibility(View.GONE);
        tvCode.setVisibility(View.VISIBLE);
        mTimerHandler.removeCallbacks(mCountRunnable);
    }

    /**
     * Shared by the click handler and the Runnable, and reset to 60 on every tv_code click.
     */
    private int count = 60;
    Handler mTimerHandler = new Handler();
    /**
     * Trace: the click sets count to 60 and posts the Runnable at once, so the first run shows 59.
     * Each later run comes 1000 ms after the previous one. When count reaches 0, the text shows 0,
     * countTv hides and tvCode returns, about 59 seconds after the click.
     */
    Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            count--;
            countTv.setText(count+"S后再获取");
            if (count<1){
                tvCode.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.GONE);
                mTimerHandler.removeCallbacks(mCountRunnable);
            } else {
                mTimerHandler.postDelayed(mCountRunnable,1000);
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The countdown starts without waiting for the server, and getVCodeFail undoes it.
            // Hiding tvCode stops a second click from starting a parallel countdown chain.
            case R.id.tv_code:
                presenter.getRegistCode("3");
                count = 60;
                countTv.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.GONE);
                mTimerHandler.post(mCountRunnable);
                break;
            case R.id.tv_complete:
                // Only emptiness is checked here. Whether the code is correct is left to the
                // presenter's request.
                if (TextUtils.isEmpty(getVcode())){
                    Toast.makeText(this, getText(R.string.please_input_invite_code),Toast.LENGTH_SHORT).show();
                } else {
                    presenter.modifyBindPhone(this);
                }
                break;
        }
    }

}
