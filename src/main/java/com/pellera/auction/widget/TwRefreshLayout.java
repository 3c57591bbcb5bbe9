/*
 * Gives every constructor the same setup: auto load-more on, a SinaRefreshView header with the
 * app's arrow drawable and fixed text and background colors, and the library's LoadingView footer.
 * The header is the same as NoBottomRefreshLayout's, and the footer is the same as
 * CRefreshLayout's.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pellera.auction.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwRefreshLayout extends TwinklingRefreshLayout {
    public TwRefreshLayout(Context context) {
        super(context);
        initHeaderAndFoot();
    }

    public TwRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderAndFoot();
    }


    public TwRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderAndFoot();
    }


    /**
     * Called at the end of each constructor, so the header and footer are set only after the base
     * layout is built.
     */
    public void initHeaderAndFoot() {
        setAutoLoadMore(true);
        SinaRefreshView header = new SinaRefreshView(getContext());
        header.setArrowResource(R.drawable.tw_refresh_arrow);
        header.setTextColor(0xff745D5C);
        header.setBackgroundColor(0xfff2f2f2);
        setHeaderView(header);
        LoadingView footer = new LoadingView(getContext());
        setBottomView(footer);
    }
}
