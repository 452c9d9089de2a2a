/*
 * Wires the views of a ServiceConfirmFragment layout into the fragment's fields and routes clicks
 * on nine of them to the fragment's handler methods. The constructor looks up each view in the
 * given source view by id, casts it to the declared widget type and assigns it to the fragment.
 * Views that also take clicks are kept in this object's own fields so their listeners can be
 * removed later. unbind may run once after construction: it clears the fragment's view fields,
 * detaches every listener and drops the stored views, and a second call throws
 * IllegalStateException.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class ServiceConfirmFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private ServiceConfirmFragment target;
    /**
     * Views with a click listener attached, held only so unbind can detach the listener before
     * dropping the reference.
     */
    private View viewCoupons;
    private View viewBtnOk;
    private View viewBuyNumSub;
    private View viewBuyNumAdd;
    private View viewCarPrice;
    private View viewAddrInfos;
    private View viewCarTypeInfo;
    private View viewServiceTime;
    private View viewNoneAddr;

    /**
     * Must run on the UI thread. Every id listed here must exist in source, because ButterKnife's
     * findRequiredView throws when a required view is missing, and castView throws when the widget
     * type does not match.
     */
    @UiThread
    public ServiceConfirmFragment_ViewBinding(final ServiceConfirmFragment target, View source) {
        this.target = target;
        target.tvServiceTotalPrice = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_total_price, "field 'tvServiceTotalPrice'", TextView.class);
        target.tvServiceTotalPriceDesc = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_total_price_desc, "field 'tvServiceTotalPriceDesc'", TextView.class);
        // The view is looked up once as a plain View and then cast, so the same instance fills
        // tvNoneAddr and receives the click listener. The description string is used only in the
        // error message if the lookup or cast fails.
        View view = Utils.findRequiredView(source, R.id.service_confirm_tv_none_addr, "field 'tvNoneAddr' and method 'onAddShopClick'");
        target.tvNoneAddr = Utils.castView(view, R.id.service_confirm_tv_none_addr, "field 'tvNoneAddr'", TextView.class);
        this.viewNoneAddr = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled on the main thread, so a rapid double tap calls onAddShopClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the final constructor parameter, not this.target, so the listener
                // keeps calling the fragment even after unbind nulls the field; that is why unbind
                // must also remove the listeners.
                target.onAddShopClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.service_confirm_rly_addr_infos, "field 'rlyAddrInfos' and method 'onChangeShopClick'");
        target.rlyAddrInfos = Utils.castView(view2, R.id.service_confirm_rly_addr_infos, "field 'rlyAddrInfos'", RelativeLayout.class);
        this.viewAddrInfos = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeShopClick();
            }
        });
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_shop_addr, "field 'tvShopAddr'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.service_confirm_tv_time, "field 'tvServiceTime' and method 'onClickServiceTime'");
        target.tvServiceTime = Utils.castView(view3, R.id.service_confirm_tv_time, "field 'tvServiceTime'", TextView.class);
        this.viewServiceTime = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickServiceTime();
            }
        });
        // The two EditText fields and the three RelativeLayouts below are bound as fields only,
        // with no click handling.
        target.etServiceLinkPhone = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_link_phone, "field 'etServiceLinkPhone'", EditText.class);
        target.etCarNum = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_car_num, "field 'etCarNum'", EditText.class);
        target.rlyType5sInfos = Utils.findRequiredViewAsType(source, R.id.service_confirm_rly_type_5s_infos, "field 'rlyType5sInfos'", RelativeLayout.class);
        target.rlyTypeVipInfos = Utils.findRequiredViewAsType(source, R.id.service_confirm_rly_type_vip_infos, "field 'rlyTypeVipInfos'", RelativeLayout.class);
        target.rlyTypeVip_BuyNums = Utils.findRequiredViewAsType(source, R.id.service_confirm_rly_buy_num, "field 'rlyTypeVip_BuyNums'", RelativeLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.service_confirm_tv_car_type_info, "field 'tvCarTypeInfo' and method 'onClickChangeCarModel'");
        target.tvCarTypeInfo = Utils.castView(view4, R.id.service_confirm_tv_car_type_info, "field 'tvCarTypeInfo'", TextView.class);
        this.viewCarTypeInfo = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeCarModel();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.service_confirm_tv_car_price, "field 'tvCarPrice' and method 'onClickChangeCarPrice'");
        target.tvCarPrice = Utils.castView(view5, R.id.service_confirm_tv_car_price, "field 'tvCarPrice'", TextView.class);
        this.viewCarPrice = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeCarPrice();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.service_confirm_tv_coupons, "field 'tvCoupons' and method 'onChooseCouponsClick'");
        target.tvCoupons = Utils.castView(view6, R.id.service_confirm_tv_coupons, "field 'tvCoupons'", TextView.class);
        this.viewCoupons = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseCouponsClick();
            }
        });
        // tvBuyNum only displays the count; the sub and add views next to it carry the click
        // handlers.
        target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.service_confirm_tv_buy_num, "field 'tvBuyNum'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.service_confirm_tv_buy_num_sub, "field 'tvBuyNumSub' and method 'onClickBuyNumSub'");
        target.tvBuyNumSub = Utils.castView(view7, R.id.service_confirm_tv_buy_num_sub, "field 'tvBuyNumSub'", TextView.class);
        this.viewBuyNumSub = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyNumSub();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.service_confirm_tv_buy_num_add, "field 'tvBuyNumAdd' and method 'onClickBuyNumAdd'");
        target.tvBuyNumAdd = Utils.castView(view8, R.id.service_confirm_tv_buy_num_add, "field 'tvBuyNumAdd'", TextView.class);
        this.viewBuyNumAdd = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyNumAdd();
            }
        });
        // The confirm button fills no fragment field and only its click is bound, so viewBtnOk is
        // the only reference this binding keeps to it.
        View view9 = Utils.findRequiredView(source, R.id.service_confirm_tv_btn_ok, "method 'onBtnOkClick'");
        this.viewBtnOk = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnOkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local so the null check and the clearing below act on the
        // same reference. Nulling this.target before anything else makes any later call hit the
        // exception.
        ServiceConfirmFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fragment's view fields lets the fragment object outlive its views without
        // keeping them reachable.
        target.tvServiceTotalPrice = null;
        target.tvServiceTotalPriceDesc = null;
        target.tvNoneAddr = null;
        target.rlyAddrInfos = null;
        target.tvShopName = null;
        target.tvShopAddr = null;
        target.tvServiceTime = null;
        target.etServiceLinkPhone = null;
        target.etCarNum = null;
        target.rlyType5sInfos = null;
        target.rlyTypeVipInfos = null;
        target.rlyTypeVip_BuyNums = null;
        target.tvCarTypeInfo = null;
        target.tvCarPrice = null;
        target.tvCoupons = null;
        target.tvBuyNum = null;
        target.tvBuyNumSub = null;
        target.tvBuyNumAdd = null;
        // Each listener is removed before its view reference is dropped, because the anonymous
        // listeners capture the fragment and would otherwise keep it reachable through the view.
        this.viewNoneAddr.setOnClickListener(null);
        this.viewNoneAddr = null;
        this.viewAddrInfos.setOnClickListener(null);
        this.viewAddrInfos = null;
        this.viewServiceTime.setOnClickListener(null);
        this.viewServiceTime = null;
        this.viewCarTypeInfo.setOnClickListener(null);
        this.viewCarTypeInfo = null;
        this.viewCarPrice.setOnClickListener(null);
        this.viewCarPrice = null;
        this.viewCoupons.setOnClickListener(null);
        this.viewCoupons = null;
        this.viewBuyNumSub.setOnClickListener(null);
        this.viewBuyNumSub = null;
        this.viewBuyNumAdd.setOnClickListener(null);
        this.viewBuyNumAdd = null;
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
    }
}
