/*
 * Binds a phone number to the account: the user requests a verification code, enters it and, when
 * required, a login password, then submits through BindPhonePresenter, which reports back through
 * the BindPhoneView success and fail callbacks. The getters expose the trimmed inputs for the
 * presenter. A 60-second countdown driven by mTimerHandler and mCountRunnable hides the get-code
 * button after a request; the fail callbacks and onDestroy cancel it. The pwd_empty_flag extra
 * decides whether the password row is shown and required, and analytics recording follows onStart,
 * onStop and EventBus background and foreground events.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.ui.mine.presenter.BindPhonePresenter;
import com.pellera.auction.ui.mine.view.BindPhoneView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;
import com.pellera.auction.widget.dialog.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBindPhoneActivity extends AppCompatActivity implements BindPhoneView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_bind_top)
    TextView tvBindTop;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;


    /**
     * 0 shows the password row and makes it required, 1 hides it; a missing extra or missing
     * bundle leaves 0, and any other value keeps the layout's own visibility.
     */
    private int pwd_empty_flag;
    private BindPhonePresenter presenter;
    private AlertDialog modifyBindPhoneDialog;
    private AnalyseUtil mAnalyseUtil;
    /**
     * Seconds left in the countdown; reset to 60 on each code request.
     */
    private int count = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since a window feature cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        presenter = new BindPhonePresenter(this);
        initBindPhone();
        // Built once here; its texts and button listeners are filled in only when binding
        // succeeds.
        modifyBindPhoneDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_confirm_layout)
                .formCenter(false)
                .customWidth(300)
                .create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.BIND_PHONE);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before super.onDestroy so the countdown does not keep updating
        // views after the activity is gone.
        EventBus.getDefault().unregister(this);
        mTimerHandler.removeCallbacks(mCountRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                //捕获暂停的界面
                mAnalyseUtil.onBackGround(AnalyseConst.BIND_PHONE);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }


    private void initBindPhone() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pwd_empty_flag = extras.getInt("pwd_empty_flag");
        }
        switch (pwd_empty_flag) {
            case 0:
                llLoginPwd.setVisibility(View.VISIBLE);
                break;
            case 1:
                llLoginPwd.setVisibility(View.GONE);
                break;
        }
        tvTitle.setText(getText(R.string.bind_phone));
        tvBindTop.setText(getText(R.string.bind_phone_give_you_safety));
    }

    @Override
    public String getVcode() {
        return etVcode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return etLoginPwd.getText().toString().trim();
    }

    @Override
    public void getVCodeSuccess(CodeBean codeBean) {
        ToastUtil.shortShow(getResources().getString(R.string.get_invite_code_success));
    }

    @Override
    public void getVCodeFail(String msg) {
        ToastUtil.shortShow(msg);
        tvCode.setVisibility(View.VISIBLE);
        countTv.setVisibility((View.GONE));
        if (mTimerHandler != null && mCountRunnable != null) {
            mTimerHandler.removeCallbacks(mCountRunnable);
        }

    }

    @Override
    public void bindPhoneSuccess(CodeBean codeBean) {
        // The bound number is saved in SPUtils under the key "email".
        SPUtils.getInstance(this).putValue("email", getPhone());
        modifyBindPhoneDialog.setText(R.id.confirm_title_tv, getText(R.string.modify_phone_title));
        modifyBindPhoneDialog.setText(R.id.confirm_content_tv, getText(R.string.sure_bind_phone));
        modifyBindPhoneDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyBindPhoneDialog.dismiss();
            }
        });

        modifyBindPhoneDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog, shows a toast and opens MainActivity; this
                // activity itself is not finished here.
                modifyBindPhoneDialog.dismiss();
                ToastUtil.shortShow(getResources().getString(R.string.modify_phone_sucess));
                Intent intent = new Intent(MyBindPhoneActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        modifyBindPhoneDialog.show();

    }

    @Override
    public void modifyPhoneSuccess(CodeBean codeBean) {

    }

    @Override
    public void bindPhoneFail(String msg) {
        ToastUtil.shortShow(msg);
        // Restores the get-code button and stops the countdown so the user can request a new code
        // at once.
        countTv.setVisibility(View.GONE);
        tvCode.setVisibility(View.VISIBLE);
        mTimerHandler.removeCallbacks(mCountRunnable);
    }

    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // Checks run in order: phone empty, code empty, phone format, then password only
                // when pwd_empty_flag is 0; the first failure shows a toast and nothing is sent.
                if (TextUtils.isEmpty(getPhone())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getVcode())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_invite_code), Toast.LENGTH_SHORT).show();
                } else if (!Validator.isMobile(getPhone())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_right_phone), Toast.LENGTH_SHORT).show();
                } else if (pwd_empty_flag == 0 && TextUtils.isEmpty(getPwd())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_login_pwd), Toast.LENGTH_SHORT).show();
                } else {
                    presenter.bindPhone(MyBindPhoneActivity.this);
                }
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(getPhone())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
                } else if (!Validator.isMobile(getPhone())) {
                    Toast.makeText(MyBindPhoneActivity.this, getText(R.string.please_input_right_phone), Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts as soon as the request is issued, without waiting for
                    // its answer; getVCodeFail rolls the buttons back if it fails.
                    presenter.getRegistCode("2");
                    count = 60;
                    countTv.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.GONE);
                    // post runs the first tick without delay, so the label immediately reads 59.
                    mTimerHandler.post(mCountRunnable);
                }
                break;
        }
    }


    Handler mTimerHandler = new Handler();
    Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrement happens before display: starting from 60, ticks 1 to 59 show 59 down to 1
            // and each schedules the next after 1000 ms; tick 60 brings count to 0, which hides
            // the label, shows the get-code button again and schedules nothing.
            count--;
            countTv.setText(count + "S后再获取");
            if (count < 1) {
                tvCode.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.GONE);
                mTimerHandler.removeCallbacks(mCountRunnable);
            } else {
                mTimerHandler.postDelayed(mCountRunnable, 1000);
            }
        }
    };
}
