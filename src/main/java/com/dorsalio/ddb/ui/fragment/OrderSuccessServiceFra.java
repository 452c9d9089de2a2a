/*
 * Shows the confirmation after a service order is submitted. Order type, number, shop name and
 * shop address are read from the fragment arguments once, and the text views are filled from them.
 * A type other than "9002" raises a toast, but the screen is still filled. The order-detail button
 * opens the order list for service orders; the see-more button and the back press both call
 * ActivityUtils.sendAfterWxPayBC with MyConstant.WXPAY_RespCode_seemore and finish the host.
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
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

/**
 * 提交服务订单成功
 */
public class OrderSuccessServiceFra extends CommonFragment {

    @BindView(R.id.order_success_service_tv_name)
    TextView tvShopName;
    @BindView(R.id.order_success_service_tv_addr)
    TextView tvShopAddress;
    @BindView(R.id.order_success_service_tv_orderno)
    TextView tvOrderNo;

    /**
     * Null until the first onCreateView; later view creations reuse it.
     */
    View rootView;
    Unbinder unbinder;

    private String orderNo;
    private String orderType;
    private String shopName;        //商家名称
    private String shopAddress;     //商家地址

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and argument reading happen only for the first view this instance creates;
        // a later one gets the cached view, bound again since onDestroyView unbound it.
        if (rootView == null) {
            // Inflated with no parent; the fragment manager attaches the returned view.
            rootView = inflater.inflate(R.layout.fra_order_success_service, null);
            unbinder = ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                orderType = bundle.getString("order_type");
                orderNo = bundle.getString("order_no");
                shopName = bundle.getString("shop_name");
                shopAddress = bundle.getString("shop_address");
            }

            // Also true when the argument is missing, because equals on a null argument returns
            // false.
            if (!"9002".equals(orderType)) {
                ToastUtils.showToast(getActivity(), "订单类型异常？");
            }

            // Both shop fields are set together or not at all; if StringUtils.checkIsHasNullStr
            // flags either value, the layout's own text stays in both.
            if (!StringUtils.checkIsHasNullStr(shopName, shopAddress)) {
                tvShopName.setText(shopName);
                tvShopAddress.setText(shopAddress);
            }
            // Always written; a null orderNo shows as 订单号：null through string concatenation.
            tvOrderNo.setText("订单号：" + orderNo);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @OnClick(R.id.order_success_service_tv_order_detail)
    void onClickOrderDetail() {
        Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
        // true selects service orders in MyOrderListActivity; the goods success screen passes
        // false.
        intent.putExtra("isServiceType", true);   //服务订单
        startActivity(intent);
        // Finishing after startActivity keeps the success screen out of the back stack.
        getActivity().finish();
    }

    @OnClick(R.id.order_success_service_tv_see_more)
    void onClickSeeMore() {
        ActivityUtils.sendAfterWxPayBC(getActivity(), MyConstant.WXPAY_RespCode_seemore);

        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the three view fields and detaches both listeners until the next bind.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Back is routed through the see-more handler, so it sends the same code before closing.
        onClickSeeMore();
        return false;
    }
}
