package com.pellera.auction.net;

/**
 * 管理API
 */


public class Urls {

    /**
     * Every endpoint is built from this prefix, which ends with "/", so the paths appended to it
     * must not begin with "/". Some constants share a path: bidding/deal_one, bidding/deal_logs
     * and goods/collection each appear twice. Editing one of those entries leaves its twin
     * unchanged. The system property auction.base_url, when set, points it at another server.
     */
    public static final String BASE_URL =  System.getProperty("auction.base_url", "https://api.service-host.example/"); //线上链接
    /**
     * These five fields are not final, so they can be reassigned at runtime. Each one holds the
     * BASE_URL concatenation fixed when the class is initialised.
     */
    public static String ADDRESS_SAVE = BASE_URL + "user/address";//地址保存
    public static String ADDRESS_ENTER = BASE_URL + "user/address_enter";//进入地址列表
    public static String SUBMIT_SHARE_LOG = BASE_URL + "order/share";//提交晒单
    public static String PAY_RECHARGE = BASE_URL + "pay/recharge";//提交充值
    public static String PAY_RECHARGE_ENTER = BASE_URL + "user/recharge_enter";//充值界面
    /**
     * bidding 竞拍模块"
     */

    //竞拍首页
    public static final String BIDDING_INDEX = BASE_URL + "bidding/index";
    //竞拍推荐---时时竞拍
    public static final String BIDDING_RECOMMENT = BASE_URL + "bidding/recommend";
    //竞拍---即将上线
    public static final String BIDDING_DEAL_LOGS = BASE_URL + "bidding/deal_logs";
    //竞拍出价
    public static final String USER_BID_NOW = BASE_URL + "bidding/bid_now";
    //竞拍---获取单个产品所需价格信息
    public static final String BIDDING_DEAL_ONE = BASE_URL + "bidding/deal_one";
    //竞拍---获取首页banner
    public static final String HOME_BANNER = BASE_URL + "bidding/banner";
    //币圈分享
    public static final String DAILY_SHARE = BASE_URL + "user/share";
    public static final String DAILY_SHARE_SUCCESS = BASE_URL + "user/share_succ";


    /**
     * index 公共模块
     */

    //注册
    public static final String INDEX_REGISTER = BASE_URL + "index/register";
    //登陆
    public static final String INDEX_LOGIN = BASE_URL + "index/login";
    //第三方登陆
    public static final String INDEX_THIRD_PARTY_LOGIN = BASE_URL + "index/third_party_login";
    //发送验证码
    public static final String SEND_VCODE = BASE_URL + "index/send_vcode";
    //修改密码
    public static final String INDEX_CHANGE_PWD = BASE_URL + "index/change_pwd";
    //重置密码
    public static final String INDEX_RESET_PWD = BASE_URL + "index/reset_pwd";
    //版本提示
    public static final String VERSION_UPDATE = BASE_URL + "version/push";
    //配置启动---基本配置
    public static final String CONFIG_START = BASE_URL + "config/start";

    /**
     * goods 商品模块
     */

    //商品购买
    public static final String GOODS_BUY = BASE_URL + "goods/buy";
    //收藏/取消收藏
    public static final String GOODS_COLLECTION = BASE_URL + "goods/collection";
    //获取腾讯云签名
    public static final String COS_IMAGE_SIGN = BASE_URL + "qcloud/sign";
    //下单签名
    public static final String ORDER_SIGN = BASE_URL + "order/sign";
    //获取订单价格
    public static final String ORDER_PAY = BASE_URL + "pay/index";
    //提交支付信息 --u盾
    public static final String GOODS_BIDING = BASE_URL + "goods/bidding";

    /**
     * goodsclass 商品分类
     */

    //商品分类首页
    public static final String GOODSCLASS_INDEX = BASE_URL + "goodsclass/index";
    // 查询分类列表
    public static final String GOODSCLASS_GOODS_LIST = BASE_URL + "goodsclass/goods_list";


    /**
     * 个人中心模块
     */
    //个人中心首页
    public static final String USER_HOME = BASE_URL + "user/home";
    //绑定手机号
    public static final String USER_BINDDING_MOBILE = BASE_URL + "user/bindding_mobile";
    //登出
    public static final String USER_LOGOUT = BASE_URL + "user/logout";
    //箱柜
    public static final String USER_BOX_UP = BASE_URL + "user/box_up";
    //我的出价记录
    public static final String USER_BID_LOGS = BASE_URL + "user/bid_logs";
    //我的积分记录
    public static final String USER_PROPERTY_LOGS = BASE_URL + "user/property_logs";
    //用户收藏的商品列表
    public static final String USER_COLLECTION_LIST = BASE_URL + "bidding/collection_list";
    //修改昵称
    public static final String SET_NICK_NAME = BASE_URL + "user/nickname_save";
    //修改头像
    public static final String SET_AVATAR = BASE_URL + "user/avatar_save";
    //意见反馈
    public static final String USER_FEEDBACK = BASE_URL + "user/feedback";

    /**
     * activity活动模块
     */


    //活动首页
    public static final String ACTIVITY_INDEX = BASE_URL + "activity/index";
    //排行榜
    public static final String ACTIVITY_GIVE_SIGN = BASE_URL + "activity/give_sign";
    //报名飞币兑换
    public static final String ACTIVITY_GIVE = BASE_URL + "activity/give";
    //飞币兑换成功
    public static final String ACTIVITY_GIVE_PROC = BASE_URL + "activity/give_proc";
    //补偿
    public static final String ACTIVITY_COMPENSATION = BASE_URL + "activity/compensation";
    //成功补偿
    public static final String ACTIVITY_COMPENSATION_PROC = BASE_URL + "activity/compensation_proc";


    /**
     * notice消息模块"
     */
    //消息列表
    public static final String NOTICE_INDEX = BASE_URL + "notice/index";
    //删除用户消息
    public static final String NOTICE_DEL = BASE_URL + "notice/del";
    //已读/标记已读
    public static final String NOTICE_READ = BASE_URL + "notice/read";
    //提醒
    public static final String NOTICE_REMIND = BASE_URL + "notice/remind";
    /**
     * page数据分析模块
     */
    public static final String ANALYSE = BASE_URL + "page/index";

    /**
     * check模块--检测模块
     */
    //验证唯一性
    public static final String USE_CHECK_MOBILE = BASE_URL + "user/check_mobile";

    //推送成交消息
    public static final String DEAL_ONE_PUSH = BASE_URL + "bidding/deal_one";


    /**
     * 商品详情相關
     */
    //商品詳情Tab頁數據----固定部分
    public static final String PRODUCT_DETAIL_FIXED_DATA = BASE_URL + "goods/index";
    //商品詳情Tab頁數據----動態部分
    public static final String PRODUCT_DETAIL_DYNAMIC_DATA = BASE_URL + "goods/dynamic";
    //竞拍规则
    public static final String PRODUCT_DETAIL_BID_RULE = BASE_URL + "bidding/rule";
    //晒单分享日志列表
    public static final String PRODUCT_DETAIL_SHARE_LOG = BASE_URL + "order/share_logs";
    //成交日志
    public static final String PRODUCT_DETAIL_DEAL_LOG = BASE_URL + "bidding/deal_logs";
    //出價記錄
    public static final String PRODUCT_DETAIL_BID_LOG = BASE_URL + "bidding/bid_logs";
    //产品收藏或取消
    public static final String PRODUCT_COLLECTION = BASE_URL + "goods/collection";
}
