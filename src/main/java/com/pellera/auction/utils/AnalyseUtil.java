package com.pellera.auction.utils;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.greendao.gen.AnalyseBean;
import com.pellera.auction.greendao.gen.AnalyseBeanDao;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * analyse 主方法类 class
 */
public class AnalyseUtil {

    /**
     * Times are in milliseconds except ctime, which is in seconds and is also the row key. ctime 0
     * means no record is open.
     */
    private AnalyseBeanDao mAnalyseDao;

    //开始记录时设置
    private long mStartTime=0;
    // 结束记录时设置
    private long mEndTime=0;

    //开始记录时生成
    private  long ctime=0;

    /**
     * 从后台到前台的时间戳
     */
    private   long  mBackToForeTimeStamp=0;

    /**
     * 从前台到后台的时间戳
     */
   private  long   mForeToBackTimeStamp=0;

    /**
     * 返回桌面在前台备份时 每次返回桌面到又进入app 记录在前台期间停留的的时间
     */
    private   long   additonTimeCount=0;





    public  AnalyseUtil(){
        // The application instance must exist before this is constructed.
        mAnalyseDao=TenAuctionApp.getInstance().getAnalyseBeanDao();
    }

    /**
     * 插入一条数据
     * @param act_id  页面或按钮路径id
     * @param stay_time  页面停留时间
     * @param ctime     点击或者页面开始时间 秒
     * @param link_id    页面对应的关联id
     *
     */
    public  void  insertData(int  act_id,
                             long stay_time,
                             long ctime,
                             int  link_id){
        int uid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        String  imei= (String) SPUtils.getInstance(TenAuctionApp.getInstance()).getValue("device_id",String.class);
        // uid and device id are read at insert time, so the row carries whoever is logged in at
        // that moment.
        mAnalyseDao.insert(new AnalyseBean(act_id,stay_time,ctime,uid,imei,link_id));

    }

    /**
     * 删除表中所有数据
     */
    public  void  deleteAll(){
        mAnalyseDao.deleteAll();

    }

    /**
     * 用于参数内Stay_Time 的更新
     * @param analyseBean  数据体
     */
    private  void updateData(AnalyseBean analyseBean){
        // The table has no key, so the row loaded by ctime is updated in place.
        mAnalyseDao.getDatabase().execSQL("UPDATE ANALYSE_BEAN SET STAY_TIME=? WHERE CTIME=? AND ACT_ID=?",
                new Object[]{analyseBean.getStay_time(), analyseBean.getCtime(), analyseBean.getAct_id()});
    }


    /**
     * 根据Ctime查找表中数据
     * @param  Ctime  秒
     */
    public AnalyseBean queryDataByCtime(long Ctime){
        QueryBuilder<AnalyseBean> qb = mAnalyseDao.queryBuilder();
        // Ctime has one-second resolution, so records started in the same second share a key and
        // the first match wins. Returns null when nothing matches.
        ArrayList<AnalyseBean> list = (ArrayList<AnalyseBean>) qb.where(AnalyseBeanDao.Properties.Ctime.eq(Ctime)).list();
        if(list!=null&&list.size()>0) {
            return list.get(0);
        }
      return null;
    }

    // 进入后台
    public   void  onBackGround(int act_id){
            // Ignored unless startRecord has run and the record is still open.
            if(ctime!=0) {
                if (mBackToForeTimeStamp != 0) {//在前台停留过，不可进入后台前未停留过前台，才能计算出用户在前台停留了还是没停留。
                    mForeToBackTimeStamp = System.currentTimeMillis();
                    // Foreground time since the last return from background accumulates here for
                    // stopRecord to add.
                    additonTimeCount += (int) (mForeToBackTimeStamp - mBackToForeTimeStamp);
                }

                mEndTime = System.currentTimeMillis();
                long stay_time = mEndTime - mStartTime;
                // Writes the row that stopRecord later finds by ctime and extends. Example: a
                // start at 0 s and a move to background at 10 s store 10000 ms. A later move to
                // background finds it written; its foreground time is in additonTimeCount.
                if (queryDataByCtime(ctime) == null) {
                    insertData(act_id, stay_time, ctime, 0);
                }
            }


    }

    //前台
    public  void    onForeGround(){
        if(ctime!=0) {
            // Only marks the return; the elapsed time is added on the next background or stop.
            mBackToForeTimeStamp = System.currentTimeMillis();
        }
    }
   //开始记录
    public  void   startRecord(){



        mStartTime=System.currentTimeMillis();


        // Seconds, unlike mStartTime; this is the value queryDataByCtime matches.
        ctime =System.currentTimeMillis()/1000;
        additonTimeCount=0;
        mBackToForeTimeStamp=0;

    }

    //结束记录
    public  void  stopRecord(int  act_id){
        mEndTime=System.currentTimeMillis();


        // mStartTime 0 means startRecord never ran or the record has already been closed.
        if (mStartTime!=0) {  //开始记录时间没有记录 不操作

            AnalyseBean analyseBean = queryDataByCtime(ctime);

            if(analyseBean!=null){  //不是第一次插入数据
                //在后台停留过
                if(additonTimeCount!=0){
                    if (mBackToForeTimeStamp > mForeToBackTimeStamp) { // 又回到前台: 加上最后一段
                        additonTimeCount += System.currentTimeMillis() - mBackToForeTimeStamp;
                    }
                    analyseBean.setStay_time(analyseBean.getStay_time()+additonTimeCount);
                    // Afterwards ctime is cleared, so this record takes no further background
                    // events.
                    updateData(analyseBean);
                    //刷新完时间后重新失效记录时间
                    ctime=0;
                    mStartTime=0;
                }else {
                    // If the app never returned to the foreground, stay_time stays as written.
                    if(mBackToForeTimeStamp!=0){
                        // 在前台停留过 overlap
                        additonTimeCount=System.currentTimeMillis()-mBackToForeTimeStamp;
                        analyseBean.setStay_time(analyseBean.getStay_time()+additonTimeCount);
                        updateData(analyseBean);
                        //刷新完时间后重新失效记录时间 以及开始时间
                        ctime=0;
                        mStartTime=0;
                    }
                }

            }else {//  第一次插入数据
                long   stay_time=mEndTime-mStartTime;
                // Never backgrounded: one row covering the whole span from start to stop.
                insertData(act_id, stay_time,  ctime, 0);
                //重新初始化记录 ctime 时间戳 在insert数据时要用来判断是否是第一次插入
                ctime=0;
                mStartTime=0;
            }

        }

    }

}
