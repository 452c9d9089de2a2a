/*
 * Shows a success page after a coupon purchase, with two buttons. Each button sends a broadcast
 * through ActivityUtils and then closes the host activity: the left one with no extra code, the
 * right one with MyConstant.WXPAY_RespCode_seemore. Back also closes the activity, without a
 * broadcast. The view is inflated once and bound again on every onCreateView.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.MyConstant;

public class CouponBuyAnXinSuccessFra extends CommonFragment {

    View rootView;

    Unbinder unbinder;

    private String orderNo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fra_order_success_coupon_buy_anxin,null);
            // Arguments are read only on the first inflation, together with the view they belong
            // to.
            Bundle bundle=this.getArguments();
            if(bundle!=null){
                orderNo=bundle.getString("order_no");
            }
        }
        unbinder= ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick(R.id.coupon_buy_anxin_tv_btn_left)
    void onClickBtnLeft(){
        ActivityUtils.sendAfterWxPayBC(getActivity());
        // The broadcast is sent before finishing, while getActivity still returns the host.
        getActivity().finish();
    }

    @OnClick(R.id.coupon_buy_anxin_tv_btn_right)
    void onClickBtnRight(){
        ActivityUtils.sendAfterWxPayBC(getActivity(),MyConstant.WXPAY_RespCode_seemore);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {

        // Closes the host directly, unlike the buttons, which first send a broadcast.
        getActivity().finish();
        return false;
    }
}
