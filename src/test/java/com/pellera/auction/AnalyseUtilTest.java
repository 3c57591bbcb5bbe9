package com.pellera.auction;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.greendao.gen.AnalyseBean;
import com.pellera.auction.greendao.gen.AnalyseBeanDao;
import com.pellera.auction.ui.mine.activity.UpdateActivity;
import com.pellera.auction.utils.AnalyseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host builds TenAuctionApp from the manifest, and a page stay recorded by AnalyseUtil
 * comes back from greenDAO.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyseUtilTest {

    @Test
    public void pageStayIsStoredInGreenDao() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TenAuctionApp);

        // As a screen does: startRecord in onStart, stopRecord(code) in onStop.
        AnalyseUtil analyseUtil = new AnalyseUtil();
        analyseUtil.startRecord();
        // AnalyseUtil reads System.currentTimeMillis, which the host leaves on the real clock.
        Thread.sleep(1100);
        analyseUtil.stopRecord(405);

        List<AnalyseBean> list = TenAuctionApp.getInstance().getAnalyseBeanDao().queryBuilder().build().list();
        assertEquals(1, list.size());
        assertEquals(405, list.get(0).getAct_id());
        assertTrue(list.get(0).getStay_time() >= 1000L);
        assertTrue(list.get(0).getCtime() > 0);
    }

    @Test
    public void aRecordBackgroundedTwiceKeepsOneRowOfItsForegroundTime() throws Exception {
        AnalyseUtil analyseUtil = new AnalyseUtil();
        long t0 = System.currentTimeMillis();
        analyseUtil.startRecord();
        Thread.sleep(300);
        analyseUtil.onBackGround(405);
        Thread.sleep(300);
        analyseUtil.onForeGround();
        Thread.sleep(300);
        analyseUtil.onBackGround(405);
        Thread.sleep(300);
        analyseUtil.onForeGround();
        Thread.sleep(300);
        analyseUtil.stopRecord(405);
        long total = System.currentTimeMillis() - t0;

        List<AnalyseBean> list = TenAuctionApp.getInstance().getAnalyseBeanDao().queryBuilder().build().list();
        assertEquals(1, list.size());
        // Three foreground spans of 300 ms; the two in the background don't count.
        assertTrue(list.get(0).getStay_time() >= 900L && list.get(0).getStay_time() <= total - 600L);
    }

    @Test
    public void eachForegroundSpanOfAScreenIsRecordedOnce() throws Exception {
        Host.server();
        // UpdateActivity (416) is the only started screen, so stopping it sends the app to the background.
        long t0 = System.currentTimeMillis();
        ActivityController<UpdateActivity> c = Robolectric.buildActivity(UpdateActivity.class).setup();
        Thread.sleep(1000); // the next span then starts in a later second (ctime)
        c.pause().stop();
        long t1 = System.currentTimeMillis();
        c.restart().start().resume();
        Thread.sleep(800);
        c.pause().stop().destroy();
        long t2 = System.currentTimeMillis();

        List<AnalyseBean> rows = TenAuctionApp.getInstance().getAnalyseBeanDao().queryBuilder()
                .where(AnalyseBeanDao.Properties.Act_id.eq(416)).orderAsc(AnalyseBeanDao.Properties.Ctime).list();
        assertEquals(2, rows.size());
        // Each row holds its own span only; the second must not carry foreground time twice.
        assertTrue(rows.get(0).getStay_time() >= 1000L && rows.get(0).getStay_time() <= t1 - t0);
        assertTrue(rows.get(1).getStay_time() >= 800L && rows.get(1).getStay_time() <= t2 - t1);
    }
}
