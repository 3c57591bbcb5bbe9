/*
 * Binds each left-hand category entry to an item_sort_list row through BaseQuickAdapter, which
 * calls convert for each row it shows; the row shows the class name and is highlighted from the
 * entry's checked flag.
 */
package com.pellera.auction.ui.category.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.CategoryLeftBean;

import java.util.List;

/**
 * 导航适配器
 */

public class CategoryLeftAdapter extends BaseQuickAdapter<CategoryLeftBean.DataBean, BaseViewHolder> {
    List<CategoryLeftBean.DataBean> data;

    public CategoryLeftAdapter(@Nullable List<CategoryLeftBean.DataBean> data) {
        super(R.layout.item_sort_list,data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryLeftBean.DataBean item) {
        helper.setText(R.id.tv_sort,item.getClass_name());
        LinearLayout linearLayout = helper.getView(R.id.linear_layout);
        // Selection is set on every bind, true or false, so a reused row never keeps the highlight
        // of an entry it showed before.
        linearLayout.setSelected(item.isChecked());
    }
}
