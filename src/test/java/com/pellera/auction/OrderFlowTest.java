/*
 * Drives the app's order screens under Robolectric against the test server started by Host. It
 * mixes direct form posts to that server (login, register, bid, address, reading logs back) with
 * clicks on real activities. Most screens are reached by clicking a row button in a My auctions
 * tab, taking the started Intent from the shadow and building the next activity from it. until
 * pumps the main looper so the server's answers arrive before each assert. The static cPhone lets
 * setUp play the bidding rounds only while it is still null; later tests use the orders those
 * rounds leave on the server.
 */
package com.pellera.auction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellera.auction.bean.ImageItem;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.imagepicker.ui.ImageGridActivity;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.mine.activity.MyAutionActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeAssetsActivity;
import com.pellera.auction.ui.mine.activity.PayActivity;
import com.pellera.auction.ui.product.OrderConfirmActivity;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.ui.product.SubmitShareOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A won order is paid, signed and shared from My auctions; an order the coins can't cover and a
 * recharge both end on the unpaid pay page; the asset history lists coin records.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /**
     * Phone of an account that already exists on the test server, since it logs in without
     * registering; every login here uses the password 123456.
     */
    private static final String A = "13800138000";
    /** Made once: A lost a round (shop coins back) and won one; C, a fresh user, won one with give coins only. */
    private static String cPhone;

    /**
     * Host.server() comes first so the server is up before any post. playRounds sleeps over ten
     * seconds, and guarding it on cPhone keeps that cost to the first setUp that runs.
     */
    @Before
    public void setUp() throws Exception {
        Host.server();
        Host.grantPermissions();
        if (cPhone == null) playRounds();
    }

    /**
     * Follows one of A's orders through the My auctions tabs in turn: confirm and pay, sign, then
     * share. Each step relies on the server state the step before left, so the steps can't be
     * reordered.
     */
    @Test
    public void wonOrderIsPaidSignedAndShared() throws Exception {
        JsonObject a = login(A);
        // Gives A a delivery address before any screen opens, so the confirm page has a receiver
        // and accepts the submit; orderCoinsCantCoverStaysUnpaid shows the refusal without one.
        post("user/address", "token", tok(a), "uid", uid(a), "receiver", "张三", "mobile", A, "addr", "一路1号", "province", "广东", "city", "广州");
        Host.signIn(A, "123456");

        // 未拍中: the lost round is offered at the difference
        MyAutionActivity my = Robolectric.buildActivity(MyAutionActivity.class).setup().get();
        // Tab 2, goods 6: the round A lost in playRounds. Its button starts a confirm of type 1,
        // which the page labels with order_type_diff.
        Intent diff = clickRowButton(my, 2, 6, 0);
        assertEquals(1, diff.getIntExtra("order_confirm_type", 0));
        OrderConfirmActivity dc = Robolectric.buildActivity(OrderConfirmActivity.class, diff).setup().get();
        // The goods name is filled only when the server's answer arrives, so the test waits until
        // it is non-empty.
        until(() -> !text(dc, R.id.order_goods_name).isEmpty());
        assertEquals("大米 10kg", text(dc, R.id.order_goods_name));
        assertEquals(dc.getString(R.string.order_type_diff), text(dc, R.id.order_desc));

        // 待付款 -> OrderConfirmActivity -> pay with shop coins -> PayActivity
        Intent confirm = clickRowButton(my, 3, 4, 0);
        // Tab 3, goods 4: the round A won, confirmed as type 2. Its order_id is kept to find the
        // same order in the sign and share tabs.
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, confirm.getIntExtra("order_confirm_type", 0));
        int orderId = confirm.getIntExtra("order_id", 0);
        OrderConfirmActivity oc = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
        until(() -> !text(oc, R.id.order_goods_name).isEmpty());
        assertEquals("电动牙刷", text(oc, R.id.order_goods_name));
        assertTrue(text(oc, R.id.order_receiver).startsWith("张三"));
        // A's shop coins, returned by the lost round, cover the price, so the pay channel is 购物币
        // rather than the 在线支付 seen in orderCoinsCantCoverStaysUnpaid, and the confirm page
        // finishes.
        oc.findViewById(R.id.order_submit_btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        until(() -> shadowOf(oc).peekNextStartedActivity() != null);
        Intent pay = shadowOf(oc).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("购物币", pay.getStringExtra("pay_channel_name"));
        assertTrue(oc.isFinishing());
        PayActivity pa = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("购物币", text(pa, R.id.title_text));

        // 待签收: the row button confirms receipt
        my = Robolectric.buildActivity(MyAutionActivity.class).setup().get();
        // The activity is rebuilt above so its tabs load again after the payment, and the row is
        // matched by the kept order_id. The returned intent is not used, because signing shows a
        // toast instead.
        clickRowButton(my, 4, 0, orderId);
        until(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());

        // 待晒单 -> SubmitShareOrderActivity; a camera photo through ImageGridActivity, then submit
        my = Robolectric.buildActivity(MyAutionActivity.class).setup().get();
        // After signing, the same order moves to tab 5, again matched by order_id.
        Intent share = clickRowButton(my, 5, 0, orderId);
        assertEquals(SubmitShareOrderActivity.class.getName(), share.getComponent().getClassName());
        SubmitShareOrderActivity so = Robolectric.buildActivity(SubmitShareOrderActivity.class, share).setup().get();
        assertEquals("电动牙刷", text(so, R.id.goods_name));
        // Submitting with an empty comment only shows a toast and the activity stays open.
        so.findViewById(R.id.right_btn).performClick();
        assertEquals("留言不能为空哦~", ShadowToast.getTextOfLatestToast());
        // The camera permission is granted before the photo tile is tapped, because the camera
        // choice comes next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = so.findViewById(R.id.photo_recycler_view);
        // The RecyclerView is laid out by hand so getChildAt returns its tiles.
        layout(photos);
        photos.getChildAt(0).findViewById(R.id.widget_picker_image).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.widget_select_list);
        // Choice 0 of the picker dialog is the one that starts ImageGridActivity with TAKE set, as
        // the next assert checks.
        choices.performItemClick(null, 0, 0);
        Intent pick = shadowOf(so).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("TAKE", false));
        Intent picked = takePhoto(pick);
        // Delivers the photo back as ImageGridActivity's items result, the way the real picker
        // would.
        shadowOf(so).receiveResult(pick, ImageGridActivity.RESULT_CODE_ITEMS, picked);
        layout(photos);
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo and the add tile
        // Deleting asks for confirmation in a dialog. After confirming, only the add tile is left,
        // so the same result is delivered again to put the photo back.
        photos.getChildAt(0).findViewById(R.id.widget_picker_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals(1, photos.getAdapter().getItemCount());
        shadowOf(so).receiveResult(pick, ImageGridActivity.RESULT_CODE_ITEMS, picked);
        ((EditText) so.findViewById(R.id.share_detail)).setText("很好用");
        so.findViewById(R.id.right_btn).performClick();
        // The activity finishes only after the submit completes, so the test waits on isFinishing
        // before reading the toast.
        until(so::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(so.isFinishing());
        // Reads the share log for goods 4 straight from the server. It must hold the comment and
        // exactly one image, the photo added again after the delete.
        JsonObject log = post("order/share_logs", "goods_id", "4", "num", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("很好用", log.get("comment").getAsString());
        assertEquals(1, log.getAsJsonArray("imgs").size());
    }

    /**
     * Feeds in an ImageItem whose file was never written. Its upload fails, and the submit must
     * still end with the activity finishing and the latest dialog no longer showing.
     */
    @Test
    public void aPhotoThatFailsToUploadEndsTheSubmit() throws Exception {
        Host.signIn(A, "123456");
        SubmitShareOrderActivity so = Robolectric.buildActivity(SubmitShareOrderActivity.class, new Intent().putExtra("order_id", 1)).setup().get();
        ImageItem gone = new ImageItem(); // picked, then deleted before the submit
        gone.path = new File(so.getFilesDir(), "gone.jpg").getPath();
        // Calls onActivityResult directly, skipping the picker, with the codes the activity checks
        // and a path under the files dir that nothing created.
        so.onActivityResult(SubmitShareOrderActivity.REQUEST_CODE_SELECT, ImageGridActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(gone))));
        ((EditText) so.findViewById(R.id.share_detail)).setText("很好用");
        so.findViewById(R.id.right_btn).performClick();
        until(so::isFinishing);
        assertTrue(so.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * C has only give coins, so its won order goes to the online channel and the pay page stays
     * 待支付. Before that, the missing address blocks the submit.
     */
    @Test
    public void orderCoinsCantCoverStaysUnpaid() throws Exception {
        JsonObject c = login(cPhone);
        // A fresh bid on goods 5 gives C an open row in tab 0.
        bid(c, 5);
        Host.signIn(cPhone, "123456");
        MyAutionActivity my = Robolectric.buildActivity(MyAutionActivity.class).setup().get();
        // 我在拍 shows C's open bid; its button continues on the product page
        Intent product = clickRowButton(my, 0, 5, 0);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // Tab 3, goods 1: the round C won in playRounds.
        Intent confirm = clickRowButton(my, 3, 1, 0);
        ActivityController<OrderConfirmActivity> ctl = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup();
        OrderConfirmActivity oc = ctl.get();
        until(() -> !text(oc, R.id.order_goods_name).isEmpty());
        // no address yet: paying is refused
        oc.findViewById(R.id.order_submit_btn).performClick();
        assertEquals(oc.getString(R.string.order_address_need), ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the refusal, so the same page can submit once an address
        // exists.
        assertTrue(oc.findViewById(R.id.order_submit_btn).isEnabled());
        post("user/address", "token", tok(c), "uid", uid(c), "receiver", "李四", "mobile", cPhone, "addr", "二路2号", "province", "广东", "city", "广州");
        // Pausing and resuming is what makes the page show the new address; the receiver is polled
        // until that answer arrives.
        ctl.pause().resume();
        until(() -> text(oc, R.id.order_receiver).startsWith("李四"));
        oc.findViewById(R.id.order_submit_btn).performClick();
        until(() -> shadowOf(oc).peekNextStartedActivity() != null);
        Intent pay = shadowOf(oc).getNextStartedActivity();
        assertEquals("在线支付", pay.getStringExtra("pay_channel_name"));
        // The pay_url page is fetched outside the app to check that the server still marks the
        // order 待支付.
        String page = new OkHttpClient().newCall(new Request.Builder().url(pay.getStringExtra("pay_url")).build()).execute().body().string();
        assertTrue(page.contains("待支付"));
        assertEquals(1, post("user/bid_logs", "token", tok(c), "uid", uid(c), "type", "4", "num", "20").getAsJsonArray("data").size());
    }

    /**
     * A new user with no coins must pick a recharge amount before the button acts. The button then
     * opens PayActivity on a pay page whose sn starts with R, and bid_coin stays 0 because nothing
     * pays the bill.
     */
    @Test
    public void rechargeOpensUnpaidPayPage() throws Exception {
        JsonObject u = register();
        Host.signIn(u.get("phone").getAsString(), "123456");
        MyRechargeActivity act = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        RecyclerView grid = act.findViewById(R.id.recharge_recycler_view);
        until(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        act.findViewById(R.id.recharge_btn).performClick();
        assertEquals(act.getString(R.string.recharge_select_money), ShadowToast.getTextOfLatestToast());
        Host.runFor(100); // ButterKnife's click debounce clears on the next main-looper turn
        // Clicking the second tile and laying out again must leave only that tile's normal_tv
        // selected.
        grid.getChildAt(1).performClick();
        layout(grid);
        assertTrue(grid.getChildAt(1).findViewById(R.id.normal_tv).isSelected());
        assertFalse(grid.getChildAt(0).findViewById(R.id.normal_tv).isSelected());
        act.findViewById(R.id.recharge_btn).performClick();
        until(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("pay_url").contains("pay/page?sn=R"));
        // billing stays unpaid: no coins arrive
        JsonObject home = post("user/home", "token", tok(u), "uid", uid(u)).getAsJsonObject("data");
        assertEquals(0, home.get("bid_coin").getAsInt());
    }

    /**
     * PayActivity must survive a resume while the WebView is still loading and finish on the first
     * resume after progress reaches 100. With pay_error it shows the repair layout and hides the
     * WebView.
     */
    @Test
    public void payPageClosesOnReturnOnlyAfterLoadingAndShowsRepairOnError() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("pay_url", Host.server() + "pay/page?sn=R1").putExtra("pay_channel_name", "在线支付");
        ActivityController<PayActivity> ctl = Robolectric.buildActivity(PayActivity.class, in).setup();
        WebView web = ctl.get().findViewById(R.id.pay_webview);
        assertEquals(in.getStringExtra("pay_url"), shadowOf(web).getLastLoadedUrl());
        ctl.pause().resume();
        assertFalse(ctl.get().isFinishing());
        // Calls the WebView's chrome client directly to report full progress, which is what lets
        // the next resume finish the activity.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        ctl.pause().resume();
        assertTrue(ctl.get().isFinishing());

        // new Intent(in) copies the first intent's extras and then adds pay_error.
        PayActivity broken = Robolectric.buildActivity(PayActivity.class, new Intent(in).putExtra("pay_error", true)).setup().get();
        assertEquals(View.VISIBLE, broken.findViewById(R.id.repair_layout).getVisibility());
        assertEquals(View.GONE, broken.findViewById(R.id.pay_webview).getVisibility());
    }

    /**
     * The give coin count shown comes from the intent extras (give_bi 10 shows as "10"). Tab 1
     * lists the new user's give coin records, with the registration grant first.
     */
    @Test
    public void assetHistoryListsCoinRecordsByKind() throws Exception {
        JsonObject u = register();
        Host.signIn(u.get("phone").getAsString(), "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyRechargeAssetsActivity.class)
                .putExtra("pai_bi", 0L).putExtra("give_bi", 10L).putExtra("shop_bi", 0L);
        MyRechargeAssetsActivity act = Robolectric.buildActivity(MyRechargeAssetsActivity.class, in).setup().get();
        assertEquals("10", text(act, R.id.give_bi_num));
        ViewPager vp = act.findViewById(R.id.vp_assets);
        vp.setCurrentItem(1);
        // The fragment's view and its rows appear only after the page switch and the server's
        // answer, so both are polled together.
        until(() -> page(act, 1).getView() != null && ((RecyclerView) page(act, 1).getView().findViewById(R.id.rcv_pay_detail)).getAdapter().getItemCount() > 1);
        RecyclerView list = page(act, 1).getView().findViewById(R.id.rcv_pay_detail);
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("注册赠送", ((TextView) row.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("赠币+10", ((TextView) row.findViewById(R.id.tv_right)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Shows My auctions tab `tab` and clicks the button of the first row with this goods_id or order_id (0: any). */
    private static Intent clickRowButton(MyAutionActivity my, int tab, int goodsId, int orderId) throws Exception {
        ViewPager vp = my.findViewById(R.id.vp);
        vp.setCurrentItem(tab);
        // The list loads from the server after setCurrentItem, so the row is polled. until gives
        // up after about 10 s without failing, and the assert then names the tab.
        until(() -> row(my, tab, goodsId, orderId) >= 0);
        int pos = row(my, tab, goodsId, orderId);
        assertTrue("row in tab " + tab, pos >= 0);
        RecyclerView rv = page(my, tab).getView().findViewById(R.id.rcl_aution);
        // Scrolling and then laying out makes sure a view holder exists for pos even if it was off
        // screen. getNextStartedActivity returns null when the click started nothing.
        rv.scrollToPosition(pos);
        layout(rv);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_take_part_in).performClick();
        return shadowOf(my).getNextStartedActivity();
    }

    /** Position of the first loaded row with this goods_id and order_id (0: any), or -1. */
    private static int row(MyAutionActivity my, int tab, int goodsId, int orderId) {
        // The fragment's view is null until the pager creates it, so -1 covers both a tab that is
        // not ready yet and a row that is not there.
        View v = page(my, tab).getView();
        RecyclerView rv = v == null ? null : (RecyclerView) v.findViewById(R.id.rcl_aution);
        if (rv == null) return -1;
        @SuppressWarnings("unchecked")
        List<MyAutionBean.DataBean> rows = ((BaseQuickAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++)
            if ((goodsId == 0 || rows.get(i).getGoods_id() == goodsId) && (orderId == 0 || rows.get(i).getOrder_id() == orderId)) return i;
        return -1;
    }

    /** Runs the main looper, which brings the server's answers, until the condition holds (at most 10 s). */
    static void until(Callable<Boolean> done) throws Exception {
        // Each pass checks first, then runs 100 ms of the looper, for at most 100 passes. It
        // returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.call(); i++) Host.runFor(100);
    }

    private static Fragment page(Activity act, int i) {
        // The pager id depends on the activity type: vp for MyAutionActivity and vp_assets for any
        // other activity.
        ViewPager vp = act.findViewById(act instanceof MyAutionActivity ? R.id.vp : R.id.vp_assets);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i);
    }

    static void layout(View v) {
        // Measures exactly 720 by 1280 and lays out at the origin, so a RecyclerView binds the
        // rows that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /** Runs ImageGridActivity in camera mode against a camera that writes a small file; returns its result. */
    private static Intent takePhoto(Intent pick) throws Exception {
        // A camera app is registered for ACTION_IMAGE_CAPTURE so the package manager resolves the
        // capture intent that ImageGridActivity starts.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // In TAKE mode ImageGridActivity starts the capture right after setup. Its EXTRA_OUTPUT
        // Uri names the file the fake camera must write.
        Intent capture = shadowOf(grid).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is written under the external Pictures dir with the Uri's last path segment;
        // four bytes are enough for the file to exist.
        File dir = grid.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream o = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
            o.write(new byte[]{1, 2, 3, 4});
        }
        // RESULT_OK without data: the activity uses the file it asked for and must answer with
        // RESULT_CODE_ITEMS.
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(ImageGridActivity.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        return shadowOf(grid).getResultIntent();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A lost round on goods 6 (A bids, seed user B outbids) gives A shop coins back; A then wins goods 4 and C goods 1. */
    private static void playRounds() throws Exception {
        // A and B both bid on goods 6, so B ends highest and A loses. A and C bid on 4 and 1 with
        // nobody else, which makes them the winners.
        JsonObject a = login(A), b = login("13900139000"), c = register();
        bid(a, 6);
        bid(b, 6);
        bid(a, 4);
        bid(c, 1);
        // Waits 10.5 s so the rounds have closed before any test opens the resulting orders;
        // cPhone is set only after that, so a failure here leaves it null for the next setUp.
        Thread.sleep(10500);
        cPhone = c.get("phone").getAsString();
    }

    private static void bid(JsonObject u, int goods) throws Exception {
        // Up to ten tries, one second apart, while the server says the round is 尚未开始. Code 1 or a
        // message about already being highest ends it, and any other message fails the test. After
        // ten tries it returns without failing.
        for (int i = 0; i < 10; i++) {
            JsonObject r = post("goods/bidding", "token", tok(u), "uid", uid(u), "goods_id", "" + goods);
            String msg = r.get("message").getAsString();
            if (r.get("code").getAsInt() == 1 || msg.contains("最高出价者")) return;
            assertTrue(msg, msg.contains("尚未开始"));
            Thread.sleep(1000);
        }
    }

    static JsonObject register() throws Exception {
        // The phone is 166 followed by the last eight digits of the microsecond clock,
        // zero-padded. For example, nanoTime 1234567890123456 gives 1234567890123 µs, mod
        // 100000000 gives 67890123, and the phone is 16667890123.
        String phone = "166" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        post("index/send_vcode", "email", phone, "type", "0");
        // The verification code is read back from AuctionServer, which recorded it for this phone.
        post("index/register", "email", phone, "pwd", "123456", "vcode", AuctionServer.lastCode(phone));
        JsonObject u = login(phone);
        // The phone is added to the login data so callers can sign the app in with it.
        u.addProperty("phone", phone);
        return u;
    }

    static JsonObject login(String phone) throws Exception {
        // A reply whose code is not 1 fails the test here. The data object it returns holds the
        // token and uid that tok and uid read.
        JsonObject r = post("index/login", "email", phone, "pwd", "123456", "os", "2");
        assertEquals(1, r.get("code").getAsInt());
        return r.getAsJsonObject("data");
    }

    static String tok(JsonObject u) {
        return u.get("token").getAsString();
    }

    static String uid(JsonObject u) {
        return u.get("uid").getAsString();
    }

    static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        // kv is read as key, value pairs, so an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        // This is a blocking call on the calling thread. The reply must be a JSON object, or
        // parsing throws.
        String body = new OkHttpClient().newCall(new Request.Builder().url(Host.server() + path).post(f.build()).build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
