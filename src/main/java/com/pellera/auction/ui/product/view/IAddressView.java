/*
 * Callbacks a screen implements to receive a loaded address and learn that an address submission
 * completed.
 */
package com.pellera.auction.ui.product.view;

import com.pellera.auction.bean.AddressBean;

public interface IAddressView {
    /**
     * 返回地址信息
     * @param addressBean 地址bean
     */
    void onAddressInfoGet(AddressBean addressBean);

    /**
     * 提交地址后的回调
     */
    void submitAddressResult();

}
