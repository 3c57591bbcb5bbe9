/*
 * Drives the account screens under Robolectric against the test server from Host.server(): phone
 * and third-party login, the form checks that run before any request, registration with an SMS
 * code, password reset and the agreement page. Each test builds an activity, fills fields by view
 * id, clicks, and then polls with waitFor until a toast, a finish or a saved preference shows up.
 * The results are checked both in the app's stored preferences and by posting straight to the
 * server with OkHttp. The helpers at the end are public and static, so other tests can reuse them
 * to create users, pick codes and post forms.
 */
package com.pellera.auction.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellera.auction.Host;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.account.activity.AgreementActivity;
import com.pellera.auction.ui.account.forget.ForgetPassWordActivity;
import com.pellera.auction.ui.account.frag.LoginFragment;
import com.pellera.auction.ui.account.frag.RegistFragment;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (phone or QQ), register, reset the password, read the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Root URL of the test server, read once per test; paths such as "html/agreement" are appended
     * to it directly, so it is expected to end with a slash.
     */
    private String base;

    /**
     * Runs before every test so that each one starts with the server known and the app's
     * permissions granted.
     */
    @Before
    public void setUp() throws Exception {
        base = Host.server();
        Host.grantPermissions();
    }

    // ---------------------------------------------------------------- log in

    @Test
    public void loginFromRegisterGuideSavesSessionAndFinishes() throws Exception {
        // The shell caches start_config and shows the register guide while logged out.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The register-guide dialog is only looked for once start_config has been cached;
        // searching earlier could find no dialog and leave next null.
        waitFor(() -> SPUtils.getInstance(main).getObjectPreferences("start_config") != null);
        // Looks through every dialog shown so far and clicks the register button on any that is
        // still showing and contains one.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.register_btn) != null) d.findViewById(R.id.register_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Fragment f = page(login, 0);
        assertTrue(f instanceof LoginFragment);

        // The first try uses a wrong password, so the server refuses it and the activity must stay
        // open with nothing saved.
        type(f, R.id.edit_email, "13800138000");
        type(f, R.id.edit_password, "999999");
        click(f, R.id.tv_login);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.getInstance(login).isLogin());
        assertFalse(login.isFinishing());

        // Only the password changes; the phone typed earlier is still in its field.
        type(f, R.id.edit_password, "123456");
        click(f, R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(SPUtils.getInstance(login).isLogin());
        LoginBean saved = (LoginBean) SPUtils.getInstance(login).getObjectPreferences("login");
        // The token and uid are kept in two stores, the "login" object in SPUtils and the separate
        // SharePreferenceUtil keys, and both must agree.
        assertEquals(saved.getData().getToken(), SharePreferenceUtil.getString(login, "token"));
        assertEquals(saved.getData().getUid(), SharePreferenceUtil.getInt(login, "uid"));
        assertEquals("13800138000", SPUtils.getInstance(login).getValue("email", String.class));
        // The saved token is one the server accepts.
        assertTrue(post("user/home", "token", saved.getData().getToken(), "uid", "" + saved.getData().getUid())
                .contains("\"code\":1"));
    }

    /**
     * With Host.failPosts set for the "index/" prefix, both the login and the reset request are
     * expected to end in the service_error toast rather than hang.
     */
    @Test
    public void lostConnectionEndsLoginAndPasswordResetWithAMessage() throws Exception {
        Host.failPosts("index/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment f = page(login, 0);
        type(f, R.id.edit_email, "13800138000");
        type(f, R.id.edit_password, "123456");
        click(f, R.id.tv_login);
        waitFor(() -> login.getString(R.string.service_error).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress dialog opened for the request; it must be dismissed
        // once the failure arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.edit_email)).setText("13800138000");
        ((TextView) a.findViewById(R.id.edit_password)).setText("newpass");
        ((TextView) a.findViewById(R.id.edit_code)).setText("000000");
        // Clears the login's service_error toast first, otherwise waitFor would be satisfied at
        // once by the old toast.
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_commit));
        waitFor(() -> a.getString(R.string.service_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /**
     * Each case breaks one rule: an empty phone, a 10-digit phone, an empty password and a
     * 5-character password.
     */
    @Test
    public void loginFormChecksStopBeforeTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment f = page(login, 0);
        String[][] cases = {{"", "123456", login.getString(R.string.please_input_phone)},
                {"1380013800", "123456", login.getString(R.string.phone_not_right)},
                {"13800138000", "", login.getString(R.string.please_input_password)},
                {"13800138000", "12345", login.getString(R.string.password_lenth)}};
        for (String[] c : cases) {
            type(f, R.id.edit_email, c[0]);
            type(f, R.id.edit_password, c[1]);
            click(f, R.id.tv_login);
            // The toast is read right after the click with no waiting, which shows the check runs
            // synchronously before any request is made.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Gives any stray request time to land; the login must still be open and logged out
        // afterwards.
        Host.runFor(300);
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getInstance(login).isLogin());
    }

    /**
     * The third-party login path is expected to finish the activity, store SHARE_MEDIA.QQ under
     * "platform" and save a nick name with a fixed prefix.
     */
    @Test
    public void qqLoginSignsInThroughThirdPartyLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(page(login, 0), R.id.tv_qq);
        waitFor(login::isFinishing);
        assertTrue(SPUtils.getInstance(login).isLogin());
        assertEquals(SHARE_MEDIA.QQ, SPUtils.getInstance(login).getObjectPreferences("platform"));
        assertTrue(SharePreferenceUtil.getString(login, "nick_name").startsWith("QQ用户"));
    }

    @Test
    public void loginLinksOpenAgreementAndForgetScreens() throws Exception {
        // A start_config holding only an agreement URL is stored before LoginActivity is built, so
        // the link text can pick that URL up when it is set.
        StartConfigBean config = new StartConfigBean();
        config.setData(new StartConfigBean.DataBean());
        config.getData().setAgreement_url(base + "html/agreement");
        SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("start_config", config);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment f = page(login, 0);

        TextView agreement = f.getView().findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "html/agreement", next.getStringExtra("agreement_url"));

        click(f, R.id.tv_forget);
        assertEquals(ForgetPassWordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerSendsCodeRegistersAndLogsIn() throws Exception {
        // Page 1 of the ViewPager is the register form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment f = page(login, 1);
        assertTrue(f instanceof RegistFragment);
        String phone = freshPhone();

        type(f, R.id.edit_email, phone);
        click(f, R.id.tv_code);
        // Asking for a code hides the tv_code button at once, before the server has replied.
        assertEquals(View.GONE, f.getView().findViewById(R.id.tv_code).getVisibility());
        // AuctionServer.lastCode exposes the code the server generated for this phone, which
        // stands in for reading the SMS.
        waitFor(() -> AuctionServer.lastCode(phone) != null);

        type(f, R.id.edit_code, AuctionServer.lastCode(phone));
        type(f, R.id.edit_password, "abcdef");
        click(f, R.id.tv_regist);
        waitFor(login::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, SPUtils.getInstance(login).getValue("email", String.class));
        assertEquals("abcdef", SPUtils.getInstance(login).getValue("password", String.class));
        assertTrue(SPUtils.getInstance(login).isLogin());
        // The default nick name is a fixed prefix followed by phone.substring(7), the last four of
        // the eleven digits; for 16600004521 that is "4521".
        assertEquals("拍友" + phone.substring(7), SharePreferenceUtil.getString(login, "nick_name"));
    }

    @Test
    public void registerFailuresShowTheReasonAndRestoreTheCodeButton() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment f = page(login, 1);

        // A taken phone: the code request fails and the countdown stops.
        type(f, R.id.edit_email, "13900139000");
        click(f, R.id.tv_code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code button is visible again and the countdown text is hidden.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_code).getVisibility());
        assertEquals(View.INVISIBLE, f.getView().findViewById(R.id.count_tv).getVisibility());

        // A missing code is caught before the server, a wrong one by it.
        String phone = freshPhone();
        type(f, R.id.edit_email, phone);
        type(f, R.id.edit_password, "abcdef");
        click(f, R.id.tv_regist);
        // No code was typed, so the form check answers before any request is sent.
        assertEquals(login.getString(R.string.please_input_invite_code), ShadowToast.getTextOfLatestToast());
        type(f, R.id.edit_code, "000000");
        click(f, R.id.tv_regist);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getInstance(login).isLogin());
    }

    /**
     * The activity is destroyed while the code request is still in flight; the test has no
     * assertions and passes as long as the late reply throws nothing.
     */
    @Test
    public void closingRegisterWhileTheCodeIsSentDoesNotCrash() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Fragment f = page(c.get(), 1);
        String phone = freshPhone();
        type(f, R.id.edit_email, phone);
        click(f, R.id.tv_code);
        c.pause().stop().destroy();
        waitFor(() -> AuctionServer.lastCode(phone) != null);
        Host.runFor(500);
    }

    // ---------------------------------------------------------------- reset the password

    @Test
    public void forgetPasswordResetsItWithTheSmsCode() throws Exception {
        // The user is created through direct posts, so only the reset flow goes through the UI.
        String phone = registerAtServer("abcdef");
        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.edit_email)).setText(phone);
        click(a.findViewById(R.id.tv_code));
        waitFor(() -> a.getString(R.string.get_invite_code_success).equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) a.findViewById(R.id.edit_password)).setText("newpass");
        ((TextView) a.findViewById(R.id.edit_code)).setText(otherThan(AuctionServer.lastCode(phone)));
        click(a.findViewById(R.id.tv_commit));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.edit_code)).setText(AuctionServer.lastCode(phone));
        click(a.findViewById(R.id.tv_commit));
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.modify_pwd_successful), ShadowToast.getTextOfLatestToast());
        // The new password logs in with code 1 and the old one now gets code 0, which shows the
        // reset took effect on the server.
        assertTrue(post("index/login", "email", phone, "pwd", "newpass").contains("\"code\":1"));
        assertTrue(post("index/login", "email", phone, "pwd", "abcdef").contains("\"code\":0"));
    }

    // ---------------------------------------------------------------- agreement

    @Test
    public void agreementLoadsTheGivenUrlOrFetchesItFromStartConfig() throws Exception {
        // A non-empty agreement_url extra is loaded as it stands, with no request needed.
        AgreementActivity given = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("agreement_url", base + "html/help")).setup().get();
        assertEquals(base + "html/help", shadowOf((WebView) given.findViewById(R.id.wv_vip)).getLastLoadedUrl());

        // An empty extra makes the activity fetch the URL from the start config, so the load
        // happens only after a reply and has to be awaited.
        AgreementActivity fetched = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("agreement_url", "")).setup().get();
        WebView web = fetched.findViewById(R.id.wv_vip);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(base + "html/agreement", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- support

    private static Fragment page(LoginActivity a, int index) throws Exception {
        ViewPager pager = a.findViewById(R.id.vp_login);
        pager.setCurrentItem(index);
        Host.runFor(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getView() != null && (index == 0 ? f instanceof LoginFragment : f instanceof RegistFragment)) return f;
        throw new AssertionError("page " + index + " missing");
    }

    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment f, int id) {
        // Fails with a clear assertion when the id is not in this fragment's layout, rather than
        // with a NullPointerException on the click.
        assertNotNull(f.getView().findViewById(id));
        f.getView().findViewById(id).performClick();
    }

    /**
     * Polls the condition up to 100 times, running the host 100 ms between tries, so about 10 s of
     * host time at most; the last call decides the result, so a condition that turns true on the
     * final check still passes.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) Host.runFor(100);
        assertTrue("timed out", done.call());
    }

    /** Clicks, then lets the main looper run: ButterKnife ignores further clicks until its posted re-enable has run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String otherThan(String code) {
        // Always returns a six-digit string different from code: "000000" gives "111111", and
        // anything else, null included, gives "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    public static String freshPhone() {
        // An 11-digit number, "166" followed by a random value from 0 to 99999999 zero-padded to 8
        // digits; a draw of 4521 gives 16600004521.
        return "166" + String.format("%08d", new SecureRandom().nextInt(100000000));
    }

    /** Registers a user the way the app does (code, then register) and returns the phone. */
    public static String registerAtServer(String pwd) throws Exception {
        String phone = freshPhone();
        // The server replies are not checked here; a failed step shows up later, as a null code or
        // as a login that fails.
        post("index/send_vcode", "email", phone, "type", "0");
        post("index/register", "email", phone, "pwd", pwd, "vcode", AuctionServer.lastCode(phone));
        return phone;
    }

    /**
     * kv holds name/value pairs in order; an odd count makes kv[i + 1] run past the end. Returns
     * the raw response body as a string, which callers search for "\"code\":1".
     */
    public static String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(Host.server() + path).post(form.build()).build())
                .execute().body().string();
    }
}
