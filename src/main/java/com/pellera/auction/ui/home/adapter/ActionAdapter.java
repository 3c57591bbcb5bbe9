/*
 * Binds action entries to item_action rows: the name, an expiry line, a state label chosen by
 * status, one of two join buttons, and an image loaded with Glide. The adapter keeps its own
 * reference to the list passed to the base class, so clearData and addData change the list that
 * the base adapter displays and then send the matching notification.
 */
package com.pellera.auction.ui.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.ActionBean;
import com.pellera.auction.utils.StringUtils;

import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<ActionBean.DataBean, BaseViewHolder> {

    /**
     * The same instance handed to super, so changes made here are what the base adapter shows.
     */
    List<ActionBean.DataBean> datas;
    public ActionAdapter(@NonNull List<ActionBean.DataBean> data) {
        super(R.layout.item_action, data);
        this.datas = data;
    }

    /**
     * Each bind sets every field that depends on the item, because recycled rows keep whatever was
     * set on them before.
     */
    @Override
    protected void convert(BaseViewHolder helper, ActionBean.DataBean item) {
        String expire = item.getExpire();
        item.getType();
        int join_flag = item.getJoin_flag();
        String name = item.getName();
        String src = "";
        // An empty src falls back to a fixed default image address; Glide still shows
        // banner_default_bg while loading or if the load fails.
        if (StringUtils.isEmpty(item.getSrc())) {
            src = "http://images.example/img_jp/goods/default_action.png";
        }else {
            src = item.getSrc();
        }
        int status = item.getStatus();
        item.getUrl();
        TextView tv_action_left = (TextView) helper.getView(R.id.tv_action_left);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_state = (TextView) helper.getView(R.id.tv_state);
        TextView tv_button_red = (TextView) helper.getView(R.id.tv_button_red);
        TextView tv_button_grey = (TextView) helper.getView(R.id.tv_button_grey);

        // The time line is the action_time string prefix followed directly by the expire text.
        tv_time.setText(mContext.getText(R.string.action_time) + expire);
        tv_action_left.setText(name);
        // Status 0 is shown in the theme color and 1 in the description color, and both pick a
        // join button; any other status sets neither, so the row keeps its previous label and
        // buttons.
        switch (status) {
            case 0:
                tv_state.setText(mContext.getText(R.string.action_hoting));
                tv_state.setTextColor(mContext.getResources().getColor(R.color.first_theme_color));
                join_flag(join_flag, tv_button_red, tv_button_grey);
                break;
            case 1:
                join_flag(join_flag, tv_button_red, tv_button_grey);
                tv_state.setText(mContext.getText(R.string.action_expire));
                tv_state.setTextColor(mContext.getResources().getColor(R.color.text_des_color));
                break;
            default:
                break;
        }
        ImageView iv_action = (ImageView) helper.getView(R.id.iv_action);
        Glide.with(mContext).load(src)
                .error(R.drawable.banner_default_bg)
                .placeholder(R.drawable.banner_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_action);
    }

    /**
     * join_flag 0 shows only the red button, and any other value shows only the grey one.
     */
    private void join_flag(int join_flag, TextView tv_button_red, TextView tv_button_grey) {
        if (join_flag == 0) {
            tv_button_red.setVisibility(View.VISIBLE);
            tv_button_grey.setVisibility(View.GONE);
        } else {
            tv_button_red.setVisibility(View.GONE);
            tv_button_grey.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears the shared list in place and redraws every row.
     */
    public void  clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ActionBean.DataBean> dataBean) {
        // If the list already has rows, only the appended range is announced. For example, 5
        // existing plus 5 new gives notifyItemRangeInserted(5, 5), while an empty list gets a full
        // refresh. The argument must be non-null; ActionActivity checks for null before calling.
        if (datas.size() > 0) {
            int startPosition = datas.size();
            datas.addAll(dataBean);
            notifyItemRangeInserted(startPosition,dataBean.size());
        } else {
            datas.addAll(dataBean);
            notifyDataSetChanged();
        }
    }
}
