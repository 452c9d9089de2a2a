/*
 * Shows the order-placed screen for goods orders. Receiver name, phone, address and order number
 * arrive as fragment arguments and are written into the views once, when the type is "9000" or
 * "9001". Missing or unexpected values only raise a toast and never stop the screen. Both click
 * handlers call ActivityUtils.sendAfterWxPayBC, start another activity and finish the host, and
 * the back press reuses onClickSeeMore.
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
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

/**
 * 购买商品成功的订单页面
 */
public class OrderSuccessGoodFra extends CommonFragment {

    @BindView(R.id.order_success_tv_name)
    TextView tvLinkName;
    @BindView(R.id.order_success_tv_phone)
    TextView tvLinkPhone;
    @BindView(R.id.order_success_tv_addr)
    TextView tvLinkAddr;
    @BindView(R.id.order_success_tv_orderno)
    TextView tvOrderNo;

    /**
     * Null until the first onCreateView; afterwards the same view is returned each time.
     */
    View rootView;
    Unbinder unbinder;

    private String linkName;
    private String linkPhone;
    private String linkAddr;
    private String orderNo;
    private String orderType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Setup runs once per instance; returning the cached view skips re-reading arguments, and
        // binds it again, since onDestroyView unbound it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_order_success_good, null);
            unbinder = ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                linkName = bundle.getString("link_name");    //收货人
                linkPhone = bundle.getString("link_phone");  //收货人电话
                linkAddr = bundle.getString("link_addr");    //收货地址
                orderNo = bundle.getString("order_no");      //订单号
                orderType = bundle.getString("order_type");  //订单类型
            }

            // Two-level check: one toast for a missing type or number, otherwise a different toast
            // for a type outside 9000 and 9001. If StringUtils.checkIsNullStr flags neither value
            // and the type is "9005", the second toast shows; for a null type only the first.
            if (StringUtils.checkIsNullStr(orderType) || StringUtils.checkIsNullStr(orderNo)) {
                ToastUtils.showToast(getActivity(), "无订单编号或无订单类型！");
            } else {
                if (!"9001".equals(orderType) && !"9000".equals(orderType)) {
                    ToastUtils.showToast(getActivity(), "订单类型异常？");
                }
            }

            // Runs independently of the checks above, so "9000" with a null orderNo still fills
            // the fields and shows 订单号：null through string concatenation.
            if ("9001".equals(orderType) || "9000".equals(orderType)) {
                tvLinkName.setText(linkName);
                tvLinkPhone.setText(linkPhone);
                tvLinkAddr.setText("收货地址：" + linkAddr);
                tvOrderNo.setText("订单号：" + orderNo);
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @OnClick(R.id.order_success_tv_order_detail)
    void onClickOrderDetail() {
        ActivityUtils.sendAfterWxPayBC(getActivity());

        Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
        // false selects goods orders; the service success screen passes true.
        intent.putExtra("isServiceType", false);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.order_success_tv_see_more)
    void onClickSeeMore() {
        ActivityUtils.sendAfterWxPayBC(getActivity());

        // Only "9001" goes to SecondActivity with whichFra 51; every other type, including null,
        // opens GoodsListActivity.
        if ("9001".equals(orderType)) {
            //查看充值记录
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("whichFra", 51);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), GoodsListActivity.class));
        }

        // Runs after either branch, so this screen never stays behind the one just opened.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the four view fields; they are assigned again only when onCreateView binds the
        // cached view.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Back behaves exactly like the see-more button, including sendAfterWxPayBC and the
        // navigation.
        onClickSeeMore();
        return false;
    }
}
