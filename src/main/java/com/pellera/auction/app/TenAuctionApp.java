/*
 * Sets up process-wide services once, when the process starts: it stores itself in a static field,
 * opens the greenDAO database file auction_analyse.db and keeps one DaoSession for it, then
 * initialises JPush with a custom default notification builder. It also registers a lifecycle
 * listener that counts started activities. When that count changes between zero and one, the
 * listener posts an EventObj tagged on_fore_ground or on_back_ground on the default EventBus.
 * Other code reaches the DAO through getInstance().getAnalyseBeanDao().
 */
package com.pellera.auction.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pellera.auction.base.EventObj;
import com.pellera.auction.greendao.gen.AnalyseBeanDao;
import com.pellera.auction.greendao.gen.DaoMaster;
import com.pellera.auction.greendao.gen.DaoSession;
import com.pellera.auction.widget.MyDefaultPushNotificationBuilder;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:Application, 初始化 greenDAO 统计库与推送, 并在应用进入后台/回到前台时发出 on_back_ground/on_fore_ground 事件
 */
public class TenAuctionApp extends Application {
    private static final String DB_NAME = "auction_analyse.db";

    /**
     * Set in onCreate and never cleared, so getInstance returns null to anything that runs before
     * onCreate.
     */
    private static TenAuctionApp instance;

    /**
     * One session for the whole process; getAnalyseBeanDao reads it, so that getter only works
     * after onCreate has run initGreenDao.
     */
    private DaoSession mDaoSession;

    /** 已 onStart 未 onStop 的 Activity 个数 */
    private int mStartedCount = 0;

    public static TenAuctionApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initGreenDao();
        JPushInterface.init(this);
        JPushInterface.setDefaultPushNotificationBuilder(new MyDefaultPushNotificationBuilder(this));
        // This is registered at the end of onCreate, before any activity starts, so the first
        // activity's onStart is counted and a cold launch also posts on_fore_ground.
        registerActivityLifecycleCallbacks(new ForeBackCallbacks());
    }

    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // getWritableDb opens the file synchronously, creating it if needed, so this work happens
        // on the main thread during startup.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public AnalyseBeanDao getAnalyseBeanDao() {
        return mDaoSession.getAnalyseBeanDao();
    }

    /**
     * 计数 0->1 回到前台, 1->0 进入后台; 在主线程同步发出, 先于各页面自己的 stopRecord
     */
    private class ForeBackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts, count 1, on_fore_ground. A opens B: B starts before A stops, so
            // the count goes 2 then 1 and nothing is posted. Pressing Home stops B, count 0,
            // on_back_ground.
            mStartedCount++;
            if (mStartedCount == 1) {
                EventBus.getDefault().post(new EventObj("on_fore_ground"));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going below zero. A rotation stops the old instance
            // before the new one starts, so it posts on_back_ground then on_fore_ground.
            if (mStartedCount > 0) {
                mStartedCount--;
                if (mStartedCount == 0) {
                    EventBus.getDefault().post(new EventObj("on_back_ground"));
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
