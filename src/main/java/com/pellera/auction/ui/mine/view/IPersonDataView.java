/*
 * Callbacks for a profile screen: nickname and avatar results, picture sign data with its file
 * name, errors and token expiry.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.PictureSignBean;

public interface IPersonDataView {
    void onSetNickNameResult(String result);

    void onSetAvatarResult(String result);

    void onError();

    void onSignResult(PictureSignBean bean,String fileName);

    void onTokenExpire();
}
