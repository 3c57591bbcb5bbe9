/*
 * Screen callbacks that HomePresenter drives: a success and failure pair each for the banner,
 * function entries and deal record, plus list-data success and a shared server-error call.
 */
package com.pellera.auction.ui.home.view;

import com.pellera.auction.bean.HomeBannerBean;
import com.pellera.auction.bean.HomeDealOne;
import com.pellera.auction.bean.HomeFunActionBean;
import com.pellera.auction.bean.HomeUnderSaleBean;

public interface HomeView {

    void homeBannerSuccess(HomeBannerBean homeBannerBean);

    void homeBannerFail(String message);

    void homeActionSuccess(HomeFunActionBean homeFunActionBean);

    void homeActionFail(String message);

    void homeDealOneSuccess(HomeDealOne homeDealOne);

    void homeDealOneFail(String message);

    /**
     * List failures have no method of their own; HomePresenter sends them to homeBannerFail.
     */
    void loadIndexDataSuccess(HomeUnderSaleBean saleBean);

    /**
     * Called for the banner and index requests in HomePresenter.
     */
    void serverError();
}
