/*
 * Holds shared string keys and integer codes used across screens, with no behaviour of its own.
 * Each key is a fixed string, so a value stored or passed under a key can only be read back
 * through the same constant. Several integer groups reuse the same numbers, so a code means
 * something only next to the key it was written under.
 */
package com.pellera.auction.base;

public class Constants {
    //======================  存keys ==================

    public static final String UID = "uid";
    /**
     * Reuse keys through their constants. Lookups compare the text exactly, so values such as
     * LOGIN_SUCCESS and isLogin match only with their exact case.
     */
    public static final String TOKEN = "token";
    public static final String START_CONFIG = "start_config";
    public static final String NO_BAOPEI = "no_baopei";
    public static final String HOME_WEBVIEW = "home_webview";
    public static final String MODDIFY_PHONE = "moddify_phone";//修改手机
    public static final String PWD_EMPTY_FLAG = "pwd_empty_flag";//密码不为空flag
    public static final String Email = "email";//邮箱
    public static final String AGREEMENT_URL = "agreement_url";

    public static final String PHOTO_CUR_INDEX = "photo_cur_index";
    public static final String IMAGE_LIST = "image_list";
    public static final String PAY_URL = "pay_url";

    public static final String SET_PAGER_HEIGHT = "set_pager_height";
    public static final String SHOW_SHARE_DIALOG = "show_share_dialog";
    public static final String BID_ID = "bid_id";
    public static final String SAVE_GOODS_ID_AND_BID_ID = "save_goods_id_and_bid_id";//存拍品ID + 当前期数 bid_id
    public static final String DEAL_PRICE = "deal_price";  //成交价
    public static final String PRE_PRICE = "pre_price";  //保证金

    public static final String PRE_PRICE_DATA = "pre_price_data";
    public static final String PAY_CHANNEL_NAME = "pay_channel_name";
    public static final String KEY_EXTRAS = "extras";
    public static final String ORDER_CONFIRM_TYPE = "order_confirm_type";
    public static final String ORDER_ID = "order_id";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";  //登录 成功
    public static final String GIVE_BI = "give_bi";  //赠送 金币
    public static final String PAI_BI = "pai_bi";  //拍币
    public static final String SHOP_BI = "shop_bi";  //购币
    public static final String SAVE_RATE = "save_rate";  //比例
    public static final String PLATFORM = "platform";
    public static final String DEVICE_ID = "device_id";
    public static final String NOTICE_ID = "notice_id";
    public static final String NICK_NAME = "nick_name";
    public static final String AVATAR = "avatar";
    /**
     * Request and result codes for the nickname screen. 102 differs from the platform's OK (-1)
     * and cancelled (0) results, so a caller can tell this result apart. SET_REQUEST below is
     * 1002, not 100, so both can be checked in one onActivityResult.
     */
    public static final int REQUEST_CODE_SET_NICK_NAME = 100;
    public static final int RESULT_CODE_SET_NICK_NAME = 102;
    public static final String EDIT_NICK_NAME = "edit_nick_name";
    public static final String EDIT_AVATAR = "edit_avatar";


    public static final String SYSTEM_TYPE = "system_type";
    public static final String SYSTEM_CONTENT = "system_content";

    //从哪个页面进入拍品详情，取值为下面的 *_TO_GOODS 常量
    public static final String WHICH_TO_GOODS = "which_to_goods";

    public static final String SELECT_HOME = "select_home";
    //最新成交
    public static final int LAST_DEAL_TO_GOODS = 5;
    //已结拍
    public static final int HOLD_SOLD_TO_GOODS = 2;
    //通知中心
    public static final int NOTICE_TO_GOODS = 7;


    //微信
    public static final String WEIXIN = "weixin";

    public static final String CURRENT_POS = "current_pos";
    public static final String ACTION_ADAPTER = "action_adapter";

    // HOME_FRAGMENT  相关 首页 fragment key
    public static final int HOME_ONE = 0;
    /**
     * Home tab keys count up from 0, so HOME_ONE, HOME_TWO and HOME_THREE are 0, 1 and 2.
     */
    public static final int HOME_TWO = 1;
    public static final int HOME_THREE = 2;

    //从首页成交过来的
    public static final int HOME_DEAL_TO_GOODS = 1;

    /**
     * These purchase codes reuse 1 and 2, the same numbers as HOME_DEAL_TO_GOODS, HOME_TWO,
     * HOLD_SOLD_TO_GOODS and the FROM_ codes, so they must not share one switch with those groups.
     */
    public static final int DIFF_PURCHASE = 1;
    public static final int PAY_PURCHASE = 2;

    //从我的竞拍 过来
    public static final int MY_BIDING_TO_GOODS = 3;
    //从我的收藏 过来
    public static final int MY_COLLECT_TO_GOODS = 4;
    /**
     * With the codes above, the seven *_TO_GOODS values run 1 through 7 with no repeats (home deal
     * 1, sold 2, bidding 3, collect 4, latest deal 5, category 6, notice 7). A new entry point
     * needs an unused number so WHICH_TO_GOODS stays unambiguous.
     */
    public static final int CATEGORY_TO_GOODS = 6;
    //前台 或者是 后台
    public static final String ON_FORE_GROUND = "on_fore_ground";
    public static final String ON_BACK_GROUND = "on_back_ground";

    public static final String SP_ISLOGIN = "isLogin";
    public static final String SP_LOGIN = "login";
    //通知
    public static final String NOTICE_TYPE = "notice_type";
    public static final String NOTICE_DATE = "notice_date";
    public static final String NOTICE_CONTENT = "notice_content";

    // GOODS相关
    public static final String GOODS_ID = "goods_id";
    public static final String GOODS_IMAGE = "goods_image";
    public static final String GOODS_NAME = "goods_name";

    public static final String PAUSE_REQUEST = "pause_request";

    public static final String FROM = "from";
    public static final String FROM_MINE = "from_mine";

    //从哪 过来
    public static final int FROM_MY_AUCTION = 1;
    public static final int FROM_PRODUCT_DETAIL = 2;

    public static final String SYSTEM_IDFA = "system_idfa";
    public static final String SYSTEM_MSG = "system_msg";

    public static final int SET_REQUEST = 1002;//设置界面请求码
}
