/*
 * On creation, hides the title bar, has the subclass supply its layout through setBaseContentView,
 * then tints the status bar with the first theme color.
 */
package com.pellera.auction.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.pellera.auction.R;
import com.pellera.auction.utils.StatusBarCompat;

public abstract class BaseImmersiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called after the no-title request, since window features must be requested before
        // content is added.
        setBaseContentView();
        /*拿状态栏 颜色*/
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
    }

    //由子类设置内容布局
    public abstract void setBaseContentView();
}
