/*
 * Binds function entries to item_function rows, setting the name and loading the icon with Glide.
 */
package com.pellera.auction.ui.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.HomeFunActionBean;

import java.util.List;

public class FuncActionAdapter extends BaseQuickAdapter<HomeFunActionBean.DataBean, BaseViewHolder> {


    public FuncActionAdapter(@Nullable List<HomeFunActionBean.DataBean> data) {
        super(R.layout.item_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunActionBean.DataBean item) {
        helper.setText(R.id.tv_funcion,item.getName());
        ImageView iv_funcion = (ImageView) helper.getView(R.id.iv_funcion);
        // The recharge icon is both the placeholder and the error image, so it shows while the
        // icon loads and stays if the load fails; all variants are cached on disk.
        Glide.with(mContext)
                .load(item.getSrc())
                .error(R.drawable.icon_a_recharge)
                .placeholder(R.drawable.icon_a_recharge)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_funcion);
    }
}
