package com.pellera.auction.utils;

/**
 * analyse 常量
 */
public class AnalyseConst {

    /**
     * Analytics ids for pages and buttons, each stored as act_id in a record. The hundreds digit
     * groups the screen: 1xx home, 2xx deals, 3xx category, 4xx mine, 5xx goods detail. Values
     * must stay unique.
     */
    public static  final  int HOME_PAGE_TAB = 101; //首页tab
    public static  final  int HOME_BANNER=102; //   banner
    public static  final  int    NOTIFY= 103; //公告
    public static  final int  BEING_HOT_SOLD= 104;   //正热卖
    public static  final   int  MY_BIDING=105;  //   我正在拍
    public static  final  int   MY_COLLECT=106;   //   我的关注
    public static  final int    HOME_DEAL_TO_GOODS=107;  //首页  去成交
    public static  final  int   HOLD_SOLD_TO_GOODS=108; //  热卖界面  去成交
    public static  final int   MY_BIDING_TO_GOODS=109;  //   我正在拍 去竞拍
    public static  final  int  MY_COLLECT_TO_GOODS=110;  //   我的关注  去竞拍

    //底部导航
    public static  final  int ACTIVITY_ICON=112;  //   底部导航 活动圈标
    /**
     * 112 to 115 are not declared in value order, and 111 is not assigned; check new ids by value.
     */
    public static  final  int  RECHARGE_ICON=113;  //   底部导航   充值圈标
    public static  final  int HELP_ICON=115;  //   底部导航  帮助圈标
    public static  final  int SHARE_ORDER_ICON=114;  //   底部导航  分享晒单图标

    //成交
    public static  final  int  LAST_DEAL_TAB=201;  //上次成交tab
    public static  final  int  LAST_DEAL_TO_GOODS=202;  // 上次成交 去竞拍

    //分类
    public static  final int CATEGORY_TAB=301;  //分类tab
    public static  final  int CATEGORY_SUB=302;    //分类 次级点击
    public static  final  int CATEGORY_TO_GOODS=303;   //分类次级  去竞拍


    //我的

    public static  final  int   MINE_TAB=401;  // 我的
    public static  final  int   PERSON_DATA=402;  //   个人资料
    public static  final  int   RECHARGE=403;  //充值
    public static  final  int  PROPERTY_DETAIL=404; //资产明细
    public static  final  int MY_AUCTION=405;    // 我的拍卖
    public static  final  int    AUCTION_WOZAIPAI=406;   //    我再拍
    public static  final  int    AUCTION_WOPAIZHONG=407;  //    我拍中
    public static  final  int    AUCTION_WEIFUKUAN=408; //    未付款
    public static  final  int    AUCTION_DAIQIANSHOU=409;  //待签收
    public static  final  int    AUCTION_DAISHAIDAN=410;  //待晒单
    /**
     * 422 sits among the auction states but is the highest 4xx value, so the next free 4xx id is
     * 423.
     */
    public static  final  int   AUCTION_WEIPAIZHONG=422;  // 拍中未拍中未完成
    public static  final  int   BIND_PHONE=411;   // 绑定手机
    public static  final  int ADDRESS_INFO=412;  //   收货地址信息
    public static  final  int   CUSTOM_SERVICE=413;  //客服中心
    public static  final  int   USER_GUIDE=414;  //新手指南
    public static  final  int    USER_FEEKBACK=415;  //意见反馈
    public static  final  int     UPDATE_VERSION=416;   //检查更新
    public static  final  int     USER_LOGOUT=417;   //退出当前账号
    public static  final int   FORGET_PASSWORD=418; //忘记密码
    public static  final  int QQ_LOGIN =419;   //qq第三方登录
    public static  final  int  WEIXIN_LOGIN=420;  //微信第三方登录
    public static  final  int  USER_REGISTER=421;  //用户注册

    //商品详情
    public static  final  int  BIDING=502;   //   竞拍
    /**
     * 501 and 502 are declared in reverse order.
     */
    public static  final  int  GOODS_COLLECT=501;  //关注
    public static  final   int   BIDDING_LOG=503;  //   竞拍记录
    public static  final  int     SHARE_LOG=504;   //晒单记录
    public static  final  int  DEAL_LOG=505;  //   成交记录
    public static  final  int  BIDDING_RULE=506;  /*
    竞拍规则*/
    public static  final  int   NEXT_BID=507;   //       接下一拍
    public static  final  int   DIFF_PURCHASE=508;   //   换一件
    public static  final  int   PAY_PURCHASE=509;  //   付款
    public static  final  int   GOODS_DETAIL=510;  //   购买页商品信息详情



}
