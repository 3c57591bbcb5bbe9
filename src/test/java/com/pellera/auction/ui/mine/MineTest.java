/*
 * Robolectric tests for the Mine tab and the screens it opens, run against the test server with
 * helpers shared from AccountTest. Most tests begin with signInFresh, which registers a new phone
 * and signs it in, so no two tests share an account; results are then checked on screen, through
 * views, toasts and ShadowDialog, and at the server, through post and userHome. Host.failPosts and
 * Host.answerPosts make chosen endpoints fail or return a set body, so later tests can check that
 * wait states end and that a detached presenter gets through its late replies. The last two tests
 * bind adapters directly with no server.
 */
package com.pellera.auction.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellera.auction.Host;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.ImageItem;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.bean.PayAssetsBean;
import com.pellera.auction.bean.UserHomeBean;
import com.pellera.auction.imagepicker.ui.ImageGridActivity;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.account.model.SpLoginSaveInfo;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.ui.mine.activity.EditNickNameActivity;
import com.pellera.auction.ui.mine.activity.MyAutionActivity;
import com.pellera.auction.ui.mine.activity.MyBindPhoneActivity;
import com.pellera.auction.ui.mine.activity.MyCollectActivity;
import com.pellera.auction.ui.mine.activity.MyFeedBackActivity;
import com.pellera.auction.ui.mine.activity.MyModifyBindPhoneActivity;
import com.pellera.auction.ui.mine.activity.MyNewHandActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeAssetsActivity;
import com.pellera.auction.ui.mine.activity.MyServiceActivity;
import com.pellera.auction.ui.mine.activity.PersonalDataActivity;
import com.pellera.auction.ui.mine.activity.UpdateActivity;
import com.pellera.auction.ui.mine.adapter.AutionTypeAdapter;
import com.pellera.auction.ui.mine.adapter.MyAutionAdapter;
import com.pellera.auction.ui.mine.adapter.PayAssetAdapter;
import com.pellera.auction.ui.mine.model.BindPhoneModel;
import com.pellera.auction.ui.mine.model.FeedBackModel;
import com.pellera.auction.ui.mine.model.MineMode;
import com.pellera.auction.ui.mine.presenter.BindPhonePresenter;
import com.pellera.auction.ui.product.AddressInfoActivity;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static com.pellera.auction.ui.account.AccountTest.click;
import static com.pellera.auction.ui.account.AccountTest.freshPhone;
import static com.pellera.auction.ui.account.AccountTest.otherThan;
import static com.pellera.auction.ui.account.AccountTest.post;
import static com.pellera.auction.ui.account.AccountTest.registerAtServer;
import static com.pellera.auction.ui.account.AccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, personal data, bound phone, feedback and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        Host.grantPermissions();
    }

    // ---------------------------------------------------------------- Mine tab

    @Test
    public void mineTabShowsProfileAndBalancesAndOpensEachMenuScreen() throws Exception {
        String phone = signInFresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = mineTab(main);
        // Expected values come straight from the server, independent of what the screen shows.
        UserHomeBean.DataBean home = userHome().getData();
        // The profile loads asynchronously, so the nickname is awaited before the balances are
        // compared.
        waitFor(() -> home.getNickname().equals(text(mine, R.id.tv_name)));
        assertEquals("" + home.getBid_coin(), text(mine, R.id.bid_coin));
        assertEquals("" + home.getShop_coin(), text(mine, R.id.shop_coin));
        assertEquals("" + home.getGive_coin(), text(mine, R.id.shop_give));
        // A fresh account has a positive give balance, so the equality above is not trivially
        // between zeros.
        assertTrue(home.getGive_coin() > 0);
        assertEquals(main.getString(R.string.modify_bind_phone), text(mine, R.id.tv_bind_phone));

        // Each row pairs a menu view id with the activity its click must start.
        Object[][] menu = {{R.id.person_info, PersonalDataActivity.class}, {R.id.rl_aution, MyAutionActivity.class},
                {R.id.rl_collect, MyCollectActivity.class}, {R.id.rl_bind_phone, MyModifyBindPhoneActivity.class},
                {R.id.rl_take_goods, AddressInfoActivity.class}, {R.id.rl_custom_service_center, MyServiceActivity.class},
                {R.id.rl_new_hand, MyNewHandActivity.class}, {R.id.rl_my_feedback, MyFeedBackActivity.class},
                {R.id.rl_my_update, UpdateActivity.class}, {R.id.rl_assets, MyRechargeAssetsActivity.class},
                {R.id.tv_recharge, MyRechargeActivity.class}};
        // The empty loop below drains intents already queued by startup, so each
        // getNextStartedActivity in the menu loop returns the one from its own click.
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) ;
        for (Object[] item : menu) {
            click(mine.getView().findViewById((Integer) item[0]));
            Intent next = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            if (item[1] == MyModifyBindPhoneActivity.class) {
                assertEquals(phone, next.getStringExtra("moddify_phone"));
                // An account registered with a password is sent with pwd_empty_flag 1.
                assertEquals(1, next.getIntExtra("pwd_empty_flag", -1));
            } else if (item[1] == MyRechargeAssetsActivity.class) {
                // The assets screen receives both balances as long extras, give_bi and pai_bi.
                assertEquals(home.getGive_coin(), next.getLongExtra("give_bi", -1));
                assertEquals(home.getBid_coin(), next.getLongExtra("pai_bi", -1));
            }
        }
    }

    // ---------------------------------------------------------------- logout

    @Test
    public void logoutClearsTheSessionAndReturnsHome() throws Exception {
        signInFresh();
        // Token and uid are read before logout so the old token can be tried at the server
        // afterwards.
        String token = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        int uid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = mineTab(main);

        click(mine.getView().findViewById(R.id.tv_login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_login_out),
                ((TextView) confirm.findViewById(R.id.confirm_content_tv)).getText().toString());
        click(confirm.findViewById(R.id.dialog_confirm_btn));
        waitFor(() -> "退出登陆成功".equals(ShadowToast.getTextOfLatestToast()));
        // Extra time for the pager to return to the first tab after the toast.
        Host.runFor(200);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem());
        SPUtils sp = SPUtils.getInstance(main);
        assertFalse(sp.isLogin());
        assertNull(sp.getObjectPreferences("login"));
        assertEquals("", sp.getValue("email", String.class));
        assertEquals("", SharePreferenceUtil.getString(main, "token"));
        // The old token is now refused by the server with code 104, so logout ended the session at
        // the server too, not only locally.
        assertTrue(post("user/home", "token", token, "uid", "" + uid).contains("\"code\":104"));

        // Logged out, every menu item sends the user to log in.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Logged out, a tap on the profile row starts LoginActivity and shows the expiry toast
        // instead of opening the screen.
        click(mine.getView().findViewById(R.id.person_info));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- personal data

    @Test
    public void nicknameIsEditedOnItsScreenAndSaved() throws Exception {
        signInFresh();
        PersonalDataActivity pd = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertEquals(SharePreferenceUtil.getString(pd, "nick_name"), ((TextView) pd.findViewById(R.id.nick_name)).getText());
        click(pd.findViewById(R.id.set_nick_name_btn));
        // The nickname screen is started for a result, which this test later hands back by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(pd).getNextStartedActivityForResult();
        assertEquals(EditNickNameActivity.class.getName(), forResult.intent.getComponent().getClassName());

        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, forResult.intent).setup().get();
        ((TextView) edit.findViewById(R.id.nick_name_et)).setText("   ");
        // A name of only spaces is rejected with a toast and the screen stays open.
        click(edit.findViewById(R.id.right_btn));
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((TextView) edit.findViewById(R.id.nick_name_et)).setText(" 拍拍达人 ");
        // Leading and trailing spaces are trimmed, as the saved name below has none; success
        // finishes with result code 102.
        click(edit.findViewById(R.id.right_btn));
        assertTrue(edit.isFinishing());
        assertEquals(102, shadowOf(edit).getResultCode());

        // Robolectric does not route results between separately built activities, so the edit
        // screen's code and intent are fed to pd directly.
        shadowOf(pd).receiveResult(forResult.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("拍拍达人", ((TextView) pd.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("拍拍达人", SharePreferenceUtil.getString(pd, "nick_name"));
        // The server's profile also holds the new name.
        assertEquals("拍拍达人", userHome().getData().getNickname());
    }

    @Test
    public void avatarIsTakenUploadedAndSaved() throws Exception {
        signInFresh();
        PersonalDataActivity pd = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The avatar button opens a choice dialog; item 0 is the choice that leads to taking a
        // photo.
        click(pd.findViewById(R.id.set_avatar_btn));
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select.isShowing());
        ListView items = select.findViewById(R.id.widget_select_list);
        items.performItemClick(null, 0, 0);

        // Without the camera permission it is asked for first (no picker yet), then the choice is replayed.
        assertNull(shadowOf(pd).getNextStartedActivityForResult().intent.getComponent());
        // Camera and external storage are requested in one call, camera first.
        String[] perms = shadowOf(pd).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, perms);
        // Only camera is granted to the app, while the callback reports both results as 0,
        // PERMISSION_GRANTED; the screen then replays the saved choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pd.onRequestPermissionsResult(shadowOf(pd).getLastRequestedPermission().requestCode, perms, new int[]{0, 0});
        // The replayed choice starts ImageGridActivity with the TAKE extra true.
        ShadowActivity.IntentForResult forResult = shadowOf(pd).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertTrue(forResult.intent.getBooleanExtra("TAKE", false));

        // The picker answers with the photo taken.
        File photo = new File(pd.getCacheDir(), "photo.jpg");
        // A short file is written into the cache so the picked path exists when the upload reads
        // it.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // 1004 is the result code and extra_result_items the list key the screen reads from the
        // picker.
        shadowOf(pd).receiveResult(forResult.intent, 1004,
                new Intent().putExtra("extra_result_items", picked));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String avatar = SharePreferenceUtil.getString(pd, "avatar");
        // The saved avatar is a file: URI ending in .jpg; the assertion message prints it on
        // failure.
        assertTrue(avatar, avatar.startsWith("file:") && avatar.endsWith(".jpg"));
        assertEquals(avatar, userHome().getData().getAvatar());
    }

    // ---------------------------------------------------------------- bound phone

    @Test
    public void changeBoundPhoneVerifiesOldThenBindsNew() throws Exception {
        String oldPhone = signInFresh();
        // Extras match what the Mine tab sends: the bound phone and pwd_empty_flag 1.
        Intent start = new Intent().putExtra("moddify_phone", oldPhone).putExtra("pwd_empty_flag", 1);
        MyModifyBindPhoneActivity modify = Robolectric.buildActivity(MyModifyBindPhoneActivity.class, start).setup().get();
        assertTrue(((TextView) modify.findViewById(R.id.tv_bind_top)).getText().toString().contains(oldPhone));
        // Asks for a code to the old phone; the server keeps it, readable through
        // AuctionServer.lastCode.
        click(modify.findViewById(R.id.tv_code));
        waitFor(() -> modify.getString(R.string.get_invite_code_success).equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) modify.findViewById(R.id.et_vcode)).setText(otherThan(AuctionServer.lastCode(oldPhone)));
        // A code that differs from the issued one, built by otherThan, is refused and the get-code
        // button stays visible for another try.
        click(modify.findViewById(R.id.tv_complete));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.tv_code).getVisibility());

        ((TextView) modify.findViewById(R.id.et_vcode)).setText(AuctionServer.lastCode(oldPhone));
        click(modify.findViewById(R.id.tv_complete));
        // The right code is answered with a confirm dialog, awaited because the check is a server
        // round trip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn));
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(MyBindPhoneActivity.class.getName(), next.getComponent().getClassName());

        MyBindPhoneActivity bind = Robolectric.buildActivity(MyBindPhoneActivity.class, next).setup().get();
        // The password row is hidden on the bind screen reached this way.
        assertEquals(View.GONE, bind.findViewById(R.id.ll_login_pwd).getVisibility());
        String newPhone = freshPhone();
        bindWithCode(bind, newPhone);
        // Confirming the success dialog shows modify_phone_sucess and starts MainActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn));
        assertEquals(bind.getString(R.string.modify_phone_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // At the server the new phone now logs in with code 1 and the old one fails with code 0,
        // so the phone was moved, not added.
        assertTrue(post("index/login", "email", newPhone, "pwd", "123456").contains("\"code\":1"));
        assertTrue(post("index/login", "email", oldPhone, "pwd", "123456").contains("\"code\":0"));
    }

    @Test
    public void bindingAPhoneToAThirdPartyAccountSetsItsPassword() throws Exception {
        // A third-party login creates an account with no password; the returned body is stored as
        // the session through SpLoginSaveInfo, with a bare activity as context.
        String body = post("index/third_party_login", "type", "3", "third_party_id", "t3-" + freshPhone(), "nickname", "QQ友", "os", "2");
        SpLoginSaveInfo.spLoginSaveInfo(Robolectric.buildActivity(Activity.class).get(),
                GsonUtil.getInstanceByJson(body, LoginBean.class));
        // The server reports pwd_empty_flag 0 for that account, the value the bind screen is then
        // started with.
        assertEquals(0, userHome().getData().getPwd_empty_flag());

        MyBindPhoneActivity bind = Robolectric.buildActivity(MyBindPhoneActivity.class,
                new Intent().putExtra("pwd_empty_flag", 0)).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_login_pwd).getVisibility());
        String phone = freshPhone();
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) bind.findViewById(R.id.et_vcode)).setText("123456");
        // With phone and code filled but no password, the password toast is there right after the
        // click, so this check runs on the device.
        click(bind.findViewById(R.id.tv_complete));
        assertEquals(bind.getString(R.string.please_input_login_pwd), ShadowToast.getTextOfLatestToast());

        ((TextView) bind.findViewById(R.id.et_login_pwd)).setText("qqpass1");
        bindWithCode(bind, phone);
        // The password typed on the bind screen becomes the login password for the new phone.
        assertTrue(post("index/login", "email", phone, "pwd", "qqpass1").contains("\"code\":1"));
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void feedbackIsCheckedConfirmedAndSent() throws Exception {
        signInFresh();
        MyFeedBackActivity fb = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        TextView content = fb.findViewById(R.id.fjetc_content).findViewById(R.id.widget_fjetc_input);
        // Each row is phone, content and the toast expected: empty phone, a ten-digit phone, then
        // an empty content with a valid phone.
        String[][] cases = {{"", "有建议", fb.getString(R.string.please_input_phone)},
                {"1380013800", "有建议", fb.getString(R.string.please_input_right_phone)},
                {"13800138000", "", fb.getString(R.string.feedback_commit_content)}};
        for (String[] c : cases) {
            ((TextView) fb.findViewById(R.id.edit_phone)).setText(c[0]);
            content.setText(c[1]);
            click(fb.findViewById(R.id.tv_commit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone from the last row stays filled, so only the content changes before the valid
        // submit.
        content.setText("希望多上数码商品");
        click(fb.findViewById(R.id.tv_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(fb.getString(R.string.feedback_commit_sure),
                ((TextView) confirm.findViewById(R.id.confirm_content_tv)).getText().toString());
        click(confirm.findViewById(R.id.dialog_confirm_btn));
        // A successful send finishes the screen, and only then is the success toast checked.
        waitFor(fb::isFinishing);
        assertEquals(fb.getString(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithAnExpiredTokenClearsTheSessionAndStays() throws Exception {
        signInFresh();
        // Logging out at the server leaves the app holding a token the server no longer accepts.
        post("user/logout", "token", SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token"));
        MyFeedBackActivity fb = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        ((TextView) fb.findViewById(R.id.edit_phone)).setText("13800138000");
        ((TextView) fb.findViewById(R.id.fjetc_content).findViewById(R.id.widget_fjetc_input)).setText("建议");
        click(fb.findViewById(R.id.tv_commit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn));
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open while the local session and token are cleared.
        assertFalse(fb.isFinishing());
        assertFalse(SPUtils.getInstance(fb).isLogin());
        assertEquals("", SharePreferenceUtil.getString(fb, "token"));
    }

    // ---------------------------------------------------------------- failures

    @Test
    public void anExpiredTokenGetsOneAnswerPerRequest() throws Exception {
        String phone = signInFresh();
        String token = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        post("user/logout", "token", token);
        // One map carries every key that any of the five calls might read, so a single set of
        // params serves them all.
        Map<String, String> p = new HashMap<>();
        for (String[] kv : new String[][]{{"token", token}, {"email", phone}, {"mobile", freshPhone()}, {"type", "3"},
                {"vcode", "123456"}, {"content", "建议"}})
            p.put(kv[0], kv[1]);
        // A one-element array lets the anonymous callbacks increment the count from inside.
        int[] answers = {0};
        // Any of the three callbacks counts as an answer.
        IRequestData<CodeBean> count = new IRequestData<CodeBean>() {
            public void requestDataFail(String message) { answers[0]++; }
            public void requestDataSuccess(CodeBean c) { answers[0]++; }
            public void requestServerDataError() { answers[0]++; }
        };
        new BindPhoneModel().modifyBindPhone(p, count);
        new BindPhoneModel().getCode(p, count);
        new BindPhoneModel().bindPhone(p, count);
        new FeedBackModel().feedBack(p, count);
        new MineMode().loginout(p, count);
        waitFor(() -> answers[0] >= 5);
        // After five answers, another 300 ms catches any call that answers twice; exactly five
        // means one answer per request.
        Host.runFor(300);
        assertEquals(5, answers[0]);
    }

    @Test
    public void phoneScreensEndTheirWaitWhenAPostIsLost() throws Exception {
        String phone = signInFresh();
        String error = RuntimeEnvironment.getApplication().getString(R.string.service_error);
        // The check_mobile post is made to fail, so the modify screen must end its wait with
        // service_error.
        Host.failPosts("user/check_mobile");
        MyModifyBindPhoneActivity modify = Robolectric.buildActivity(MyModifyBindPhoneActivity.class,
                new Intent().putExtra("moddify_phone", phone)).setup().get();
        ((TextView) modify.findViewById(R.id.et_vcode)).setText("123456");
        click(modify.findViewById(R.id.tv_complete));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        Host.failPosts("index/send_vcode");
        // Toasts are reset so the identical error from the modify screen is not taken as the bind
        // screen's answer.
        ShadowToast.reset();
        MyBindPhoneActivity bind = Robolectric.buildActivity(MyBindPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.et_phone)).setText(freshPhone());
        click(bind.findViewById(R.id.tv_code));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the get-code button is back and the countdown hidden, so the user can
        // ask again.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_code).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.count_tv).getVisibility());
    }

    @Test
    public void aClosedPhoneScreenIgnoresLateReplies() throws Exception {
        signInFresh();
        MyBindPhoneActivity bind = Robolectric.buildActivity(MyBindPhoneActivity.class).setup().get();
        String phone = freshPhone();
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone);
        // A second presenter around the bind screen sends all three requests and is detached
        // before any reply arrives.
        BindPhonePresenter presenter = new BindPhonePresenter(bind);
        presenter.getRegistCode("2");
        presenter.bindPhone(bind);
        presenter.modifyBindPhone(bind);
        presenter.detachView();
        Host.runFor(1500); // the replies arrive with no view to tell
        // The assertion only shows the code request reached the server; the point is that runFor
        // completes while replies come back with no view.
        assertTrue(AuctionServer.lastCode(phone) != null);
    }

    @Test
    public void nicknameOrAvatarFailureEndsTheWaitWithAMessage() throws Exception {
        signInFresh();
        String error = RuntimeEnvironment.getApplication().getString(R.string.service_error);
        String nick = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "nick_name");
        PersonalDataActivity pd = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // Saving the nickname is made to fail.
        Host.failPosts("user/nickname_save");
        click(pd.findViewById(R.id.set_nick_name_btn));
        Intent edit = shadowOf(pd).getNextStartedActivityForResult().intent;
        // Feeds the edit screen's result straight in, with result code 102 and the new name,
        // skipping that screen.
        shadowOf(pd).receiveResult(edit, 102, new Intent().putExtra("nick_name", "拍拍达人"));
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The shown nickname stays the old one after the failure.
        assertEquals(nick, ((TextView) pd.findViewById(R.id.nick_name)).getText().toString());

        // The picked photo is gone by the time it is uploaded.
        ShadowToast.reset();
        // Camera is granted up front, so the choice starts the picker at once with no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(pd.findViewById(R.id.set_avatar_btn));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_select_list)).performItemClick(null, 0, 0);
        Intent pick = shadowOf(pd).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        // Points at a file that was never written, so the upload cannot read it.
        item.path = new File(pd.getCacheDir(), "gone.jpg").getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(pd).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        // A progress dialog is shown for the upload and must be dismissed when the error toast
        // appears.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void myAuctionsStopRefreshingWhenOfflineOrTheListFails() throws Exception {
        signInFresh();
        // The auction log list is made to fail; this screen shows offline for that failure.
        Host.failPosts("user/bid_logs");
        MyAutionActivity my = Robolectric.buildActivity(MyAutionActivity.class).setup().get();
        // Takes the fragment at pager position 0 and waits for its view.
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) my.findViewById(R.id.vp)).getAdapter()).getItem(0);
        waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.rcl_aution) != null);
        TwinklingRefreshLayout refresh = tab.getView().findViewById(R.id.trl_refresh);
        View list = tab.getView().findViewById(R.id.rcl_aution);
        waitFor(() -> "offline".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0f, list.getTranslationY(), 0f); // the refresh header is gone
        ShadowToast.reset();
        // Load-more gets the same failure and must also leave the list unshifted.
        refresh.startLoadMore();
        waitFor(() -> "offline".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0f, list.getTranslationY(), 0f);
        // A non-JSON body makes the reply unparseable, which shows service_error instead of
        // offline.
        Host.answerPosts("user/bid_logs", "<html>");
        refresh.startRefresh();
        waitFor(() -> my.getString(R.string.service_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0f, list.getTranslationY(), 0f);

        // With no active network the refresh stops at once with check_net, read right after the
        // call with no wait.
        shadowOf((ConnectivityManager) my.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.startRefresh();
        assertEquals(my.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void reusedAuctionRowsShowOnlyTheirOwnStatus() {
        // A bare activity is enough as context for inflating rows.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // Positions 0 to 5 hold statuses 1, 2, 5, 0, 3, 4, each with a dead_time.
        List<MyAutionBean.DataBean> rows = new ArrayList<>();
        for (int status : new int[]{1, 2, 5, 0, 3, 4})
            rows.add(GsonUtil.getInstanceByJson("{\"status\":" + status + ",\"dead_time\":\"12:00\"}", MyAutionBean.DataBean.class));
        MyAutionAdapter my = new MyAutionAdapter(a, rows);
        AutionTypeAdapter all = new AutionTypeAdapter(a, rows);
        // One holder per adapter is created and rebound again and again, the way a RecyclerView
        // reuses rows.
        BaseViewHolder mine = my.createViewHolder(parent, 1);
        RecyclerView.ViewHolder any = all.createViewHolder(parent, AutionTypeAdapter.ITEM_TYPE_CONTENT);
        // Each earlier status (1, 2 or 5) is followed on the same row by each later one (0, 3 or 4).
        for (int before = 0; before < 3; before++)
            for (int after = 3; after < 6; after++) {
                // Worked case: before 1, after 4 binds the status 2 row and then the status 3 row
                // onto the same holder.
                my.bindViewHolder(mine, before);
                my.bindViewHolder(mine, after);
                // Position 3 is status 0, which shows tv_current_number even after an earlier
                // status was bound to this holder.
                if (after == 3) assertEquals(View.VISIBLE, mine.itemView.findViewById(R.id.tv_current_number).getVisibility());
                all.bindViewHolder(any, before);
                all.bindViewHolder(any, after);
                View row = any.itemView;
                if (after == 3) assertEquals(View.VISIBLE, row.findViewById(R.id.tv_current_number).getVisibility());
                // For each later status the shared adapter shows take-part and hides the cut line
                // and the return label, whatever the previous binding set.
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_take_part_in).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.cutline).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.tv_return).getVisibility());
            }
    }

    @Test
    public void clearedListsAreClearedOnScreen() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<PayAssetsBean.DataBean> assets = new ArrayList<>();
        // Three empty beans per list are enough to make rows.
        for (int i = 0; i < 3; i++) assets.add(new PayAssetsBean.DataBean());
        PayAssetAdapter pay = new PayAssetAdapter(assets);
        List<MyAutionBean.DataBean> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) rows.add(new MyAutionBean.DataBean());
        AutionTypeAdapter all = new AutionTypeAdapter(a, rows);
        RecyclerView.Adapter<?>[] adapters = {pay, all};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            RecyclerView rv = new RecyclerView(a);
            rv.setLayoutManager(new LinearLayoutManager(a));
            rv.setAdapter(adapter);
            // Measure and layout make the RecyclerView create its child views without a window.
            layout(rv);
            // At least three, as AutionTypeAdapter may add a footer row.
            assertTrue(rv.getChildCount() >= 3);
            if (adapter == pay) pay.clearData();
            else all.clearData();
            // A second layout after clearData shows whether the adapter told the view of the
            // removal.
            layout(rv);
            assertEquals(adapter.getItemCount(), rv.getChildCount()); // none, or the footer alone
        }
    }

    // ---------------------------------------------------------------- support

    /** Registers a fresh user (password 123456), signs in and keeps the phone as LoginPresenter does. */
    private static String signInFresh() throws Exception {
        // registerAtServer creates the account with the given password and returns its phone.
        String phone = registerAtServer("123456");
        Host.signIn(phone, "123456");
        SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("email", phone);
        return phone;
    }

    /**
     * Fills the phone, requests a code, enters the issued code and submits; callers fill the
     * password row first when the screen shows it.
     */
    private static void bindWithCode(MyBindPhoneActivity bind, String phone) throws Exception {
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone);
        click(bind.findViewById(R.id.tv_code));
        // Waits until the server has issued a code for this phone, so lastCode is not null when
        // read.
        waitFor(() -> AuctionServer.lastCode(phone) != null);
        ((TextView) bind.findViewById(R.id.et_vcode)).setText(AuctionServer.lastCode(phone));
        click(bind.findViewById(R.id.tv_complete));
        // On success the phone is kept under "email" and a dialog confirms it.
        waitFor(() -> phone.equals(SPUtils.getInstance(bind).getValue("email", String.class)));
        assertEquals(bind.getString(R.string.sure_bind_phone),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_content_tv)).getText().toString());
    }

    private static Fragment mineTab(MainActivity main) throws Exception {
        ViewGroup footer = main.findViewById(R.id.main_linearlayout_footer);
        click(((ViewGroup) footer.getChildAt(3)).getChildAt(0));
        waitFor(() -> ((ViewPager) main.findViewById(R.id.home_viewpager)).getCurrentItem() == 3);
        // The Mine tab is found by type among the activity's fragments and returned once its
        // logout view is inflated; with none, the AssertionError ends the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) {
                waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.tv_login_out) != null);
                return f;
            }
        throw new AssertionError("no Mine tab");
    }

    private static void layout(View v) {
        // Exact 720 by 1280 specs give the view a fixed size, so layout needs no window.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static UserHomeBean userHome() throws Exception {
        // Reads the profile with the stored token and uid, as the app would, and parses the JSON
        // body into UserHomeBean.
        String body = post("user/home", "token", SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token"),
                "uid", "" + SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid"));
        return GsonUtil.getInstanceByJson(body, UserHomeBean.class);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

}
