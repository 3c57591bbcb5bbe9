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
        freshLibraryState();
        String base = AuctionServer.start();
        System.setProperty("auction.base_url", base);
        loopbackOnly(java.net.URI.create(base).getPort());
        return base;
    }

    /**
     * Keeps the app's image loads (Glide over HttpURLConnection: seed and default image URLs) off the network:
     * any host but loopback goes through the stand-in server as a proxy, which knows no such path, so no name is
     * even looked up (a refused proxy would make the JDK fall back to a direct connection).
     */
    private static void loopbackOnly(final int port) {
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                String h = uri.getHost();
                boolean local = h == null || h.equals("localhost") || h.startsWith("127.") || h.equals("[::1]");
                return java.util.Collections.singletonList(local ? java.net.Proxy.NO_PROXY : new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port)));
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
            }
        });
    }

    /**
     * Each test starts a new app on a reset main looper, while two libraries keep static state that waits on it:
     * ButterKnife's click guard is re-armed by a runnable posted to the looper (a test ending right after a bound
     * click would leave the next test's clicks ignored), and Glide's loads in flight at a test's end would never
     * answer the same image asked for by the next test. The app's SPUtils singleton holds the last app's preferences.
     */
    private static void freshLibraryState() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field sp = com.pellera.auction.utils.SPUtils.class.getDeclaredField("instance");
            sp.setAccessible(true);
            sp.set(null, null);
            java.lang.reflect.Field okGo = com.lzy.okgo.OkGo.class.getDeclaredField("sInstance");
            okGo.setAccessible(true);
            okGo.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's posts whose URL contains this part fail as a lost connection does; null lets them all through again. */
    public static void failPosts(String urlPart) throws ReflectiveOperationException {
        answerPosts(urlPart, null);
    }

    /** The app's posts whose URL contains this part get this body (status 200), or fail when it is null. */
    public static void answerPosts(final String urlPart, final String body) throws ReflectiveOperationException {
        java.lang.reflect.Field client = com.lzy.okgo.OkGo.class.getDeclaredField("mClient");
        client.setAccessible(true);
        com.lzy.okgo.OkGo okGo = com.lzy.okgo.OkGo.getInstance();
        OkHttpClient.Builder b = ((OkHttpClient) client.get(okGo)).newBuilder();
        b.interceptors().clear();
        if (urlPart != null) b.addInterceptor(chain -> {
            if (!chain.request().url().toString().contains(urlPart)) return chain.proceed(chain.request());
            if (body == null) throw new java.io.IOException("offline");
            return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(200)
                    .message("OK").body(okhttp3.ResponseBody.create(null, body)).build();
        });
        client.set(okGo, b.build());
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
        LoginBean login = GsonUtil.getInstanceByJson(body, LoginBean.class);
        SpLoginSaveInfo.spLoginSaveInfo(Robolectric.buildActivity(Activity.class).get(), login);
        return login;
    }
}
