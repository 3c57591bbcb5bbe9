/*
 * Binds shopping-coin records into the item_asset layout. Each row shows a title, a time and a
 * detail string in which the record's number is coloured red. clearData and addData change the
 * list passed to the constructor and then notify the list.
 */
package com.pellera.auction.ui.mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.PayAssetsBean;

import java.util.List;

/**
 * 物购币
 */
public class PayAssetAdapter extends BaseQuickAdapter<PayAssetsBean.DataBean, BaseViewHolder> {
    /**
     * Same reference handed to super(data). The list methods below change it directly and need it
     * to be non-null.
     */
    private List<PayAssetsBean.DataBean> datas;

    public PayAssetAdapter(@Nullable List<PayAssetsBean.DataBean> data) {
        super(R.layout.item_asset, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayAssetsBean.DataBean item) {
        // If building the span throws, tv_right keeps the plain detail_str set just above, and the
        // error is only printed.
        try {
            // The return values of these two getters are discarded.
            item.getType();
            item.getCoin_type();
            String detail_str = item.getDetail_str();//需要显示标红
            String title_str = item.getTitle_str();
            int number = item.getNumber();//实际数量需要标红
            String act_time = item.getAct_time();
            helper.setText(R.id.tv_left, title_str)
                    .setText(R.id.tv_time, act_time)
                    .setText(R.id.tv_right, detail_str);
             TextView tv_right = helper.getView(R.id.tv_right);
            // A null detail_str skips colouring and leaves the plain text set above.
            if (detail_str != null) {
                // This finds the first occurrence of the digits, which may sit inside a longer
                // number. For example, with number 30 in "+30 coins", start is 1 and the span is
                // [1, 3). If the digits are absent, start is -1 and setSpan throws.
                int start = detail_str.indexOf(number + "");
                SpannableString spannableString = new SpannableString(detail_str);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                spannableString.setSpan(foregroundColorSpan, start, start + (number + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_right.setText(spannableString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //更新列表
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<PayAssetsBean.DataBean> dataBean) {
        // When rows already exist, only the new range is announced. For example, 10 existing rows
        // plus 5 new ones notify an insertion at position 10 with a count of 5. An empty list gets
        // a full refresh instead.
        if (datas.size() > 0) {
            int startPosition = datas.size();
            datas.addAll(dataBean);
            notifyItemRangeInserted(startPosition, dataBean.size());
        } else {
            datas.addAll(dataBean);
            notifyDataSetChanged();
        }
    }

}
