/*
 * Robolectric tests that drive the Mine menu's screens, notices and push handling against the
 * server that Host.server starts, with a user from OrderFlowTest.register signed in through
 * Host.signIn. Each test builds real activities, clicks their views, and pumps the main looper
 * with Host.runFor or the shared until helper. It then checks toasts, started intents and the
 * server's own state through post. The helpers at the end wrap the bottom share sheet, the
 * blind-box dialog lookup, broadcast delivery and text entry.
 */
package com.pellera.auction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pellera.auction.push.TestActivity;
import com.pellera.auction.ui.home.activity.HomeWebViewActivity;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.ui.mine.activity.MyCollectActivity;
import com.pellera.auction.ui.mine.activity.MyNewHandActivity;
import com.pellera.auction.ui.mine.activity.MyServiceActivity;
import com.pellera.auction.ui.notice.NoticeActivity;
import com.pellera.auction.ui.notice.NoticeReadActivity;
import com.pellera.auction.ui.product.AddressInfoActivity;
import com.pellera.auction.ui.product.OrderConfirmActivity;
import com.pellera.auction.ui.product.ProductActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.pellera.auction.OrderFlowTest.layout;
import static com.pellera.auction.OrderFlowTest.post;
import static com.pellera.auction.OrderFlowTest.text;
import static com.pellera.auction.OrderFlowTest.tok;
import static com.pellera.auction.OrderFlowTest.uid;
import static com.pellera.auction.OrderFlowTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine menu's service screens, daily share, the blind-box dialog, notices
 * with the bell badge, push broadcasts and the developer test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {

    /**
     * Account created in setUp; tok and uid supply the token and uid parameters that the server
     * posts take.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        // The server must start before app code reads the base URL; this call also resets the
        // library singletons left by the previous test.
        Host.server();
        // Granted up front, before any activity is built.
        Host.grantPermissions();
        user = OrderFlowTest.register();
        Host.signIn(user.get("phone").getAsString(), "123456");
    }

    @Test
    public void dailyShareFromMineRewardsOncePerDay() throws Exception {
        // The current_pos extra of 3 selects the screen that shows rl_share; the test waits for
        // the row before clicking it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current_pos", 3)).setup().get();
        until(() -> main.findViewById(R.id.rl_share) != null);
        main.findViewById(R.id.rl_share).performClick();
        // Lets the bottom share sheet attach before share looks it up by its tag.
        Host.runFor(300);
        share(main, R.id.weixin_share, "分享成功，获得2赠币");
        assertEquals("分享成功，获得2赠币", ShadowToast.getTextOfLatestToast());
        // The server's home data for the user must show 12 give coins after the first share's
        // reward of 2.
        assertEquals(12, post("user/home", "token", tok(user), "uid", uid(user)).getAsJsonObject("data").get("give_coin").getAsInt());
        main.findViewById(R.id.rl_share).performClick();
        Host.runFor(300);
        // A second share on the same day, through another platform, still gets an answer, but the
        // toast reports that today's reward was already taken.
        share(main, R.id.qq_share, "分享成功，今日奖励已领取");
        assertEquals("分享成功，今日奖励已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blindBoxDialogOpensTheActivityPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The blind-box dialog appears on its own after MainActivity starts; join polls the shown
        // dialogs until it does.
        until(() -> join() != null);
        View join = join();
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is the server base followed by html/help.
        assertEquals(Host.server() + "html/help", web.getStringExtra("home_webview"));
    }

    @Test
    public void collectionListsFollowedGoods() throws Exception {
        MyCollectActivity empty = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // With no collections yet, the load ends with the no-more-data toast and the empty view
        // visible.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        // Adds a collection directly at the server; a fresh activity then loads the list again.
        post("goods/collection", "token", tok(user), "uid", uid(user), "goods_id", "3", "type", "0");
        MyCollectActivity act = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = act.findViewById(R.id.collect_list_view);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, act.findViewById(R.id.empty_view).getVisibility());
        // Clicking row 0 must open ProductActivity for goods 3, with which_to_goods 4 and the
        // goods' current round id as bid_id.
        list.performItemClick(null, 0, 0);
        Intent product = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3, product.getIntExtra("goods_id", 0));
        assertEquals(4, product.getIntExtra("which_to_goods", 0));
        // The expected bid_id is read from the server's goods/dynamic answer for the same goods.
        int round = post("goods/dynamic", "goods_id", "3").getAsJsonObject("data").get("id").getAsInt();
        assertEquals(round, product.getIntExtra("bid_id", 0));
    }

    @Test
    public void addressIsCheckedSavedAndLoadedBack() throws Exception {
        AddressInfoActivity act = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
        Host.runFor(2000); // the (empty) stored address loads first
        set(act, R.id.nick_name, "王五");
        set(act, R.id.tell_phone, "12345");
        set(act, R.id.addr_detail, "三路3号");
        act.findViewById(R.id.save_address_btn).performClick();
        // A five-digit phone fails the phone-format check before the region check is reached.
        assertEquals("手机格式错误", ShadowToast.getTextOfLatestToast());
        set(act, R.id.tell_phone, "13712345678");
        // Short looper runs between clicks let each toast and pending post settle before the next
        // click.
        Host.runFor(100);
        act.findViewById(R.id.save_address_btn).performClick();
        // With a valid phone, the missing province, city and district selection is what now blocks
        // saving.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        Host.runFor(100);
        act.findViewById(R.id.select_address_btn).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // Confirming the picker without changing it takes its default selection, which the test
        // expects to be the region shown.
        picker.getContentView().findViewById(R.id.widget_city_confirm).performClick();
        assertEquals("广东-广州-天河区", text(act, R.id.address_select_result));
        Host.runFor(100);
        act.findViewById(R.id.save_address_btn).performClick();
        // Saving posts to the server and finishes the activity once the server answers; until
        // waits for that.
        until(act::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        // A second instance must load the saved name, phone and region back from the server.
        AddressInfoActivity again = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
        until(() -> !text(again, R.id.nick_name).isEmpty());
        assertEquals("王五", text(again, R.id.nick_name));
        assertEquals("13712345678", text(again, R.id.tell_phone));
        assertEquals("广东-广州-天河区", text(again, R.id.address_select_result));
    }

    @Test
    public void serviceAndHelpPagesFetchTheirUrlsFromStartConfig() throws Exception {
        Activity service = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        Activity help = Robolectric.buildActivity(MyNewHandActivity.class).setup().get();
        // Both screens get their URLs asynchronously from the start config, so the test waits
        // until each WebView has loaded something.
        until(() -> shadowOf((WebView) service.findViewById(R.id.wv_vip)).getLastLoadedUrl() != null
                && shadowOf((WebView) help.findViewById(R.id.wv_vip)).getLastLoadedUrl() != null);
        assertEquals(Host.server() + "html/service", shadowOf((WebView) service.findViewById(R.id.wv_vip)).getLastLoadedUrl());
        assertEquals(Host.server() + "html/help", shadowOf((WebView) help.findViewById(R.id.wv_vip)).getLastLoadedUrl());
    }

    @Test
    public void noticesAreReadAndDeletedAndTheBellFollows() throws Exception {
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        // notice_icon shows once the notice state arrives. After a notice is read, a resume
        // switches the bell to notice_cover and hides notice_icon.
        until(() -> main.findViewById(R.id.notice_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice_icon).getVisibility());
        main.findViewById(R.id.notice_btn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rcl_notice);
        // More than one item means at least one notice plus the footer that the later deletion
        // check expects to remain.
        until(() -> rv.getAdapter().getItemCount() > 1);
        // Row views exist only after a layout pass, so one is run before the first row is clicked.
        layout(rv);
        rv.getChildAt(0).performClick();
        Intent read = shadowOf(notices).getNextStartedActivity();
        NoticeReadActivity reader = Robolectric.buildActivity(NoticeReadActivity.class, read).setup().get();
        until(() -> !text(reader, R.id.tv_notice).isEmpty());
        // The reader must show the content passed in the intent's notice_content extra.
        assertEquals(read.getStringExtra("notice_content"), text(reader, R.id.tv_notice));
        assertTrue(read.getStringExtra("notice_content").startsWith("欢迎加入"));

        // Pausing and resuming MainActivity makes it check the notice state again, now that a
        // notice has been read.
        mainCtl.pause().resume();
        until(() -> main.findViewById(R.id.notice_cover).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice_cover).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notice_icon).getVisibility());

        // A long press opens a confirm dialog; its confirm button deletes the notice, leaving only
        // the footer row in the adapter.
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, rv.getAdapter().getItemCount() - 1); // only the "no more" footer is left
        // The server's list must be empty too, proving the delete reached the server and not just
        // the adapter.
        assertEquals(0, post("notice/index", "token", tok(user), "uid", uid(user)).getAsJsonArray("data").size());
    }

    @Test
    public void lostNoticePostsEndTheWaitWithAMessage() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.service_error);
        // Every post whose URL contains notice/ now throws IOException inside the OkGo client, as
        // a dropped connection would.
        Host.failPosts("notice/");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        Host.runFor(500); // the first page's post is lost too
        // Clears the toast from the failed first page, so the wait below can match only the
        // refresh's own failure.
        ShadowToast.reset();
        ((TwinklingRefreshLayout) notices.findViewById(R.id.trl_refresh)).startRefresh();
        until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // A translationY of 0 on the list shows the refresh header has closed after the failure.
        assertEquals(0f, notices.findViewById(R.id.rcl_notice).getTranslationY(), 0f); // the refresh header is gone

        ShadowToast.reset();
        // The reader also posts under notice/, so opening notice 1 must end with the same service
        // error toast.
        Robolectric.buildActivity(NoticeReadActivity.class, new Intent().putExtra("notice_id", 1)).setup();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushBroadcastsOpenNoticesOrTheCongratulation() throws Exception {
        // Switches to a second account and saves its login in the app. Its first type-2 bid log
        // row supplies the order id that the payment step must carry.
        JsonObject b = OrderFlowTest.login("13900139000");
        Host.signIn("13900139000", "123456");
        int order = post("user/bid_logs", "token", tok(b), "uid", uid(b), "type", "2", "num", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("order_id").getAsInt();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Opening a notification with no extra must route to NoticeActivity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        assertEquals(NoticeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // JSON extra carrying is_share, the dialog text in extra_str, the share fields and the
        // order id.
        String extra = "{\"is_share\":1,\"extra_str\":\"恭喜拍中\",\"url\":\"http://s.example/\",\"title\":\"t\",\"content\":\"c\",\"icon\":\"\",\"order_id\":" + order + "}";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, extra);
        Intent congrats = app.getNextStartedActivity();
        assertEquals(CongratulateActivity.class.getName(), congrats.getComponent().getClassName());
        // The extra must be passed on unchanged as the extras string.
        assertEquals(extra, congrats.getStringExtra("extras"));

        CongratulateActivity ca = Robolectric.buildActivity(CongratulateActivity.class, congrats).setup().get();
        // while it is in front, a tap on the same notification starts nothing more
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        assertNull(app.getNextStartedActivity());
        // The congratulation dialog is the latest one shown, and its text must come from
        // extra_str.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜拍中", ((android.widget.TextView) dialog.findViewById(R.id.congra_str)).getText().toString());
        dialog.findViewById(R.id.share_to_friend).performClick();
        Host.runFor(300);
        // Passing a null toast accepts any share result; the result is then checked only by its
        // prefix.
        share(ca, R.id.friends_share, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享成功"));
        // Paying must open OrderConfirmActivity with the pushed order id and confirm type 2, and
        // finish the congratulation screen.
        dialog.findViewById(R.id.pay_money).performClick();
        Intent pay = shadowOf(ca).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order, pay.getIntExtra("order_id", 0));
        assertEquals(2, pay.getIntExtra("order_confirm_type", 0));
        assertTrue(ca.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps a platform on the share bottom sheet and waits for the share_succ answer's toast. */
    private static void share(Activity a, int platform, String toast) throws Exception {
        // The sheet is a support DialogFragment added under the BottomDialog tag, so the activity
        // must be a FragmentActivity.
        DialogFragment sheet = (DialogFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // Fails at once if the sheet was never added or has no view yet.
        assertFalse(sheet == null || sheet.getView() == null);
        // Reset so the wait below cannot match an older toast.
        ShadowToast.reset();
        sheet.getView().findViewById(platform).performClick();
        // A null toast waits for any toast; otherwise the wait is for exactly that text.
        until(() -> toast == null ? ShadowToast.getTextOfLatestToast() != null : toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void developerScreenShowsADialogAndItsButtonClosesIt() {
        // The first button must show a dialog, and that dialog's close button must dismiss it.
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        t.findViewById(R.id.show_btn_one).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.bid_shot_close_btn).performClick();
        assertFalse(d.isShowing());
    }

    /** The join button of the blind-box dialog, once that dialog shows. */
    private static View join() {
        // Scans every dialog shown so far, skips dismissed ones, and returns the join button of
        // the first showing dialog that has one.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.join_activity) != null) return d.findViewById(R.id.join_activity);
        return null;
    }

    private static void push(String action, String extra) throws Exception {
        Intent i = new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        if (extra != null) i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // The receiver runs on the main looper, so idle delivers the broadcast before the caller
        // checks started activities.
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
