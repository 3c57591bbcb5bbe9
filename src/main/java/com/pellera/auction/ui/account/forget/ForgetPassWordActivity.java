/*
 * Password reset screen driven by LoginPresenter, which reports back through the ForgetView
 * callbacks. The user enters a phone number, checked with Validator.isMobile even though the field
 * is named email, then requests a code. That request starts a 60-second countdown that swaps the
 * code button for a counter. Submitting checks the number again plus a new password of at least 6
 * characters. AnalyseUtil records time on screen between onStart and onStop and is told of app
 * background and foreground switches through EventBus events.
 */
package com.pellera.auction.ui.account.forget;

import android.content.Context;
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
import com.pellera.auction.base.EventObj;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.account.presenter.LoginPresenter;
import com.pellera.auction.ui.account.view.ForgetView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPassWordActivity extends AppCompatActivity implements ForgetView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Built with this activity as its ForgetView, so the presenter's results arrive in the
     * inviteCode and forgetPwd callbacks.
     */
    private LoginPresenter presenter;
    /**
     * Seconds left before a new code may be requested; reset to 60 on each request.
     */
    private int count = 60;
    private Context context;
    private AnalyseUtil mAnalyseUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_pass_word);
        mAnalyseUtil = new AnalyseUtil();
        // Registered in onCreate and unregistered in onDestroy, so events reach only a live
        // screen.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        context = this;
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        titleTv.setText(R.string.forget_title);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopRecord in onStop so that each visible span is recorded.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // FORGET_PASSWORD is passed to both stopRecord and onBackGround; keep the two values equal.
        mAnalyseUtil.stopRecord(AnalyseConst.FORGET_PASSWORD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending countdown tick so that it cannot update views after the activity is
        // gone.
        mTimerHandler.removeCallbacks(mCountRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if(mAnalyseUtil != null){
            // Only the two tags "on_back_ground" and "on_fore_ground" are acted on; any other tag
            // is ignored.
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.FORGET_PASSWORD);
            }
            else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    public String getUserEmail() {
        // Trimmed, so surrounding spaces do not make a valid number fail Validator.isMobile.
        return editEmail.getText().toString().trim();
    }

    @Override
    public String getInviteCode() {
        return editCode.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return editPassword.getText().toString().trim();
    }

    @Override
    public void inviteCodeSuccess(CodeBean codeBean) {
        ToastUtil.shortShow(context.getResources().getString(R.string.get_invite_code_success));
    }

    @Override
    public void inviteCodeFail(String msg) {

        ToastUtil.shortShow(msg);

    }

    @Override
    public void forgetPwdSuccess(CodeBean bean) {
        ToastUtil.shortShow(context.getResources().getString(R.string.modify_pwd_successful));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void forgetPwdFail(String msg) {
        // Restores the code button and stops the countdown, so a new code can be requested at
        // once.
        tvCode.setVisibility(View.VISIBLE);
        countTv.setVisibility(View.INVISIBLE);
        if (mTimerHandler != null && mCountRunnable != null) {
            mTimerHandler.removeCallbacks(mCountRunnable);
        }
        ToastUtil.shortShow(msg);
    }

    Handler mTimerHandler = new Handler();

    /**
     * Counts down once per second. Posted right after count is reset to 60, the first run shows
     * 59, the next shows 58 a second later, and so on. At about 59 seconds count reaches 0, the
     * counter hides and the code button returns.
     */
    Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            count--;
            countTv.setText(count + "S后再获取");
            if (count < 1) {
                tvCode.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.INVISIBLE);
                // What ends the loop is skipping postDelayed; this call only removes any other
                // queued copy.
                mTimerHandler.removeCallbacks(mCountRunnable);
            } else {
                mTimerHandler.postDelayed(mCountRunnable, 1000);
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(getUserEmail())) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
                } else if (!Validator.isMobile(getUserEmail())) {
                    Toast.makeText(context, context.getResources().getString(R.string.phone_not_right), Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts without waiting for the presenter's reply. While it
                    // runs the code button is GONE, so it cannot be tapped again to queue a second
                    // runnable.
                    presenter.getRegistCode("1");
                    count = 60;
                    countTv.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.GONE);
                    mTimerHandler.post(mCountRunnable);
                }
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(getUserEmail())) {
                    String message = (String) getText(R.string.please_input_phone);
                    Toast.makeText(ForgetPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                } else if (!Validator.isMobile(getUserEmail())) {
                    String message = (String) getText(R.string.phone_not_right);
                    Toast.makeText(ForgetPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getPwd())) {
                    String message = (String) getText(R.string.please_input_password);
                    Toast.makeText(ForgetPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                } else if (getPwd().length() < 6) {
                    ToastUtil.shortShow(getResources().getString(R.string.password_lenth));
                } else {
                    presenter.forgetPwd();
                }
                break;
            default:
                break;
        }
    }
}
