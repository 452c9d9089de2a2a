/*
 * Shows the result after a VIP card purchase. Level name, small card image URL, order number and
 * type are read from the fragment arguments once; the level name is shown only when the type is
 * "9010", and the card image is loaded with Glide. Both buttons call
 * ActivityUtils.sendAfterWxPayBC and finish the host, the mall button first opening
 * GoodsListActivity. The back press reuses the user-center handler.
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

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.GlideUtils;

/**
 * 购买VIP卡成功的 成功页面
 */
public class OrderSuccessVipFra extends CommonFragment {

    @BindView(R.id.order_success_vip_iv_card)
    ImageView ivVipCard;
    @BindView(R.id.order_success_vip_tv_card_desc)
    TextView tvCardDesc;

    /**
     * Null until the first onCreateView; later view creations reuse it without reloading the
     * image.
     */
    View rootView;
    Unbinder unbinder;

    private String vipLevelName;
    private String vipCardSmallImg;
    private String orderNo;
    private String orderType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs once per instance; a cached rootView is bound again and returned without reloading
        // the card image.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_order_success_vip, null);
            unbinder = ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                vipLevelName = bundle.getString("vip_level_name");
                vipCardSmallImg = bundle.getString("vip_card_small_img");
                orderNo = bundle.getString("order_no");
                orderType = bundle.getString("order_type");

            }

            // Any other or missing type leaves the layout's own description text.
            if ("9010".equals(orderType)) {     //购买vip卡
                tvCardDesc.setText(vipLevelName);
            }

            // Runs whatever the order type. Glide.with(getActivity()) ties the asynchronous load
            // to the activity's lifecycle, and the request options come from GlideUtils.
            Glide.with(getActivity()).load(vipCardSmallImg).apply(GlideUtils.getRequestOptionsForVipCarPaySuccessImage()).into(ivVipCard);

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @OnClick(R.id.order_success_vip_tv_see_mall)
    void onClickMall() {    //返回购物首页
        ActivityUtils.sendAfterWxPayBC(getActivity());

        startActivity(new Intent(getActivity(), GoodsListActivity.class));
        // Finishing after startActivity means back from the mall does not return here.
        getActivity().finish();
    }

    @OnClick(R.id.order_success_vip_tv_user_center)
    void onClickUserCenter() {  //返回我的
        ActivityUtils.sendAfterWxPayBC(getActivity());

        // Only finishes, so whatever screen lies under the host activity shows next.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls ivVipCard and tvCardDesc until onCreateView binds the cached view again.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Back does the same as the user-center button.
        onClickUserCenter();
        return false;
    }
}
