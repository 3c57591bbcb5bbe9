/*
 * Gives every constructor the same setup: auto load-more on, a SinaRefreshView header with the
 * app's arrow drawable and fixed text and background colors, and a NoLoadingView footer. The
 * header matches TwRefreshLayout's, so only the footer sets the two apart.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pellera.auction.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class NoBottomRefreshLayout extends TwinklingRefreshLayout {
    public NoBottomRefreshLayout(Context context) {
        super(context);
        initHeaderAndFoot();
    }

    public NoBottomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderAndFoot();
    }


    public NoBottomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderAndFoot();
    }


    /**
     * The colors are ARGB ints with full alpha (the 0xff prefix), not resource ids.
     */
    public void initHeaderAndFoot() {
        setAutoLoadMore(true);
        SinaRefreshView header = new SinaRefreshView(getContext());
        header.setArrowResource(R.drawable.tw_refresh_arrow);
        header.setTextColor(0xff745D5C);
        header.setBackgroundColor(0xfff2f2f2);
        setHeaderView(header);
        NoLoadingView footer = new NoLoadingView(getContext());
        setBottomView(footer);
    }
}
