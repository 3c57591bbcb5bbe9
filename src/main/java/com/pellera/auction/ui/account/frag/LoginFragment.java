/*
 * Runs a login screen that accepts a phone number and password, or hands off to QQ or WeChat
 * authorization through the UMeng share API. Phone login is checked locally first, then the
 * non-cancelable dialog is shown and the presenter, which was built with this fragment as its
 * LoginContract.View, is asked to log in. Third-party login gathers the profile returned to
 * authListener into the unionid, iconurl and screen_name fields, encrypts the id, and sends a
 * parameter map to presenter.thirdPartyLogin. Both success callbacks close the dialog and share
 * loginSameFun. Views, presenter and mActivity are set in onCreateViewLazy, and every later
 * callback relies on that having run.
 */
package com.pellera.auction.ui.account.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pellera.auction.R;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.ui.account.activity.AgreementActivity;
import com.pellera.auction.ui.account.activity.SystemServiceActivity;
import com.pellera.auction.ui.account.contract.LoginContract;
import com.pellera.auction.ui.account.forget.ForgetPassWordActivity;
import com.pellera.auction.ui.account.model.SpLoginSaveInfo;
import com.pellera.auction.ui.account.presenter.LoginPresenter;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.ChannelUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.RSA;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends LazyFragment implements View.OnClickListener, LoginContract.View {

    private EditText edit_email, edit_password;
    private TextView tv_login, tv_forget, tv_qq, tv_weixin;
    private TextView tv_agreement;
    /**
     * Captured in onCreateViewLazy before initView, because the ProgressDialog is built from it;
     * it stays null until then.
     */
    private Activity mActivity;
    private LoginPresenter presenter;
    /**
     * Shared by phone and third-party login; it is closed in loginSuccess, loginFail,
     * thirdLoginSuccess and the authListener error, cancel and encryption-failure paths.
     */
    private ProgressDialog mLoadingDialog;
    private AnalyseUtil mAnalyseUtil;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, mActivity before
        // initView builds the dialog, and initView before initAgreementUrl uses tv_agreement.
        setContentView(R.layout.fr_login);
        presenter = new LoginPresenter(this);
        mAnalyseUtil = new AnalyseUtil();
        mActivity = getActivity();

        initView();
        initAgreementUrl();
        initListener();
    }

    private void initListener() {
        tv_forget.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
    }

    private void initView() {
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);

        mLoadingDialog = new ProgressDialog(mActivity);
        mLoadingDialog.setMessage("正在登录中...");
        // Non-cancelable so the user cannot dismiss the dialog while a request is in flight; only
        // the callbacks close it.
        mLoadingDialog.setCancelable(false);
    }

    //设置用户协议
    private void initAgreementUrl() {
        SpannableStringBuilder multiWord = new SpannableStringBuilder();
        multiWord.append(getText(R.string.user_you_agreement));
        // Colours only the first character of the agreement text with the theme colour (range 0 to
        // 1).
        multiWord.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.first_theme_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable range runs from the first occurrence of use_text to length - 1, so the
        // final character is left out; for a 20-character string with use_text at 12, characters
        // 12 to 18 react. use_text must occur in the string, or indexOf gives -1 and setSpan
        // rejects the range.
        multiWord.setSpan(new MyClickText(mActivity), multiWord.toString().indexOf((String)
                        getText(R.string.use_text)),
                multiWord.length() - 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate UnderlineSpan is needed because MyClickText.updateDrawState turns the
        // ClickableSpan underline off.
        UnderlineSpan underlineSpan = new UnderlineSpan();
        multiWord.setSpan(underlineSpan, multiWord.toString().indexOf((String)
                        getText(R.string.use_text)),
                multiWord.length() - 1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(multiWord);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan; the
        // transparent highlight hides the press background.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResumeLazy() {
        // Runs on every lazy resume, so both fields are refilled from preferences each time and
        // any unsaved edits are overwritten.
        initData();
    }

    private void initData() {
        // Reads the keys that RegistFragment.registSuccess writes after a successful sign-up.
        String userEmail = (String) SPUtils.getInstance(mActivity).getValue("email", String.class);
        String userPwd = (String) SPUtils.getInstance(mActivity).getValue("password", String.class);
        edit_email.setText(userEmail);
        edit_password.setText(userPwd);
    }

    @Override
    public void onClick(View v) {
        // For tv_login the checks run in order and the first that fails shows its toast and breaks
        // out, so only one message is shown per tap.
        switch (v.getId()) {
            case R.id.tv_login:
                if (TextUtils.isEmpty(getUserEmail())) {
                    ToastUtil.shortShow(getActivity().getResources().getString(R.string.please_input_phone));
                    break;
                }
                if (!Validator.isMobile(getUserEmail())) {
                    ToastUtil.shortShow(getActivity().getString(R.string.phone_not_right));
                    break;
                }
                if (TextUtils.isEmpty(getUserPassWord())) {
                    ToastUtil.shortShow(getActivity().getResources().getString(R.string.please_input_password));
                    break;
                }
                // Length is measured after trimming, so "12345 " counts as 5 characters and is
                // rejected.
                if (getUserPassWord().length() < 6) {
                    ToastUtil.shortShow(getActivity().getResources().getString(R.string.password_lenth));
                    break;
                }
                // The dialog is shown only when a request is actually sent; with no network only a
                // toast appears.
                if (NetworkUtil.isNetworkAvailable(mActivity)) {
                    SocializeUtils.safeShowDialog(mLoadingDialog);
                    presenter.login(mActivity);
                } else {
                    ToastUtil.shortShow(mActivity.getResources().getString(R.string.check_net));
                }

                break;
            case R.id.tv_forget:
                Intent intent = new Intent(mActivity, ForgetPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_qq:
                // Records the QQ button tap for analytics, timestamped in seconds by getCtime.
                mAnalyseUtil.insertData(AnalyseConst.QQ_LOGIN, 0, getCtime(), 0);
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
                // Stores which platform was chosen under "platform" right after the authorization
                // request is started.
                SPUtils.getInstance(getActivity()).setObjectPreferences("platform", SHARE_MEDIA.QQ);
                break;
            case R.id.tv_weixin:
                mAnalyseUtil.insertData(AnalyseConst.WEIXIN_LOGIN, 0, getCtime(), 0);
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                SPUtils.getInstance(getActivity()).setObjectPreferences("platform", SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Whole seconds: 12,345 ms becomes 12.
     */
    private long getCtime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 获取用户名密码
     */
    @Override
    public String getUserEmail() {
        // Trimmed text of the first field; onClick validates it as a mobile number even though the
        // getter is named for email.
        return edit_email.getText().toString().trim();
    }

    @Override
    public String getUserPassWord() {
        return edit_password.getText().toString().trim();
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(LoginBean loginBean) {
        SocializeUtils.safeCloseDialog(mLoadingDialog);
        loginSameFun(loginBean);
    }

    @Override
    public void loginFail(String msg) {
        ToastUtil.shortShow(msg);
        SocializeUtils.safeCloseDialog(mLoadingDialog);
        // Besides the toast, a failed login also records isLogin as false in preferences.
        SPUtils.getInstance(getActivity()).putValue("isLogin", false);//标识已登出
    }

    /**
     * 第三方登录成功
     */
    @Override
    public void thirdLoginSuccess(LoginBean loginBean) {
        SocializeUtils.safeCloseDialog(mLoadingDialog);
        loginSameFun(loginBean);
    }

    /**
     * 登录成功共用语句
     */
    private void loginSameFun(LoginBean loginBean) {
        // Expects maintain_info to be present on every successful response.
        LoginBean.MaintainInfoBean maintain_info = loginBean.getMaintain_info();
        int idfa_pass = maintain_info.getIdfa_pass();
        String content = maintain_info.getContent();
        int type = maintain_info.getType();

        // A non-zero type with idfa_pass 0 opens SystemServiceActivity with the content text. A
        // non-zero type with any other idfa_pass does nothing, and the user stays on this screen.
        if (type != 0) {
            if (idfa_pass == 0) {
                Intent intent = new Intent(getActivity(), SystemServiceActivity.class);
                intent.putExtra("system_content", content);
                getActivity().startActivity(intent);
            }
        } else {
            // Only type 0 completes login: the data is saved before LOGIN_SUCCESS is posted, so
            // subscribers can read it, and then the host activity is finished.
            SpLoginSaveInfo.spLoginSaveInfo(getActivity(), loginBean);
            EventBus.getDefault().post(new EventObj("LOGIN_SUCCESS"));
            getActivity().finish();
        }
    }

    //协议跳转
    class MyClickText extends ClickableSpan {
        private Context context;

        public MyClickText(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour and removes the default underline; the underline seen on
            // screen comes from the separate UnderlineSpan.
            ds.setColor(getResources().getColor(R.color.regist_text_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Uses the cached start configuration; if none is stored the tap does nothing.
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

    /**
     * 第三方登陆回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         *
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Authorization start shows the same dialog used by phone login.
            SocializeUtils.safeShowDialog(mLoadingDialog);
        }

        /**
         * @desc 授权成功的回调
         *
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only three keys are taken from the platform's map. The fields are never reset, so a
            // key missing this time keeps its value from an earlier authorization.
            Set<Map.Entry<String, String>> entries = data.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                Log.e("ccc==s=", "Key = " + entry.getKey());
                switch (entry.getKey()) {
                    case "unionid":
                        unionid = entry.getValue();
                        break;
                    case "iconurl":
                        iconurl = entry.getValue();
                        break;
                    case "screen_name":
                        screen_name = entry.getValue();
                        break;
                    default:
                        break;
                }
            }
            // If encryption throws, the dialog is closed, the error is shown, and no request is
            // sent.
            String encryptId = "";
            try {
                encryptId = RSA.encrypt(unionid);
            } catch (Exception e) {
                e.printStackTrace();
                SocializeUtils.safeCloseDialog(mLoadingDialog);
                ToastUtil.shortShow("登陆失败：" + e.getMessage());
                return;
            }

            Map<String, String> params = new HashMap<>();
            // The JPush registration id goes along so the server can link pushes to this device.
            String push_id = JPushInterface.getRegistrationID(LoginFragment.this.getApplicationContext());
            params.put("push_id", push_id);
            params.put("third_party_id", encryptId);
            params.put("nickname", screen_name);
            params.put("avatar", iconurl);
            params.put("os", "2");
            // The first two elements of the channel info become channel_pid and channel_cid.
            String[] channelInfo = ChannelUtil.getChannelInfo();
            params.put("channel_pid", channelInfo[0]);
            params.put("channel_cid", channelInfo[1]);

            // type is "2" for WeChat and "3" for QQ; any other platform sends no type key.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                params.put("type", "2");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                params.put("type", "3");
            }
            // The "idfa" parameter is filled from ManifestUtil.getImeiId.
            params.put("idfa", ManifestUtil.getImeiId(getContext()));
            params.put("app_version", ManifestUtil.getVersionName(getActivity()));
            presenter.thirdPartyLogin(params);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors close the dialog and show the throwable's message; nothing is
            // sent to the server.
            SocializeUtils.safeCloseDialog(mLoadingDialog);
            ToastUtil.shortShow("登陆失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(mLoadingDialog);
            Toast.makeText(mActivity, "取消登陆", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Written by authListener.onComplete and read again at once in the same call to build the
     * request.
     */
    private String unionid;
    private String iconurl;
    private String screen_name;

}
