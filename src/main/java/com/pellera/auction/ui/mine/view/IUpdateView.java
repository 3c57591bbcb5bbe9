/*
 * Receives the result of an update check as an UpdateBean.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.update.UpdateBean;

public interface IUpdateView {
    void onCheckUpdate(UpdateBean bean);
}
