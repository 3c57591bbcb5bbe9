/*
 * Enables auto load-more and installs a NoRefreshView header and the library's LoadingView footer
 * from each of its three constructors, so code-built and XML-inflated layouts get the same setup.
 */
package com.pellera.auction.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;

public class CRefreshLayout extends TwinklingRefreshLayout {


    public CRefreshLayout(Context context) {
        super(context);
        initHeaderAndFoot();
    }

    public CRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderAndFoot();
    }

    public CRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderAndFoot();
    }


    /**
     * Runs after the base constructor has finished; calling it again replaces the header and
     * footer with new instances.
     */
    public void initHeaderAndFoot() {
        setAutoLoadMore(true);
        NoRefreshView header = new NoRefreshView(getContext());
        setHeaderView(header);
        LoadingView footer = new LoadingView(getContext());
        setBottomView(footer);
    }
}
