package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.PictureSignBean;

/**
 * Des:提交分享订单view
 */
public interface ISubmitShareView {

    /**
     * 获取图片签名成功后回调
     */
    void onSignResult(PictureSignBean bean, String picturePath);

    /**
     * 发表分享成功
     */
    void onSubmitSuccess();

    /**
     * 提交失败
     * @param msg
     */
    void onError(String msg);
}
