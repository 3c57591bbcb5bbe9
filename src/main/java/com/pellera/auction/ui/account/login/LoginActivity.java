/*
 * Shows a title bar above a tab strip and a pager that hold a login page and a registration page.
 * setBaseContentView inflates the layout, binds the views, then calls initView, which builds the
 * fragment list and adapter and links the tab strip to the pager. The back arrow finishes the
 * activity. Activity results are passed on to UMShareAPI.
 */
package com.pellera.auction.ui.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseFragmentPagerAdapter;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.ui.account.frag.LoginFragment;
import com.pellera.auction.ui.account.frag.RegistFragment;
import com.pellera.auction.widget.smart.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * 登录/注册: the two tabs host LoginFragment and RegistFragment. A successful login or
 * registration finishes this screen from inside the fragment.
 */
public class LoginActivity extends BaseImmersiveActivity {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.stl_login)
    SmartTabLayout mStlLogin;
    @BindView(R.id.vp_login)
    ViewPager mVpLogin;

    /**
     * Tab titles in the same order as mFragments, handed to the adapter.
     */
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;
    private BaseFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView because ButterKnife searches the inflated layout.
        // initView must come after it, since it dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleText.setText(getText(R.string.login_title));
        // Tab 0 is login, tab 1 is registration.
        mTitles = new String[]{getResources().getString(R.string.login_tab_login), getResources().getString(R.string.login_tab_regist)};
        mFragments = new ArrayList<>();
        mFragments.add(LoginFragment.getInstance());
        mFragments.add(RegistFragment.getInstance());
        // The adapter gets the support fragment manager, so the pages are managed as child
        // fragments of this activity.
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mAdapter.setTiTleString(mTitles);
        mVpLogin.setAdapter(mAdapter);
        mStlLogin.setViewPager(mVpLogin);
        // Position 0 is the login fragment, so the screen opens on login.
        mVpLogin.setCurrentItem(0);
    }

    /**
     * Only title_back is routed here. The default branch ignores any other id.
     */
    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the same result goes to UMShareAPI so its callback can finish the
        // sign-in.
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ/WeChat sign-in started by LoginFragment answers through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
