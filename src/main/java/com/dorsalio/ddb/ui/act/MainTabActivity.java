/*
 * Hosts the app's four main tabs and checks for updates. onCreate binds the views and loads the
 * four fragments into a pager. Its tabs get custom icon-and-title views built from the parallel
 * tabTitles and tabIcons arrays, and onCreate also creates the version service. Each onResume
 * queries the server with the installed version code. When the reply carries a download URL, it
 * shows an update notice through a single reused UpdateManager. The Back key finishes at once when
 * the screen was opened from a push, and otherwise asks for confirmation.
 */
package com.dorsalio.ddb.ui.act;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.service.downloadfile.VersionApi;
import com.dorsalio.ddb.service.downloadfile.VersionResponse;
import com.dorsalio.ddb.ui.adapter.TabFragmentAdapter;
import com.dorsalio.ddb.ui.fragment.TabHomeFragment;
import com.dorsalio.ddb.ui.fragment.TabMallFragment;
import com.dorsalio.ddb.ui.fragment.TabUserCenterFragment;
import com.dorsalio.ddb.ui.fragment.TabVipFragment;
import com.dorsalio.ddb.ui.views.NoScrollViewPager;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.AlertDialogUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面
 */
public class MainTabActivity extends BaseActivity {
    @BindView(R.id.main_tab_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.main_tab_viewpager)
    NoScrollViewPager mViewPager;

    private List<Fragment> fragments;
    private int currentTabIndex = 0;
    /**
     * tabTitles, tabIcons and the fragments list share one order, so index i names the same tab in
     * all three; createTabView indexes both arrays by tab position.
     */
    public final String[] tabTitles = {"主页", "会员", "商城", "我的"};
    public final int[] tabIcons = {R.drawable.ic_selector_main_tab_home,
        R.drawable.ic_selector_main_tab_vip,
        R.drawable.ic_selector_main_tab_mall,
        R.drawable.ic_selector_main_tab_my};


    /**
     * Set from the intent extra. When true, Back finishes without the exit prompt.
     */
    private boolean isFromPush = false;//判断是否是从消息列表过来的

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the update notice can reappear each time the screen comes back.
        checkAppVersion();
    }

    private VersionApi appVersionService;
    UpdateManager updateManager;
    VersionResponse appVersion;

    private void checkAppVersion() {
        appVersionCode = ActivityUtils.getAppVersionCode(getApplicationContext());

        // appVersionService is created in onCreate, which always runs before onResume, so it is
        // already set here.
        appVersionService
            .getVersion(appVersionCode, MyConstant.UPDATE_APK_Type).subscribeOn(Schedulers.io()).observeOn
            (AndroidSchedulers.mainThread())
            .subscribe(new ResultSubscriber(this) {
                @Override
                public void onNext(Object response) {
                    handleAppVersion((BaseMessage<VersionResponse>) response);
                }
            });
    }

    protected void handleAppVersion(BaseMessage<VersionResponse> response) {
        // appVersion is overwritten on each reply, and showUpdateDialog skips the notice when it
        // or its versionInfo is null.
        appVersion = RetrofitClient.getInstance().extractData(
            getApplicationContext(), response, "获取app版本信息");
        showUpdateDialog();
    }

    /**
     * Stays 0 until checkAppVersion reads it, and a 0 suppresses the update dialog.
     */
    int appVersionCode = 0;

    /**
     * 升级提示对话框
     */
    private void showUpdateDialog() {
        if (appVersion != null &&
            appVersion.versionInfo != null && appVersionCode != 0) {
            String url = appVersion.versionInfo.downloadUrl;
            if (!StringUtils.checkIsNotNullStr(url)) {
                return;
            }
            // The manager is built from the first usable reply only. Later replies reuse it and
            // just show its dialog again.
            if (updateManager == null) {
                boolean isCompulsory = appVersion.versionInfo.isUpgradeRequired();// 是否是强制更新
                updateManager = new UpdateManager(this, appVersionCode,
                    url,
                    appVersion.versionInfo.versionName,
                    appVersion.versionInfo.updateDesc, isCompulsory);
            }
            updateManager.showNoticeDialog();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_tab);
        //判断是否是从极光消息列表过来的
        if (getIntent() != null) {
            isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        }
        initViews();
        setupBase(true);
        appVersionService = RetrofitClient.getInstance()
            .createService(VersionApi.class);
    }

    private void initViews() {
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        fragments.add(new TabHomeFragment());
        fragments.add(new TabVipFragment());
        fragments.add(new TabMallFragment());
        fragments.add(new TabUserCenterFragment());
        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        // The NoScrollViewPager is put in its no-scroll mode, so pages change only through the
        // tabs or setCurrentItem.
        mViewPager.setNoScroll(true);
        // Passing false stops the tabs from being rebuilt when the adapter changes, so the custom
        // views set below persist.
        mTabLayout.setupWithViewPager(mViewPager, false);
        // setupWithViewPager must run first so that tabs 0 to 3 exist before getTabAt is called.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }
        mViewPager.setCurrentItem(currentTabIndex);
    }

    private View createTabView(int position) {
        View tabView = LayoutInflater.from(getApplicationContext())
            .inflate(R.layout.item_main_tab, null);
        ImageView ivTabIcon = (ImageView) tabView.findViewById(R.id
            .iv_item_main_tab);
        TextView tvTabTitle = (TextView) tabView.findViewById(R.id
            .tv_item_main_tab);
        ColorStateList tabTitleColorState = ContextCompat
            .getColorStateList(getApplicationContext(), R.color.color_selector_main_tab);
        ivTabIcon.setImageResource(tabIcons[position]);
        tvTabTitle.setText(tabTitles[position]);
        tvTabTitle.setTextColor(tabTitleColorState);
        return tabView;
    }

    public void selectVipTab() {
        // Index 1 is the VIP tab in both the fragment list and tabTitles.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromPush) {
                finish();
            } else {
                new AlertDialogUtils(this).builder()
                    .setContent("您是要退出程序吗？")
                    .setRight("再看看", R.color.colorWhite,
                        R.drawable.bg_alert_dialog_bottom_blue_right, null)
                    .setLeft("退出", R.color.colorTextBlack, R.drawable
                            .bg_alert_dialog_bottom_white_left,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).showDialog();
            }
            // Returning true consumes Back in both cases, so the default finish is skipped while
            // the dialog is shown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
