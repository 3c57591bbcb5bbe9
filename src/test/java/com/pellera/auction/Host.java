package com.pellera.auction;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.account.model.SpLoginSaveInfo;
import com.pellera.auction.utils.GsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the launcher: the stand-in server, permissions and the main looper. */
public class Host {

    /** Starts stubs/server and points the app at it; call before the app first touches Urls. */
    public static String server() {
        String base = AuctionServer.start();
        System.setProperty("auction.base_url", base);
        return base;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Lets the main looper run for the given time, waiting for the server's answers as it goes. */
    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Signs a user in at the server and saves the login as the app does after index/login. */
    public static LoginBean signIn(String phone, String pwd) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server() + "index/login")
                .post(new FormBody.Builder().add("email", phone).add("pwd", pwd).add("os", "2").build()).build())
                .execute().body().string();
        LoginBean login = (LoginBean) GsonUtil.getInstanceByJson(body, LoginBean.class);
        SpLoginSaveInfo.spLoginSaveInfo(Robolectric.buildActivity(Activity.class).get(), login);
        return login;
    }
}
