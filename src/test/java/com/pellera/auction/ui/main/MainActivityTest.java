/*
 * Robolectric tests for the main shell, the maintenance notice, the update prompt with its APK
 * install, and the manual update check, run against a test server whose config entries each test
 * may override. Screens come from main() or update(), which build the activity, record its
 * controller in open and run Host.runFor so replies can land. tearDown destroys each recorded
 * controller and puts back every config recorded in restore. Dialogs are found through
 * ShadowDialog by a view they contain, download requests through the shadow DownloadManager, and
 * download completion is simulated by broadcasting to the application and idling the main looper.
 */
package com.pellera.auction.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellera.auction.Host;
import com.pellera.auction.R;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.account.activity.SystemServiceActivity;
import com.pellera.auction.ui.account.frag.LoginFragment;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.activity.UpdateActivity;
import com.pellera.auction.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main shell, maintenance notice, update prompt, manual update check, APK install. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Version payload template with app_version 2 and version_name 1.1; the %s fills the type
     * field, where the tests pass "0" for a prompt that can be closed and "1" for a forced one.
     * The url is relative and is expected to resolve against base, so base plus html/download is
     * the expected URI.
     */
    private static final String NEWER = "{\"app_version\":2,\"version_name\":\"1.1\",\"content\":\"修复若干问题\","
            + "\"date\":\"2018-07-01\",\"type\":\"%s\",\"url\":\"html/download\"}";
    /**
     * Key and prior value pairs from config(), newest first, so tearDown replays them in reverse
     * order of setting.
     */
    private final List<String[]> restore = new ArrayList<>();
    private final List<ActivityController<?>> open = new ArrayList<>();
    private String base;

    @Before
    public void setUp() {
        base = Host.server();
        Host.grantPermissions();
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screens from the shared EventBus; the server config goes back.
        for (String[] kv : restore) AuctionServer.setConfig(kv[0], kv[1]);
        // setup() left each activity resumed, so the lifecycle is walked back through pause and
        // stop before destroy.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- main shell

    @Test
    public void loggedOutShellShowsGuideAndKeepsMineTabBehindLogin() throws Exception {
        MainActivity a = main();
        ViewPager pager = a.findViewById(R.id.home_viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("首页", title(a));
        // The sign-up guide is detected as a showing dialog holding register_btn, so a logged-out
        // start must show it.
        assertNotNull(shown(R.id.register_btn));
        assertNull(shown(R.id.update_version_btn)); // the server's version equals the installed one

        // Footer index 2 is the third tab; tab() taps the first child of that footer item and
        // waits 600 ms.
        tab(a, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("最新成交", title(a));
        tab(a, 3);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void loggedInUserGetsNoGuideAndReachesMineTab() throws Exception {
        Host.signIn("13800138000", "123456");
        MainActivity a = main();
        assertNull(shown(R.id.register_btn));
        tab(a, 3);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertEquals("我的", title(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void titleDoubleTapScrollsLatestDealsAndBackTwiceExits() throws Exception {
        MainActivity a = main();
        tab(a, 2);
        // Tab 2 was visited first so its fragment view, holding the latest-deals list, exists to
        // be looked up.
        ListView list = a.findViewById(R.id.lastest_deal_list_view);
        View bar = a.findViewById(R.id.main_title_bar);
        tab(a, 1);
        // Smooth-scrolling to 5 sets a marker: if the later double tap on tab 1 scrolled the list,
        // the shadow would report 0 instead.
        list.smoothScrollToPosition(5);
        bar.performClick();
        bar.performClick();
        assertEquals(5, shadowOf(list).getSmoothScrolledPosition()); // not on the category tab
        tab(a, 2);
        // Two clicks with no runFor between them fall inside the double-tap window; on tab 2 they
        // scroll the list back to position 0.
        bar.performClick();
        bar.performClick();
        assertEquals(0, shadowOf(list).getSmoothScrolledPosition());

        // The same event is sent twice with no time passing in between: the first press only shows
        // the app_login_out toast, the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.app_login_out), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- maintenance notice

    @Test
    public void maintenanceNoticeFollowsTheServer() throws Exception {
        // Type 1 shows the content in a popup dialog; type 2 below swaps the pager for an in-place
        // service panel; type 0 restores the normal screen.
        config("maintain_info", "{\"type\":1,\"content\":\"全站维护至10点\",\"idfa_pass\":0}");
        MainActivity a = main();
        Dialog popup = shown(R.id.widget_popup_content);
        assertEquals("全站维护至10点", ((TextView) popup.findViewById(R.id.widget_popup_content)).getText().toString());
        assertEquals(a.getString(R.string.system_servicing), title(a));
        // Back does not dismiss the popup; only the confirm button does.
        popup.onBackPressed();
        assertTrue(popup.isShowing());
        // The count of all dialogs ever shown is taken so that a second popup from the page change
        // would raise it.
        int popups = ShadowDialog.getShownDialogs().size();
        tab(a, 1); // a page change asks config/start again: the popup is not shown twice
        assertEquals(popups, ShadowDialog.getShownDialogs().size());
        popup.findViewById(R.id.widget_popup_confirm).performClick();
        assertFalse(popup.isShowing());

        config("maintain_info", "{\"type\":2,\"content\":\"部分维护\",\"idfa_pass\":0}");
        // Posting system_msg on the default EventBus makes the activity fetch the config again;
        // runFor(1000) lets that reply arrive.
        EventBus.getDefault().post(new EventObj("system_msg"));
        Host.runFor(1000);
        assertEquals(View.GONE, a.findViewById(R.id.home_viewpager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_system).getVisibility());
        assertEquals("部分维护", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, SPUtils.getInstance(a).getValue("system_type", Integer.class));

        config("maintain_info", "{\"type\":0,\"content\":\"\",\"idfa_pass\":1}");
        EventBus.getDefault().post(new EventObj("system_msg"));
        Host.runFor(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_viewpager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_system).getVisibility());
    }

    @Test
    public void loginDuringMaintenanceShowsTheServiceScreen() throws Exception {
        config("maintain_info", "{\"type\":2,\"content\":\"部分维护\",\"idfa_pass\":0}");
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        open.add(c);
        LoginActivity login = c.get();
        Fragment f = null;
        // Picks the LoginFragment out of the hosted fragments to reach its inputs.
        for (Fragment x : login.getSupportFragmentManager().getFragments()) if (x instanceof LoginFragment) f = x;
        ((TextView) f.getView().findViewById(R.id.edit_email)).setText("13800138000");
        ((TextView) f.getView().findViewById(R.id.edit_password)).setText("123456");
        f.getView().findViewById(R.id.tv_login).performClick();
        Intent next = null;
        // Polls up to 50 times, 100 ms each, so the login reply has at most about 5 seconds to
        // start the next screen.
        for (int i = 0; i < 50 && next == null; i++) {
            Host.runFor(100);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(SystemServiceActivity.class.getName(), next.getComponent().getClassName());
        // During maintenance the login does not leave a saved session.
        assertFalse(SPUtils.getInstance(login).isLogin());
        // Built from the started intent so the service screen gets the same extras the login
        // screen passed.
        Activity s = Robolectric.buildActivity(SystemServiceActivity.class, next).setup().get();
        assertEquals("部分维护", ((TextView) s.findViewById(R.id.tv_content)).getText().toString());
    }

    // ---------------------------------------------------------------- update prompt and APK install

    @Test
    public void updatePromptDownloadsAndTheReceiverInstalls() throws Exception {
        config("version", String.format(NEWER, "0"));
        MainActivity a = main();
        Dialog d = shown(R.id.update_version_btn);
        assertEquals("最新版本:1.1", text(d, R.id.new_version_text));
        assertEquals("发布时间：2018-07-01", text(d, R.id.publish_version_date));
        assertEquals("修复若干问题", text(d, R.id.update_info));
        assertEquals(View.VISIBLE, d.findViewById(R.id.update_close_btn).getVisibility());
        // Tapping update dismisses the prompt and enqueues the download, whose id the app keeps in
        // default shared preferences under extra_download_id; -1 is read if nothing was stored.
        d.findViewById(R.id.update_version_btn).performClick();
        assertFalse(d.isShowing());

        long id = PreferenceManager.getDefaultSharedPreferences(a).getLong("extra_download_id", -1);
        DownloadManager.Request req = downloads().getRequest(id);
        assertEquals(base + "html/download", shadowOf(req).getUri().toString());

        // The request is marked successful before the broadcast, because the receiver's outcome,
        // install or failure toast, follows this status.
        shadowOf(req).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        downloadComplete(id + 1); // someone else's download: nothing happens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        downloadComplete(id);
        // The install intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Same id with a failed status: no install is started and a failure toast is shown.
        shadowOf(req).setStatus(DownloadManager.STATUS_FAILED);
        downloadComplete(id);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        config("version", String.format(NEWER, "1"));
        main();
        Dialog d = shown(R.id.update_version_btn);
        assertEquals(View.GONE, d.findViewById(R.id.update_close_btn).getVisibility());
        // Neither back nor the update button dismisses a forced prompt; the button still enqueues
        // exactly one request.
        d.onBackPressed();
        d.findViewById(R.id.update_version_btn).performClick();
        assertTrue(d.isShowing());
        assertEquals(1, downloads().getRequestCount());
    }

    // ---------------------------------------------------------------- manual update check

    @Test
    public void manualCheckSaysNewestOrStartsDownload() throws Exception {
        UpdateActivity u = update();
        // With no config override the server's version equals the installed 1.0, so both labels
        // match and the button only toasts.
        assertEquals("当前版本:V-1.0", text(u, R.id.current_version));
        assertEquals("最新版本:V-1.0", text(u, R.id.newest_version));
        u.findViewById(R.id.update_btn).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        config("version", String.format(NEWER, "0"));
        // A new UpdateActivity is built after the override so the newest version it shows comes
        // from the overridden config.
        u = update();
        assertEquals("最新版本:V-1.1", text(u, R.id.newest_version));
        u.findViewById(R.id.update_btn).performClick();
        assertEquals("已经开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads().getRequestCount());
    }

    // ---------------------------------------------------------------- helpers

    private void config(String key, String json) {
        // setConfig's return is kept as the value to put back. Inserting at index 0 makes repeated
        // keys unwind correctly: setting maintain_info to A then B stores [(key, A), (key,
        // original)], and tearDown sets A then original.
        restore.add(0, new String[]{key, AuctionServer.setConfig(key, json)});
    }

    private MainActivity main() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        open.add(c);
        // Gives startup work 1500 ms of run time before the caller asserts on dialogs and views.
        Host.runFor(1500);
        return c.get();
    }

    private UpdateActivity update() throws Exception {
        ActivityController<UpdateActivity> c = Robolectric.buildActivity(UpdateActivity.class).setup();
        open.add(c);
        Host.runFor(1000);
        return c.get();
    }

    /** Taps a bottom tab as a user does; the single tap lands after the double-tap window. */
    private static void tab(MainActivity a, int i) throws Exception {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_linearlayout_footer)).getChildAt(i)).getChildAt(0).performClick();
        Host.runFor(600);
    }

    private static String title(MainActivity a) {
        return text(a, R.id.title_tv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds this view, or null. */
    private static Dialog shown(int viewId) {
        // Scans every dialog shown during the test; isShowing skips dismissed ones and the first
        // match wins, or null when none holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    private static ShadowDownloadManager downloads() {
        Context app = RuntimeEnvironment.getApplication();
        // Shadow of the application's DownloadManager, so request counts and lookups span all
        // screens in the test.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void downloadComplete(long id) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idles the main looper so the registered receiver has run before the caller checks
        // started activities or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
