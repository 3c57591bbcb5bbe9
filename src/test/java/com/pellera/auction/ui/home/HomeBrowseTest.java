/*
 * Drives the main screen's home, category and latest-deals tabs, plus the activities list and the
 * embedded web page, against the test server under Robolectric. Each test builds the activity,
 * runs the host so that requests and polls can land, then compares what the adapters hold with
 * what the server returns when queried directly through ProductBiddingTest.post, whose result is
 * read as a JSON object. Some tests first change server state by creating users, opening rounds or
 * placing bids, or swap in failing or canned replies through Host. The helpers at the end find
 * fragments, check the extras of a product intent and turn prices into comparable integers.
 */
package com.pellera.auction.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellera.auction.Host;
import com.pellera.auction.R;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.CategoryRightBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.category.CategoryFragment;
import com.pellera.auction.ui.home.activity.ActionActivity;
import com.pellera.auction.ui.home.activity.HomeWebViewActivity;
import com.pellera.auction.ui.home.presenter.HomePresenter;
import com.pellera.auction.ui.lastestdeal.LastDealFragment;
import com.pellera.auction.ui.main.MainActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.ui.product.ProductBiddingTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.pellera.auction.ui.product.ProductBiddingTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, activities list, embedded web page, category tab and latest deals tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    /**
     * Root URL of the test server; expected page URLs such as base + "html/help" are built from
     * it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // Repeated before every test so that each MainActivity build starts with the server known
        // and the permissions granted.
        base = Host.server();
        Host.grantPermissions();
    }

    // ---------------------------------------------------------------- home tab

    @Test
    public void homeTabListsRoundsDealsAndTickerAndOpensProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1500 ms of host time lets the first page loads of the tab reply before the views are
        // read.
        Host.runFor(1500);
        View home = fragment(main, HomeFragment.class).getView();

        // bidding/index type 1: every current round, as a grid
        GridView grid = home.findViewById(R.id.sub_grid_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid is expected to hold every goods of classes 1 to 3 together, as counted by
        // countGoods.
        assertEquals(countGoods(), grid.getAdapter().getCount());
        HomeUnderSaleBean.DataBean first = (HomeUnderSaleBean.DataBean) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent product = shadowOf(main).getNextStartedActivity();
        // Clicking the first cell must open ProductActivity with that item's goods id and round id
        // and with which_to_goods set to 2.
        assertProduct(product, first.getGoods_id(), first.getId(), 2);

        // last_data strip (SuccesShopAdapter): a deal opens its own round
        RecyclerView strip = home.findViewById(R.id.rcl_success);
        assertTrue(strip.getAdapter().getItemCount() >= 2);
        // Works only because position 0 is already laid out; findViewHolderForAdapterPosition
        // returns null for a row that has not been bound.
        RecyclerView.ViewHolder cell = strip.findViewHolderForAdapterPosition(0);
        String shown = ((TextView) cell.itemView.findViewById(R.id.tv_shop_name)).getText().toString();
        cell.itemView.performClick();
        Intent dealt = shadowOf(main).getNextStartedActivity();
        // The cell's round is looked up in bidding/deal_logs by the bid_id the intent carries, so
        // the shown name can be checked against the server's record.
        JsonObject deal = deal(dealt.getIntExtra("bid_id", 0));
        assertEquals(shown, deal.get("goods_name").getAsString());
        assertProduct(dealt, deal.get("goods_id").getAsInt(), deal.get("id").getAsInt(), 1);

        // bidding/deal_one ticker: "恭喜 nickname 以 price 拍得 goods"; a tap opens that deal (compared with the
        // deal it opens, as a round may close after the app fetched the ticker)
        TextView ticker = home.findViewById(R.id.tv_jptt1);
        String text = ticker.getText().toString();
        ticker.performClick();
        Intent t = shadowOf(main).getNextStartedActivity();
        JsonObject one = deal(t.getIntExtra("bid_id", 0));
        // The ticker text is checked piece by piece against the deal it opens: the opening word,
        // then the nickname and price, then the goods name at the end.
        assertTrue(text, text.startsWith("恭喜") && text.contains(one.get("nickname").getAsString())
                && text.contains(one.get("price").getAsString()) && text.endsWith(one.get("goods_name").getAsString()));
        assertEquals(one.get("goods_id").getAsInt(), t.getIntExtra("goods_id", 0));

        // tab 1 (bidding/bid_now) for a guest: nothing bid, the empty view shows
        home.findViewById(R.id.deal_btn).performClick();
        // Switching the tab starts a new request; 1200 ms lets it reply before the selected state
        // and the empty view are checked.
        Host.runFor(1200);
        assertTrue(home.findViewById(R.id.deal_btn).isSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void homeGridShowsABidPlacedAtTheServerWithoutLeavingTheTab() throws Exception {
        // Another user bids at the server while this activity only polls, so a matching price can
        // only come from the app's own refresh.
        String[] other = ProductBiddingTest.freshUser();
        int[] round = ProductBiddingTest.openRound(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runFor(1500);
        GridView grid = fragment(main, HomeFragment.class).getView().findViewById(R.id.sub_grid_list);
        post("goods/bidding", "token", other[1], "uid", other[2], "id", "" + round[1], "goods_id", "" + round[0], "time", "1");
        // The price after the bid is taken from goods/dynamic, not computed here, so the check
        // does not depend on the bid step.
        String price = post("goods/dynamic", "goods_id", "" + round[0]).getAsJsonObject("data").get("latest_price").getAsString();
        Host.runFor(2500);
        String shown = null;
        // Scans every grid item for the round's id and builds a fresh row view with getView(i,
        // null, grid) to read the price text; if no item matches, shown stays null and cents
        // throws.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((HomeUnderSaleBean.DataBean) grid.getAdapter().getItem(i)).getId() == round[1])
                shown = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_shop_price)).getText().toString();
        // Comparing only the digits ignores formatting differences such as a currency sign, as
        // long as both sides use the same number of decimals.
        assertEquals(cents(price), cents(shown));
    }

    @Test
    public void listTabsAskForMyBidsAndMyFollowsAndOpenWithTheirSource() throws Exception {
        String[] user = ProductBiddingTest.freshUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runFor(1500);
        View home = fragment(main, HomeFragment.class).getView();
        GridView grid = home.findViewById(R.id.sub_grid_list);
        // a round stays open 10 s after a bid, so bid only now
        int[] followed = ProductBiddingTest.openRound(1), bid = ProductBiddingTest.openRound(1, followed[0]);
        post("goods/collection", "token", user[1], "uid", user[2], "goods_id", "" + followed[0], "type", "0");
        // The bid must be accepted, code 1, or the bid tab would have nothing to list.
        assertEquals(1, post("goods/bidding", "token", user[1], "uid", user[2], "id", "" + bid[1], "goods_id", "" + bid[0], "time", "1")
                .get("code").getAsInt());

        // tab 1: bidding/bid_now with my token lists the round I bid in
        home.findViewById(R.id.deal_btn).performClick();
        Host.runFor(1200);
        // Exactly one round is listed, because this fresh user bid in only one.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A round opened from the bid tab carries which_to_goods 3, and one from the follow tab
        // carries 4.
        assertProduct(shadowOf(main).getNextStartedActivity(), bid[0], bid[1], 3);

        // tab 2: bidding/index type 0 lists the goods I follow
        home.findViewById(R.id.rule_btn).performClick();
        Host.runFor(1200);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertProduct(shadowOf(main).getNextStartedActivity(), followed[0], followed[1], 4);
    }

    @Test
    public void repliesArrivingAfterTheHomePresenterDetachesAreDropped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runFor(1500);
        // A second presenter bound to the same fragment; its four requests are started and it is
        // detached at once, before any reply can arrive.
        HomePresenter p = new HomePresenter((HomeFragment) fragment(main, HomeFragment.class));
        p.getBanner(main);
        p.loadIndexData(main, 0, 0, 20);
        p.functionList();
        p.dealOne();
        p.detachView();
        Host.runFor(800); // the four replies reach no view
    }

    @Test
    public void functionEntriesAndBannerOpenByTypeAndAskGuestsToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runFor(1500);
        View home = fragment(main, HomeFragment.class).getView();

        // bidding/recommend: 0 web page, 1 activities, 2 recharge (login first), 3 share orders
        RecyclerView entries = home.findViewById(R.id.rcl_action);
        // Four entries are expected, and each one is clicked in order below.
        assertEquals(4, entries.getAdapter().getItemCount());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entries.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Reduces each intent to its class's simple name, with everything up to the last dot
            // removed, plus whichever of the two extras it carries; an entry with neither gives
            // "null".
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + (next.hasExtra("home_webview") ? next.getStringExtra("home_webview") : next.getStringExtra("action_adapter")));
        }
        assertEquals("HomeWebViewActivity " + base + "html/help", opened.get(0));
        assertEquals("ActionActivity 捡漏活动", opened.get(1));
        // The recharge entry sends a guest to LoginActivity with no extra.
        assertEquals("LoginActivity null", opened.get(2));
        assertEquals("ShareLogActivity null", opened.get(3));

        // bidding/banner: type "1" opens the goods of link_id, type "0" the web page
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_main_zoomFade)).getChildAt(0);
        Set<String> banners = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            banners.add(next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getIntExtra("goods_id", -1)
                    + " " + next.hasExtra("bid_id") + " " + next.getStringExtra("home_webview"));
        }
        // A set is compared, so the number and order of pages, including duplicated pages, do not
        // affect the result.
        assertEquals(new HashSet<>(java.util.Arrays.asList("ProductActivity 1 false null",
                "HomeWebViewActivity -1 false " + base + "html/help")), banners);
    }

    /** The deal (a closed round) with this id, from bidding/deal_logs. */
    private static JsonObject deal(int id) throws Exception {
        // Searches only the first 50 deals returned with goods_id 0; a deal further back is
        // reported as missing.
        for (com.google.gson.JsonElement e : post("bidding/deal_logs", "goods_id", "0", "num", "50").getAsJsonArray("data"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no deal " + id);
    }

    // ---------------------------------------------------------------- activities list

    @Test
    public void activitiesListPagesAndOpensTheDecodedUrlOnceLoggedIn() throws Exception {
        Intent in = new Intent().putExtra("action_adapter", "捡漏活动");
        ActionActivity act = Robolectric.buildActivity(ActionActivity.class, in).setup().get();
        Host.runFor(800);
        assertEquals("捡漏活动", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = act.findViewById(R.id.rcl_action);
        // two activities, has_next 0: rows plus the "no more" footer
        assertEquals(3, list.getAdapter().getItemCount());
        // The refresh layout stays visible when the list has rows.
        assertEquals(View.VISIBLE, act.findViewById(R.id.trl_refresh).getVisibility());

        // The first click, made as a guest, must go to LoginActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The same click made after ProductBiddingTest.freshUser() must open the web page instead
        // of the login.
        ProductBiddingTest.freshUser();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "html/help", web.getStringExtra("home_webview"));
    }

    @Test
    public void activitiesFirstPageWithoutAnItemListShowsTheEmptyView() throws Exception {
        // A canned reply with code 1 but no item list is used for the first page.
        Host.answerPosts("activity/index", "{\"code\":1,\"message\":\"\",\"login_flag\":1,\"has_next\":0}");
        ActionActivity act = Robolectric.buildActivity(ActionActivity.class, new Intent().putExtra("action_adapter", "捡漏活动")).setup().get();
        Host.runFor(800);
        assertEquals(View.VISIBLE, act.findViewById(R.id.base_data_empty_view).getVisibility());
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.rcl_action)).getAdapter().getItemCount()); // the footer alone
    }

    // ---------------------------------------------------------------- embedded web page

    @Test
    public void webPageLoadsTheUrlAndItsJsBridgeOpensRechargeThenReloads() throws Exception {
        Intent in = new Intent().putExtra("home_webview", base + "html/help");
        ActivityController<HomeWebViewActivity> c = Robolectric.buildActivity(HomeWebViewActivity.class, in).setup();
        HomeWebViewActivity act = c.get();
        WebView web = act.findViewById(R.id.wv_vip);
        assertEquals(base + "html/help", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The bridge object's class is not referenced here, so its CallAndroid method is found by
        // name and invoked through reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("blin");
        bridge.getClass().getMethod("CallAndroid", String.class).invoke(bridge, "pay");
        Host.runFor(100);
        assertEquals(MyRechargeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Returning from the recharge screen must reload the page exactly once.
        c.pause().resume();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // no web history: back closes the page
        act.findViewById(R.id.iv_back).performClick();
        assertTrue(act.isFinishing());
    }

    // ---------------------------------------------------------------- category tab

    @Test
    public void categoryTabSwitchesClassAndOpensItsCurrentRound() throws Exception {
        // current_pos 1 opens the main screen on the category tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current_pos", 1)).setup().get();
        Host.runFor(1500);
        View view = fragment(main, CategoryFragment.class).getView();
        RecyclerView left = view.findViewById(R.id.rv_sort), right = view.findViewById(R.id.rcl_right);
        // The left list has three classes, and the right list starts with the first six goods of
        // class 1, in the server's order.
        assertEquals(3, left.getAdapter().getItemCount());
        assertEquals(names(1), rightNames(right));

        // Picking the second class must replace the right list with the goods of class 2.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.runFor(1200);
        assertEquals(names(2), rightNames(right));

        // each row: latest price, a 十元/百元 badge unless goods_type 0; a price that changes on the 1 s poll flashes
        com.chad.library.adapter.base.BaseQuickAdapter rows = (com.chad.library.adapter.base.BaseQuickAdapter) right.getAdapter();
        int cheap = -1;
        for (int i = 0; i < rows.getData().size(); i++) {
            CategoryRightBean.DataBean d = (CategoryRightBean.DataBean) rows.getData().get(i);
            View v = right.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(d.getLatest_price(), ((TextView) v.findViewById(R.id.tv_price_color)).getText().toString());
            assertEquals(d.getGoods_type() == 0 ? View.GONE : View.VISIBLE, v.findViewById(R.id.iv_num_state).getVisibility());
            // Keeps the last row whose poundage starts with the given prefix; if no row matches,
            // cheap stays -1 and the get below throws.
            if (post("goods/index", "goods_id", "" + d.getId()).getAsJsonObject("data").get("poundage").getAsString().startsWith("1拍币")) cheap = i;
        }
        CategoryRightBean.DataBean bidOn = (CategoryRightBean.DataBean) rows.getData().get(cheap);
        String[] user = ProductBiddingTest.freshUser();
        // The bid is placed at the server; 1200 ms covers at least one pass of the 1 s price poll.
        post("goods/bidding", "token", user[1], "uid", user[2], "goods_id", "" + bidOn.getId(), "id", "" + bidOn.getLatest_id(), "time", "1");
        Host.runFor(1200);
        View flashed = right.findViewHolderForAdapterPosition(cheap).itemView;
        assertEquals(View.VISIBLE, flashed.findViewById(R.id.tv_bg).getVisibility());
        // The row now shows the tv_bg flash and a price higher than the one loaded, compared digit
        // by digit.
        assertTrue(cents(((TextView) flashed.findViewById(R.id.tv_price_color)).getText().toString()) > cents(bidOn.getLatest_price()));

        CategoryRightBean.DataBean item = (CategoryRightBean.DataBean) ((com.chad.library.adapter.base.BaseQuickAdapter) right.getAdapter()).getItem(0);
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A category row opens the class's current round, latest_id, with which_to_goods 6.
        assertProduct(shadowOf(main).getNextStartedActivity(), item.getId(), item.getLatest_id(), 6);
    }

    @Test
    public void categoryListsThatFailToLoadSayWhyAndAShorterClassListKeepsTheTab() throws Exception {
        // The class list fails first, then the goods list on the next load, and each failure must
        // show the service_error toast.
        Host.failPosts("goodsclass/index");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current_pos", 1)).setup().get();
        Host.runFor(1500);
        assertEquals(main.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Host.failPosts("goodsclass/goods_list");
        Host.runFor(1200);
        assertEquals(main.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());

        // the third class picked, then a refresh answers one class, then none
        Host.failPosts(null);
        View view = fragment(main, CategoryFragment.class).getView();
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = view.findViewById(R.id.refresh);
        refresh.startRefresh();
        Host.runFor(1200);
        RecyclerView left = view.findViewById(R.id.rv_sort);
        // The third class is selected before the refresh cuts the list down to one class, so the
        // kept selection points past the end of the new list.
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.answerPosts("goodsclass/index", "{\"code\":1,\"message\":\"\",\"login_flag\":1,\"data\":[{\"id\":1,\"class_name\":\"数码\"}]}");
        refresh.startRefresh();
        Host.runFor(1200);
        // After a reply holding one class, the tab keeps working with a single row; after an empty
        // reply it has none.
        assertEquals(1, left.getAdapter().getItemCount());
        Host.answerPosts("goodsclass/index", "{\"code\":1,\"message\":\"\",\"login_flag\":1,\"data\":[]}");
        refresh.startRefresh();
        Host.runFor(1200);
        assertEquals(0, left.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- latest deals tab

    @Test
    public void latestDealsTabListsDealsAndOpensTheDealOrItsCurrentRound() throws Exception {
        // current_pos 2 opens the latest deals tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current_pos", 2)).setup().get();
        Host.runFor(1500);
        View view = fragment(main, LastDealFragment.class).getView();
        ListView list = view.findViewById(R.id.lastest_deal_list_view);
        assertTrue(list.getAdapter().getCount() >= 2);
        DealLogBean.DataBean row = (DealLogBean.DataBean) list.getAdapter().getItem(0);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals(row.getGoods_name(), ((TextView) item.findViewById(R.id.deal_goods_name)).getText().toString());
        assertEquals(row.getPrice(), ((TextView) item.findViewById(R.id.deal_price)).getText().toString());

        item.findViewById(R.id.item_layout).performClick();
        // The row body opens the closed round itself (id), while bid_btn opens the goods' current
        // round (latest_id).
        assertProduct(shadowOf(main).getNextStartedActivity(), row.getGoods_id(), row.getId(), 5);
        item.findViewById(R.id.bid_btn).performClick();
        assertProduct(shadowOf(main).getNextStartedActivity(), row.getGoods_id(), row.getLatest_id(), 5);
        // The two ids must differ, or the two clicks above would check the same thing twice.
        assertTrue(row.getLatest_id() != row.getId());
    }

    @Test
    public void latestDealsThatTheServerRefusesEndTheSpinnerSoAPullLoadsAgain() throws Exception {
        // A code 0 reply must show the error toast and still end the refresh, leaving the list at
        // translationY 0 so that a later pull can load.
        Host.answerPosts("bidding/deal_logs", "{\"code\":0,\"message\":\"参数错误\",\"login_flag\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current_pos", 2)).setup().get();
        Host.runFor(1500);
        View view = fragment(main, LastDealFragment.class).getView();
        ListView list = view.findViewById(R.id.lastest_deal_list_view);
        assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, list.getTranslationY(), 0);
        Host.failPosts(null);
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) view.findViewById(R.id.lastest_refresh_layout)).startRefresh();
        Host.runFor(800);
        assertTrue(list.getAdapter().getCount() >= 2);
    }

    // ---------------------------------------------------------------- helpers

    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the type, in fragment manager order, and fails
        // naming the type if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Checks that the intent opens ProductActivity with the given goods id, round id and
     * which_to_goods; -1 is the fallback for a missing extra, so a missing extra fails unless -1
     * was expected.
     */
    static void assertProduct(Intent i, int goodsId, int bidId, int from) {
        assertNotNull(i);
        assertEquals(ProductActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(goodsId, i.getIntExtra("goods_id", -1));
        assertEquals(bidId, i.getIntExtra("bid_id", -1));
        assertEquals(from, i.getIntExtra("which_to_goods", -1));
    }

    private static int cents(String money) {
        // Keeps only the digits, so "¥12.30" and "12.30" both give 1230; text with no digit at all
        // throws NumberFormatException.
        return Integer.parseInt(money.replaceAll("[^0-9]", ""));
    }

    /**
     * Sums the goods of classes 1, 2 and 3 with at most 50 per class, so it assumes exactly these
     * three classes and no more than 50 goods in any of them.
     */
    private int countGoods() throws Exception {
        int n = 0;
        for (int c = 1; c <= 3; c++) n += post("goodsclass/goods_list", "class_id", "" + c, "num", "50").getAsJsonArray("data").size();
        return n;
    }

    /**
     * Asks for the first 6 goods of the class, the same number the category tab is expected to
     * show.
     */
    private List<String> names(int classId) throws Exception {
        List<String> l = new ArrayList<>();
        post("goodsclass/goods_list", "class_id", "" + classId, "num", "6").getAsJsonArray("data")
                .forEach(e -> l.add(e.getAsJsonObject().get("goods_name").getAsString()));
        return l;
    }

    /**
     * Reads the goods names from the adapter's data rather than from views, so rows that are not
     * laid out are included as well.
     */
    private static List<String> rightNames(RecyclerView right) {
        List<String> l = new ArrayList<>();
        com.chad.library.adapter.base.BaseQuickAdapter a = (com.chad.library.adapter.base.BaseQuickAdapter) right.getAdapter();
        for (Object o : a.getData()) l.add(((CategoryRightBean.DataBean) o).getGoods_name());
        return l;
    }
}
