/*
 * Receives pay-assets data as a PayAssetsBean or a failure message.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.PayAssetsBean;

public interface PayView {
    void payAssetSuccessful(PayAssetsBean bean);

    void payAssetFail(String msg);
}
