/*
 * On creation, hides the title bar, tints the status bar with the first theme color, then runs the
 * empty initBundle, initView and initListener hooks, in that order, for subclasses to override.
 */
package com.pellera.auction.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.pellera.auction.R;
import com.pellera.auction.utils.StatusBarCompat;

public class BaseActivity extends AppCompatActivity {

    protected final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        /*拿状态栏 颜色*/
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        // The hooks run after the no-title request, so a subclass may set its layout in initView.
        initBundle();
        initView();
        initListener();
    }

    protected void initBundle() {

    }

    protected void initView() {

    }

    protected void initListener() {

    }
}
