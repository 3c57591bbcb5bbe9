/*
 * Shows a servicing notice whose text is passed in the "system_content" intent extra, under a
 * fixed title, using the BaseImmersiveActivity setBaseContentView hook.
 */
package com.pellera.auction.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;

public class SystemServiceActivity extends BaseImmersiveActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.main_title_bar)
    RelativeLayout mainTitleBar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.test_btn)
    TextView testBtn;

    private String content;

    @Override
    public void setBaseContentView() {

        setContentView(R.layout.activity_system_service);

        ButterKnife.bind(this);

        // Must run before setText. With no extras, content stays null and the TextView shows empty
        // text.
        initBundle();


        tvContent.setText(content);
        titleTv.setText(getText(R.string.system_servicing));

    }

    
    private void initBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            content = bundle.getString("system_content");
        }
    }


}
