/*
 * Receives a MyAutionBean or a failure message, plus order-sign success.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.MyAutionBean;

public interface MyAutionView {

    void autionSuccess(MyAutionBean bean);

    void autionFail(String msg);

    void orderSignSuccess();
}
