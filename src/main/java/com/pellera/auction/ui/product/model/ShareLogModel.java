package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

/**
 * 晒单 list of all goods: the product page's share-log call with no goods.
 */
public class ShareLogModel {

    public void requestShareLog(String token, int uid, int id_next, int num, final IRequestCallBack<ShareLogBean> callBack) {
        new ProductModel().requestShareLog(token, uid, 0, 0, id_next, num, callBack);
    }
}
