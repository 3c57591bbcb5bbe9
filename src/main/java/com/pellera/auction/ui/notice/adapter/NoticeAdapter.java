/*
 * Binds notice items to rows of the item_notice layout and lets callers reset or extend the list
 * that feeds the adapter. convert fills each row from one DataBean: the read state picks the label
 * text and colour, the type picks the title and the icon loaded through Glide, and date and
 * content are copied as they are. clearData and addData change the list given to the constructor
 * and then tell the adapter what changed.
 */
package com.pellera.auction.ui.notice.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.NoticeListBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.DataBean,BaseViewHolder >{

    private Context context;
    /**
     * This is the same reference that was handed to super, so edits to it are what the adapter
     * shows. It must be non-null before clearData or addData is called.
     */
    private List<NoticeListBean.DataBean> datas;

    public NoticeAdapter(Context context, @Nullable List<NoticeListBean.DataBean> data) {
        super(R.layout.item_notice, data);
        this.context = context;
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.DataBean item) {
        int type = item.getType();
        int is_read = item.getIs_read();
        ImageView ivNotice = helper.getView(R.id.user_header_iv);
        TextView tvReadState = helper.getView(R.id.tv_read_state);
        // Only 0 and 1 are handled here. Any other value leaves the label's text and colour
        // untouched by this step.
        switch (is_read) {
            case 0:
                tvReadState.setText(context.getResources().getString(R.string.notice_unread));
                tvReadState.setTextColor(context.getResources().getColor(R.color.first_bg_text));
                break;
            case 1:
                tvReadState.setText(context.getResources().getString(R.string.notice_read));
                tvReadState.setTextColor(context.getResources().getColor(R.color.second_color));
                break;
        }
        // The type chooses both the title and the icon. As with the read state, values other than
        // 0, 1 and 2 change neither.
        switch (type) {
            case 0:
                helper.setText(R.id.tv_name, context.getText(R.string.notice_system));
                Glide.with(context).load(R.drawable.icon_systemnotice).into(ivNotice);
                break;
            case 1:
                helper.setText(R.id.tv_name, context.getText(R.string.notice_rechage));
                Glide.with(context).load(R.drawable.icon_rechargenotice).into(ivNotice);
                break;
            case 2:
                helper.setText(R.id.tv_name, context.getText(R.string.notice_send_goods));
                Glide.with(context).load(R.drawable.icon_deliverynotice).into(ivNotice);
                break;
        }
        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_content, item.getContent());
    }
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<NoticeListBean.DataBean> dataBeans) {
        // Appending to a non-empty list notifies only the new range. For example, 10 existing rows
        // plus 5 new ones gives notifyItemRangeInserted(10, 5). An empty list gets a full refresh
        // instead.
        if (datas.size() > 0) {
            int startPosition = datas.size();
            datas.addAll(dataBeans);
            notifyItemRangeInserted(startPosition, dataBeans.size());
        } else {
            datas.addAll(dataBeans);
            notifyDataSetChanged();
        }
    }
}
