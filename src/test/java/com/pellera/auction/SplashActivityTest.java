/*
 * Launches SplashActivity under Robolectric from different saved states: password login, saved QQ
 * platform, wrong password, unreadable or cancelled sign-in, stored analytics and denied
 * permissions. Every one of these states must still end with MainActivity started. Each test seeds
 * SPUtils or the analytics store, builds the splash, then either lets the 3 s count-back run or
 * taps count_progress_view to skip it. waitStarted then pumps the main looper until an intent for
 * an app screen shows up.
 */
package com.pellera.auction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher flow from SplashActivity to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.server();
    }

    /**
     * Saved email and password sign in during the count-back. The login flag, a token and the
     * password are stored, and MainActivity opens on tab 0.
     */
    @Test
    public void savedLoginSignsInAndOpensHomeTab() throws Exception {
        Host.grantPermissions();
        SPUtils sp = SPUtils.getInstance(TenAuctionApp.getInstance());
        sp.putValue("email", "13800138000");
        sp.putValue("password", "123456");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The count-back runs 3 s on the main looper's clock before anything happens.
        Host.runFor(2800);
        // At 2.8 s nothing has started yet; waitStarted covers the rest of the 3 s count-back.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = waitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(sp.isLogin());
        assertFalse(SharePreferenceUtil.getString(splash, "token").isEmpty());
        assertEquals("123456", sp.getValue("password", String.class));

        // MainActivity is built from the splash's intent and shows the home tab after a second; it
        // is torn down through its lifecycle at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        Host.runFor(1000);
        assertEquals(0, ((ViewPager) c.get().findViewById(R.id.home_viewpager)).getCurrentItem());
        assertEquals("首页", ((TextView) c.get().findViewById(R.id.title_tv)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void nothingSavedGoesStraightToMain() throws Exception {
        Host.grantPermissions();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runFor(2800);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing started at 2.8 s and something by 3.1 s brackets the 3 s count-back. No login is
        // saved.
        Host.runFor(300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPUtils.getInstance(splash).isLogin());
    }

    @Test
    public void savedQqLoginSignsInThroughTheSignInService() throws Exception {
        Host.grantPermissions();
        // A saved QQ platform makes the splash sign in through third_party_login, and the 登陆成功
        // toast confirms it.
        SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("platform", SHARE_MEDIA.QQ);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.count_progress_view).performClick();

        Intent next = waitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance(splash).isLogin());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableSignInReplyOrCancelledSignInStillOpensMain() throws Exception {
        Host.grantPermissions();
        // third_party_login answers with HTML that can't be parsed as JSON, yet the splash must
        // still move on to MainActivity.
        Host.answerPosts("index/third_party_login", "<html>502</html>");
        SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("platform", SHARE_MEDIA.QQ);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.count_progress_view).performClick();
        Intent next = waitStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity cancelled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // authListener is called directly with onCancel, as the share SDK would call it after a
        // cancelled sign-in.
        cancelled.authListener.onCancel(SHARE_MEDIA.QQ, 0);
        // Skips intents without a component, such as permission requests, until the app screen's
        // intent comes up.
        do next = shadowOf(cancelled).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongSavedPasswordStillOpensMainAndTapSkipsTheWait() throws Exception {
        Host.grantPermissions();
        SPUtils sp = SPUtils.getInstance(TenAuctionApp.getInstance());
        sp.putValue("email", "13800138000");
        // The server rejects this password, so no login is saved and the token stays empty, yet
        // MainActivity still opens.
        sp.putValue("password", "654321");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.count_progress_view).performClick();

        Intent next = waitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(sp.isLogin());
        assertEquals("", SharePreferenceUtil.getString(splash, "token"));
    }

    @Test
    public void storedAnalyticsAreUploadedThenRemoved() throws Exception {
        Host.grantPermissions();
        // One analytics record is stored before launch; once MainActivity starts, the DAO must
        // hold none.
        new AnalyseUtil().insertData(103, 0, System.currentTimeMillis() / 1000, 0);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.count_progress_view).performClick();

        Intent next = waitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, TenAuctionApp.getInstance().getAnalyseBeanDao().count());
    }

    @Test
    public void deniedPermissionsDoNotBlockTheStart() throws Exception {
        // Without grantPermissions the splash asks for storage first and for phone state only
        // after storage is answered; both requests are denied.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        deny(splash, shadowOf(splash).getLastRequestedPermission().requestCode, storage);
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        assertEquals(phone[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        deny(splash, shadowOf(splash).getLastRequestedPermission().requestCode, phone);

        Intent next = waitStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void deny(Activity a, int code, String[] perms) {
        int[] results = new int[perms.length];
        // Every permission in the request is answered as denied.
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(code, perms, results);
    }

    /** Runs the main looper until the activity starts a screen of the app (at most 6 s). */
    private static Intent waitStarted(Activity a) throws Exception {
        // 60 passes of 100 ms. Each pass drains every queued intent before running the looper
        // further.
        for (int t = 0; t < 6000; t += 100) {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) return i; // skips the permission requests
            }
            Host.runFor(100);
        }
        // Returns null after about 6 s, so callers assert on the result.
        return null;
    }
}
