/*
 * Shows the confirmation screen after a points recharge and offers two ways to leave it.
 * onCreateView reads the recharge amount and order type from the fragment arguments once, and
 * fills the description only when the type is "9011". Both click handlers call
 * ActivityUtils.sendAfterWxPayBC and then finish the host activity; the see-more handler first
 * opens SecondActivity. Views come from a ButterKnife binding made in onCreateView, and
 * onDestroyView unbinds the binding made by the latest onCreateView.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.MyConstant;

/**
 * 充值积分成功页面
 */
public class OrderSuccessChargeIntegralFra extends CommonFragment {

    @BindView(R.id.order_success_integral_charge_tv_desc)
    TextView tvChargeDesc;

    /**
     * Null until the first onCreateView, then kept for the fragment's lifetime so later view
     * creations reuse it.
     */
    View rootView;
    /**
     * Replaced on every onCreateView and released in onDestroyView; a binding throws if it is
     * unbound a second time.
     */
    Unbinder unbinder;

    private String pointChargeNum;
    private String orderNo;
    private String orderType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is cached, so inflating and reading arguments happen only on the first
        // onCreateView of this instance. Later calls bind the same view again and return it.
        if (rootView == null) {
            // Inflated with no parent; the fragment manager attaches the returned view.
            rootView = inflater.inflate(R.layout.fra_order_success_integral_charge, null);
            unbinder = ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                pointChargeNum = bundle.getString("point_charge_num");  //充值金额
                orderNo = bundle.getString("order_no");      //订单号
                orderType = bundle.getString("order_type");  //订单类型
            }

            // Any other or missing type leaves the layout's own text in place. For pointChargeNum
            // "100" the text reads 已成功充值100积分!.
            if ("9011".equals(orderType)) {     //积分充值
                tvChargeDesc.setText("已成功充值" + pointChargeNum + "积分!");
            }

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @OnClick(R.id.order_success_integral_charge_tv_see_more)
    void onClickMore() {    //查看充值记录
        ActivityUtils.sendAfterWxPayBC(getActivity());

        Intent intent = new Intent(getActivity(), SecondActivity.class);
        // The value 51 travels to SecondActivity as the whichFra extra.
        intent.putExtra("whichFra", 51);
        startActivity(intent);
        // Finishing after startActivity keeps this success screen out of the back stack, so back
        // from the next screen skips it.
        getActivity().finish();
    }

    @OnClick(R.id.order_success_integral_charge_tv_right)
    void onClickBtnRight() {    //继续充值
        ActivityUtils.sendAfterWxPayBC(getActivity(), MyConstant.WXPAY_RespCode_seemore);

        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the view fields and detaches the click listeners; a later onCreateView binds the
        // cached view again.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Back skips sendAfterWxPayBC and simply closes the host activity.
        getActivity().finish();
        return false;
    }
}
