/*
 * Runs the launch screen: it asks for storage, then phone-state permission, runs a three-second
 * countdown, then tries a silent login before opening MainActivity. Both a grant and a denial move
 * the permission chain on to the next step. When the countdown ends or is tapped,
 * startJumpActivity tries a saved email and password first, then a saved third-party platform, and
 * otherwise skips login. A successful login, or no login, leads to postAnalyseData, which uploads
 * locally stored analytics rows before opening the main screen; failures along the way go straight
 * to startMainActivity.
 */
package com.pellera.auction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.greendao.gen.AnalyseBean;
import com.pellera.auction.greendao.gen.AnalyseBeanDao;
import com.pellera.auction.net.callback.StringDialogCallback;
import com.pellera.auction.ui.account.contract.LoginContract;
import com.pellera.auction.ui.account.model.SpLoginSaveInfo;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.utils.ChannelUtil;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.RSA;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.StringUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.pellera.auction.widget.CountDownProgressView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.Query;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, LoginContract.View {
    private String iconurl;   //微信、QQ头像
    private String screen_name; //微信、QQ名称
    private String unionid; //微信unionid 、QQunionid

    /**
     * Message code marking the countdown's end; the three-second wait itself is set in action().
     */
    private static final int DELAY = 0;
    private CountDownProgressView mProgressView;
    private static final int RC_PHONE_PERM = 0x7D;
    private static final int RC_EXTERNAL_STORAGE = 0x7E;
    /**
     * Delivers the countdown's end message; see MyHandler.
     */
    private MyHandler mMyHandler;
    /**
     * Local table of analytics rows, uploaded and cleared in postAnalyseData.
     */
    private AnalyseBeanDao mAnalyseBeanDao;
    /**
     * Progress dialog shown while third-party authorization runs in authListener.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        dialog = new ProgressDialog(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.splash_title_color));
        mAnalyseBeanDao = TenAuctionApp.getInstance().getAnalyseBeanDao();
        mProgressView = (CountDownProgressView) findViewById(R.id.count_progress_view);
        mProgressView.setProgressType(CountDownProgressView.ProgressType.COUNT_BACK);
        mMyHandler = new MyHandler(this);
        // Tapping the countdown skips it; the pending message is removed first so
        // startJumpActivity does not run a second time when the delay ends.
        mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyHandler.removeMessages(DELAY);
                mProgressView.stop();
                startJumpActivity();
            }
        });
        // Starts the permission chain; the countdown begins only at its end, in action().
        requestExternalPermission(); //请求读写权限
    }

    /**
     * Reached from either outcome of the phone-state request; starts the visual countdown and
     * posts DELAY to fire after 3000 ms, when MyHandler calls startJumpActivity.
     */
    public void action() {
        //触发任务执行
        mProgressView.start();
        mMyHandler.sendEmptyMessageDelayed(DELAY, 3 * 1000);
    }

    /**
     * Picks the login path from saved preferences: stored email and password win over a stored
     * platform; with neither, analytics are posted with uid 0 and then the main screen opens.
     */
    public void startJumpActivity() {
        String mobile = (String) SPUtils.getInstance(this).getValue("email", String.class);
        String pwd = (String) SPUtils.getInstance(this).getValue("password", String.class);
        SHARE_MEDIA platform = (SHARE_MEDIA) SPUtils.getInstance(this).getObjectPreferences("platform");
        if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(pwd)) {
            TokenHelper.tokenEpire();//应用启动时token过期
            login(mobile, pwd);
        } else if (platform != null) {
            TokenHelper.tokenEpire();//应用启动时token过期
            if (platform.equals(SHARE_MEDIA.QQ)) {
                // Fetching platform info goes through authListener, whose onComplete performs the
                // server login.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
            }
        } else {
            postAnalyseData(0);
        }
    }

    /**
     * finish removes the splash from the back stack, so going back from MainActivity does not
     * return here.
     */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Logs in with the stored credentials and saves them again before the request. A response with
     * code 1 stores the login and posts analytics with the returned uid; any other code, an
     * unparsable body or a network error opens the main screen without login.
     */
    private void login(String mobile, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("email", mobile);
        params.put("pwd", pwd);
        params.put("os", "2");
        // Registration id from JPush, sent so the server can address pushes to this device.
        String push_id = JPushInterface.getRegistrationID(getApplicationContext());
        params.put("push_id", push_id);
        params.put("app_version", ManifestUtil.getVersionName(SplashActivity.this));
        params.put("idfa", ManifestUtil.getImeiId(SplashActivity.this));
        SPUtils.getInstance(SplashActivity.this).putValue("email", mobile);
        SPUtils.getInstance(SplashActivity.this).putValue("password", pwd);
        OkGo.post(Urls.INDEX_LOGIN).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginBean loginBean = GsonUtil.getInstanceByJson(s, LoginBean.class);
                if (loginBean != null && loginBean.getCode() == 1) {
                    SpLoginSaveInfo.spLoginSaveInfo(SplashActivity.this, loginBean);
                    postAnalyseData(loginBean.getData().getUid());
                } else {
                    startMainActivity();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                startMainActivity();
            }
        });
    }

    /**
     * Returns null; this screen reads credentials from preferences in startJumpActivity instead.
     */
    @Override
    public String getUserEmail() {
        return null;
    }

    @Override
    public String getUserPassWord() {
        return null;
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {

    }

    /**
     * Shows the message and records the user as logged out under the isLogin key.
     */
    @Override
    public void loginFail(String msg) {
        ToastUtil.shortShow(msg);
        SPUtils.getInstance(SplashActivity.this).putValue("isLogin", false);
    }

    @Override
    public void thirdLoginSuccess(LoginBean loginBean) {

    }

    /**
     * Static with a weak reference, so a queued DELAY message does not keep the activity alive and
     * is dropped once the activity is gone; other message codes are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SplashActivity> mWeakReference;

        public MyHandler(SplashActivity splashActivity) {
            mWeakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = mWeakReference.get();

            if (activity != null) {
                switch (msg.what) {
                    case DELAY:
                        activity.startJumpActivity();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //请求手机读写状态权限
    @AfterPermissionGranted(RC_PHONE_PERM)
    public void requestPhonePermission() {
        // When phone state is granted, the device id is stored as device_id and the countdown
        // starts; otherwise permission is requested, and a denial reaches action() through
        // onPermissionsDenied.
        String[] perms = {android.Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            SPUtils.getInstance(this).putValue("device_id",deviceId);
            action();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone),
                    RC_PHONE_PERM, perms);
        }
    }

    //请求读写权限
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalPermission() {
        // Storage comes first; granted or denied, the phone-state request follows, directly here
        // or through onPermissionsDenied.
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            requestPhonePermission();
        } else {
            // Ask for the storage permissions
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_external),
                    RC_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Pauses image loading while the screen is hidden; a failure is only printed.
            Glide.with(this).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the pending message so the jump cannot fire after destruction.
            mMyHandler.removeMessages(DELAY);
            mProgressView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still advances the chain: phone denied starts the countdown, storage denied
        // moves on to the phone request.
        if (requestCode == RC_PHONE_PERM) {
            action();
        } else if (requestCode == RC_EXTERNAL_STORAGE) {
            requestPhonePermission();
        }
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uploads all stored analytics rows as one JSON array, with the uid and its encrypted form as
     * stat_token. Rows are deleted only after a successful response, so a failed upload leaves
     * them in the table. Every outcome, including an empty table or an exception, ends in
     * startMainActivity.
     */
    private void postAnalyseData(int uid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            String stat_token = RSA.encryptAnalyse(String.valueOf(uid));
            Query<AnalyseBean> analyseQuery = mAnalyseBeanDao.queryBuilder().build();
            List<AnalyseBean> list = analyseQuery.list();
            if (list.size() > 0) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List element type available to Gson
                // at runtime.
                Type typeToken = new TypeToken<List<AnalyseBean>>() {
                }.getType();
                String dataJson = gson.toJson(list, typeToken);
                Log.i("kkkkk", "postAnalyseData: " + dataJson);
                params.put("stat_token", stat_token);//加密后的身份验证
                params.put("data", dataJson);
                params.put("uid", String.valueOf(uid));
                OkGo.post(Urls.ANALYSE).params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mAnalyseBeanDao.deleteAll();
                        startMainActivity();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        startMainActivity();
                    }
                });
            } else {
                startMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            startMainActivity();
        }
    }

    //友盟登录回调
    UMAuthListener authListener = new UMAuthListener() {
        // Shows the progress dialog; the completion, error and cancel callbacks each close it
        // first.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            // 授权成功后的回调
            Set<Map.Entry<String, String>> entrySet = data.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                switch (key) {
                    case "iconurl":
                        iconurl = entry.getValue();
                        break;
                    case "screen_name":
                        screen_name = entry.getValue();
                        break;
                    case "unionid":
                        unionid = entry.getValue();
                        break;
                }
            }
            String encryptId = "";
            try {
                // The unionid is sent only in encrypted form; if encryption fails the login is
                // abandoned and the main screen opens.
                encryptId = RSA.encrypt(unionid);//加密unionid
            } catch (Exception e) {
                e.printStackTrace();
                startMainActivity();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("third_party_id", encryptId);
            params.put("nickname", screen_name);
            params.put("avatar", iconurl);
            params.put("os", "2");
            // ChannelUtil's array must hold at least two entries: index 0 is sent as channel_pid
            // and index 1 as channel_cid.
            String[] channelInfo = ChannelUtil.getChannelInfo();
            params.put("channel_pid", channelInfo[0]);
            params.put("channel_cid", channelInfo[1]);
            // type is "2" for SHARE_MEDIA.WEIXIN and "3" for QQ; any other platform sends no type.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                params.put("type", "2");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                params.put("type", "3");
            }
            params.put("idfa", ManifestUtil.getImeiId(SplashActivity.this));
            String push_id = JPushInterface.getRegistrationID(getApplicationContext());
            params.put("push_id", push_id);
            params.put("app_version", ManifestUtil.getVersionName(SplashActivity.this));
            // A response with code 1 stores the login, posts analytics with the returned uid and
            // shows a success toast; any other code, a null parse or a network error opens the
            // main screen without login.
            OkGo.post(Urls.INDEX_THIRD_PARTY_LOGIN).params(params).execute(new StringDialogCallback(SplashActivity.this) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LoginBean loginBean = GsonUtil.getInstanceByJson(s, LoginBean.class);
                    if (loginBean != null) {
                        if (loginBean.getCode() == 1) {//第三方登录成功
                            SpLoginSaveInfo.spLoginSaveInfo(SplashActivity.this, loginBean);
                            postAnalyseData(loginBean.getData().getUid());
                            Toast.makeText(SplashActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                        } else {
                            startMainActivity();
                        }
                    } else {
                        startMainActivity();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    startMainActivity();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.shortShow("登陆失败：" + t.getMessage());
            startMainActivity();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtil.shortShow("取消登陆");
            startMainActivity();
        }
    };
}
