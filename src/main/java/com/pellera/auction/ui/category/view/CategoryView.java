/*
 * Callbacks for two category loads, left and right, each reporting either a result bean or a
 * failure message; the right one also receives last_id.
 */
package com.pellera.auction.ui.category.view;

import com.pellera.auction.bean.CategoryLeftBean;
import com.pellera.auction.bean.CategoryRightBean;

public interface CategoryView {

    void getCategoryLeftSuccess(CategoryLeftBean dataBean);

    void getCategoryLeftFail(String msg);

    void getCategoryRightSuccess(CategoryRightBean dataBean, int last_id);

    void getCategoryRightFail(String msg);

}
