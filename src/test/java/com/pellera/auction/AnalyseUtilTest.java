package com.pellera.auction;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.greendao.gen.AnalyseBean;
import com.pellera.auction.utils.AnalyseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
