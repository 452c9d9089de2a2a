/*
 * Shows the user-center tab: the stored phone number and a logout control when a login is saved,
 * or a not-logged-in label otherwise, plus entries that open other screens. onCreateView inflates
 * and binds the layout only on its first call and reuses that root afterwards. updateLoginState
 * runs there, on every onResume, and after a confirmed logout, so the header follows the stored
 * login state. Most entries first call ActivityUtils.checkIsLoginAndGoLogin and go on only when it
 * returns true, and several open SecondActivity with an integer 'whichFra' extra that tells the
 * launches apart.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.act.CartActivity;
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.AlertDialogUtils;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.LogFragment;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.ToastDialog;

public class TabUserCenterFragment extends LogFragment {
    /**
     * Set only in the first onCreateView and released in onDestroy; the bound fields below are
     * filled by ButterKnife.bind, not assigned by this class.
     */
    Unbinder unbinder;
    @BindView(R.id.user_center_iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.user_center_tv_phone)
    TextView tvPhone;
    @BindView(R.id.user_center_tv_exit)
    TextView tvExit;
    @BindView(R.id.user_center_line_exit)
    View lineExit;
    /**
     * Cached inflated root; once it is non-null the layout is already inflated and bound, and
     * later onCreateView calls return it unchanged.
     */
    View rootView;

    @Override
    protected String getLogTag() {
        return "3";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching means a recreated view hierarchy gets the same View instance back, so binding
        // and the first state update happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_main_tab_user_center, null);
            unbinder = ButterKnife.bind(this, rootView);
            updateLoginState();
        }
        return rootView;
    }

    /**
     * Needs bound views and an attached activity, since it dereferences getActivity(). The head
     * image is reset to the default drawable in both branches; only the phone text and the
     * visibility of the exit line and button depend on the login flag.
     */
    private void updateLoginState() {
        if (SPUtils.getInstance().isLogin(getActivity().getApplicationContext())) {
            tvPhone.setText(SPUtils.getInstance().getUserPhone(getActivity().getApplicationContext()));
            lineExit.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.VISIBLE);
        } else {
            lineExit.setVisibility(View.GONE);
            tvExit.setVisibility(View.GONE);
            tvPhone.setText("未登录");
        }
        GlideUtils.setLocalResToCircleWithWhiteBorderToUserHeadImgView(getActivity().getApplicationContext(), R.drawable.ic_user_head_default, ivHeadImg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored login state each time the fragment resumes, so changes made while
        // another screen was on top are shown.
        updateLoginState();
    }

    @OnClick(R.id.user_center_tv_msg)
    void onClickMsg() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 24);//消息
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_center_tv_cart)
    void onClickCart() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            startActivity(new Intent(getActivity(), CartActivity.class));
        }
    }

    @OnClick(R.id.user_center_tv_card)
    void onClickCard() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 80);
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_center_tv_integral_log)
    void onClickIntegral() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 22);//积分记录
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_center_tv_orders)
    void onClickOrders() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            startActivity(new Intent(getActivity(), MyOrderListActivity.class));
        }
    }

    /**
     * Unlike most entries, charge and about-us open their screen without the login check.
     */
    @OnClick(R.id.user_center_tv_charge)
    void onClickCharge() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 29);//充值中心
        startActivity(intent);
    }

    @OnClick(R.id.user_center_tv_address)
    void onClickAddress() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 30);//地址列表
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_center_tv_feedback)
    void onClickFeedback() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 23);//意见反馈
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_center_tv_about_us)
    void onClickAboutUs() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 21);//关于我们
        startActivity(intent);
    }

    @OnClick(R.id.user_center_tv_clear_cache)
    void onClickClearCache() {
        // Glide's clearMemory empties only the in-memory image cache and must be called on the
        // main thread; images cached on disk remain.
        Glide.get(getActivity().getApplicationContext()).clearMemory();
        new ToastDialog(getActivity(), "缓存清除成功", R.drawable.icon_dialog_assure).showAndDissLatter();
    }

    @OnClick(R.id.user_center_iv_head_img)
    void onClickHeadImg() {
        if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {

        }
    }

    @OnClick(R.id.user_center_tv_exit)
    void onClickExit() {
        // Logout happens only in the confirm button's listener; the left button has no action
        // attached here.
        new AlertDialogUtils(getActivity()).builder()
                .setContent("确认退出登录？")
                .setLeft("取消")
                .setRight("确认", R.color.colorWhite, R.drawable.bg_alert_dialog_bottom_blue_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored login is cleared and the push notifications and alias are
                        // updated before updateLoginState re-reads the login flag, so the screen
                        // shows the logged-out state.
                        SPUtils.getInstance().logout(getActivity().getApplicationContext());
                        JPushInterface.clearAllNotifications(getActivity().getApplicationContext());
                        JPushInterface.setAlias(getActivity().getApplicationContext(), 0, "");//别名
                        updateLoginState();
                    }
                })
                .showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings last for the fragment's whole life, matching rootView, which is kept across
        // onCreateView calls; unbind throws if it is called a second time.
        unbinder.unbind();
    }
}
