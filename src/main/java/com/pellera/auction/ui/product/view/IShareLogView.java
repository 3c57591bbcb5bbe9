package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.ShareLogBean;

/**
 * Des:获取分享日志view
 */
public interface IShareLogView {
    /**
     * id_next is handed back together with the share log result.
     */
    void onShareLogResult(ShareLogBean shareLogBean,int id_next);
    void onError();
}
