/*
 * Callbacks through which ActionPresenter delivers an action-list page or a failure message.
 */
package com.pellera.auction.ui.home.view;

import com.pellera.auction.bean.ActionBean;

public interface ActionView {

    void actionListSuccess(ActionBean bean,int id_next);

    void actionFail(String message);
}
