/*
 * Callbacks a main-screen presenter uses to report results: share events, user box, update check,
 * start config, notice points and system service data, with paired success and failure calls for
 * config and notices.
 */
package com.pellera.auction.ui.main.view;

import com.pellera.auction.bean.DailyShareBean;
import com.pellera.auction.bean.DayShareSucc;
import com.pellera.auction.bean.NoticePointBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.bean.UserBoxBean;
import com.pellera.auction.update.UpdateBean;

public interface MainView{
    void onDayShareSucc(DayShareSucc dayShareSucc);

    void onGetDailyShareInfo(DailyShareBean dailyShareBean);

    void onUserBoxUpSucc(UserBoxBean userBoxBean);

    void onCheckUpdate(UpdateBean bean);


    /**
     * configStartSuccess and systemService both receive a StartConfigBean.
     */
    void configStartSuccess(StartConfigBean entity);
    void configStartFail(String msg);

    void noticePointSuccess(NoticePointBean bean);
    void noticePointFail(String msg);

    void systemService(StartConfigBean entity);

}
