/*
 * Runs a registration screen with phone number, SMS code and password fields. Tapping tv_code
 * checks the number, asks the presenter for a code with "0", and starts a countdown on
 * mTimerHandler that hides tv_code behind count_tv until it ends or registFail stops it. Tapping
 * tv_regist hands off to presenter.getRegist, which reads the fields back through the RegistView
 * getters; registSuccess then stores the number and password that LoginFragment.initData
 * pre-fills. The fragment is registered with EventBus between onCreateViewLazy and
 * onDestroyViewLazy, so app background and foreground events can pause and resume AnalyseUtil
 * timing.
 */
package com.pellera.auction.ui.account.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellera.auction.R;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.ui.account.activity.AgreementActivity;
import com.pellera.auction.ui.account.presenter.RegistPresenter;
import com.pellera.auction.ui.account.view.RegistView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 */
@SuppressLint("ValidFragment")
public class RegistFragment extends LazyFragment implements RegistView, View.OnClickListener {

    private EditText edit_email, edit_code, edit_password;
    private TextView tv_regist, tv_code, tv_agreement;
    private Context context;
    private RegistPresenter presenter;
    /**
     * Seconds left in the code countdown; reset to 60 on each request.
     */
    private int count = 60;

    private AnalyseUtil mAnalyseUtil;
    private TextView count_tv;

    public static RegistFragment getInstance() {
        return new RegistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fr_regist);
        context = getActivity();
        mAnalyseUtil = new AnalyseUtil();
        // Paired with the unregister in onDestroyViewLazy; registration needs the @Subscribe
        // method onBackOrForeCallback.
        EventBus.getDefault().register(this);
        presenter = new RegistPresenter(this);
        initView();
        initAgreementUrl();
    }

    private void initAgreementUrl() {
        SpannableStringBuilder multiWord = new SpannableStringBuilder();
        multiWord.append(getText(R.string.user_agreement));
        multiWord.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.first_theme_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same span layout as the login screen: the click and underline run from use_text to
        // length - 1, and use_text must be present.
        multiWord.setSpan(new MyClickText(context), multiWord.toString().indexOf((String)
                        getText(R.string.use_text)),
                multiWord.length() - 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        multiWord.setSpan(underlineSpan, multiWord.toString().indexOf((String)
                        getText(R.string.use_text)),
                multiWord.length() - 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(multiWord);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
    }

    private void initView() {
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        count_tv = (TextView) findViewById(R.id.count_tv);

        tv_regist.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // startRecord and stopRecord bracket the time the fragment is visible, which is reported
        // under USER_REGISTER.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        mAnalyseUtil.stopRecord(AnalyseConst.USER_REGISTER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        // Tags other than the two foreground/background ones are ignored.
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.USER_REGISTER);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        // Removing the callbacks stops the countdown from updating views after they are destroyed.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        mTimerHandler.removeCallbacks(mCountRunnable);
    }

    @Override
    public String getEmail() {
        String emailOrPhone = edit_email.getText().toString().trim();
        return emailOrPhone;
    }

    @Override
    public String getPwd() {
        return edit_password.getText().toString().trim();
    }

    @Override
    public String getVcode() {
        return edit_code.getText().toString().trim();
    }

    @Override
    public String getInvitationCode() {
        // Always empty, so registration never sends an invitation code.
        return "";
    }

    @Override
    public void registSuccess(String message) {
        ToastUtil.shortShow(message);
        // Keys match those LoginFragment.initData reads, so the login form comes up pre-filled.
        SPUtils.getInstance(getActivity()).putValue("email", getEmail());
        SPUtils.getInstance(getActivity()).putValue("password", getPwd());
    }

    @Override
    public void registFail(String msg) {
        // Restores the code button and stops the countdown so the user can request again straight
        // away.
        tv_code.setVisibility(View.VISIBLE);
        count_tv.setVisibility(View.INVISIBLE);
        if (mTimerHandler != null && mCountRunnable != null) {//关闭倒计时
            mTimerHandler.removeCallbacks(mCountRunnable);
        }
        ToastUtil.shortShow(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                if (TextUtils.isEmpty(getEmail())){
                    Toast.makeText(context, context.getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!Validator.isMobile(getEmail())){
                    Toast.makeText(context, context.getString(R.string.phone_not_right), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The request is sent before the countdown starts. post runs the runnable at once,
                // so the first label shown is 59.
                presenter.getRegistCode(getActivity(), "0");
                count = 60;
                count_tv.setVisibility(View.VISIBLE);
                tv_code.setVisibility(View.GONE);
                mTimerHandler.post(mCountRunnable);
                break;
            case R.id.tv_regist:
                // No local field checks happen here; only network availability is tested before
                // handing off to the presenter.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    presenter.getRegist((Activity) context);
                }else{
                    ToastUtil.shortShow(context.getResources().getString(R.string.check_net));
                }
                break;
            default:
                break;
        }

    }

    //用户协议跳转
    class MyClickText extends ClickableSpan {
        private Context context;

        public MyClickText(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Removes the default underline and sets the colour; the visible underline comes from
            // the separate UnderlineSpan.
            ds.setColor(getResources().getColor(R.color.regist_text_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Without a cached start configuration the tap does nothing.
            StartConfigBean startBean = (StartConfigBean) SPUtils.getInstance(context).getObjectPreferences("start_config");
            if (startBean != null) {
                StartConfigBean.DataBean data = startBean.getData();
                String agreement_url = data.getAgreement_url();
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("agreement_url", agreement_url);
                startActivity(intent);
            }
        }
    }

    Handler mTimerHandler = new Handler();
    /**
     * Each run decrements first: from 60 it shows 59, 58, and so on at 1000 ms intervals. When
     * count reaches 0 it shows 0 once, hides the label, restores tv_code and stops reposting,
     * about 59 seconds after the tap.
     */
    Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            count--;
            count_tv.setText(count + "S后再获取");
            if (count < 1) {
                tv_code.setVisibility(View.VISIBLE);
                count_tv.setVisibility(View.INVISIBLE);
                mTimerHandler.removeCallbacks(mCountRunnable);
            } else {
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };
}
