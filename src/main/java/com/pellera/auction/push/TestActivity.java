/*
 * Demo screen that previews three dialogs. Each AlertDialog is built once in onCreate from its own
 * layout with the same builder settings: half dim, not cancelable, not centred and width 300. Each
 * dialog's close button dismisses it, and the three show buttons redisplay the same instances on
 * every tap.
 */
package com.pellera.auction.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pellera.auction.R;
import com.pellera.auction.widget.dialog.AlertDialog;

public class TestActivity extends Activity {

    /**
     * All three dialogs live as long as the activity and are reused rather than rebuilt on each
     * show.
     */
    private AlertDialog bidShotDialog;
    private AlertDialog congratulateDialog;
    private AlertDialog mActivityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_layout);



        // setCancelable(false) is passed here, and the close button wired below is the only
        // dismiss call this screen makes for the dialog.
        bidShotDialog = new AlertDialog.Builder(TestActivity.this)
                .setContentView(R.layout.register_give_coin_dialog)
                .setDimAmount(0.5f)
                .setCancelable(false)
                .formCenter(false)
                .customWidth(300)
                .create();

        // The close button is looked up on the dialog itself, so the lookup only works after
        // create() has inflated the layout.
        bidShotDialog.findViewById(R.id.bid_shot_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidShotDialog.dismiss();
            }
        });


        congratulateDialog  = new AlertDialog.Builder(TestActivity.this)
                .setContentView(R.layout.bid_congratulate_dialog)
                .setDimAmount(0.5f)
                .setCancelable(false)
                .formCenter(false)
                .customWidth(300)
                .create();

        congratulateDialog.findViewById(R.id.congratulate_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congratulateDialog.dismiss();
            }
        });


        mActivityDialog = new AlertDialog.Builder(TestActivity.this)
                .setContentView(R.layout.activity_dialog)
                .setDimAmount(0.5f)
                .setCancelable(false)
                .formCenter(false)
                .customWidth(300)
                .create();
        mActivityDialog.findViewById(R.id.first_bid_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityDialog.dismiss();
            }
        });


        // The show buttons belong to the activity layout, so they depend on setContentView having
        // run earlier.
        findViewById(R.id.show_btn_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidShotDialog.show();
            }
        });

        findViewById(R.id.show_btn_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congratulateDialog.show();
            }
        });

        findViewById(R.id.show_btn_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityDialog.show();
            }
        });
    }

}
