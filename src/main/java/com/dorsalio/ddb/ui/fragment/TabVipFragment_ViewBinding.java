/*
 * Connects TabVipFragment's annotated fields to views in its layout and sends clicks on six of
 * those views to the fragment's handler methods. The constructor looks up each view by id; it
 * throws with a message naming the field when a view is missing or has the wrong type. It keeps
 * the clickable views so that unbind can clear their listeners later. unbind clears the fragment's
 * view fields and all six listeners, and it works only once per binding.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class TabVipFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TabVipFragment target;

    /**
     * The clickable views are held only so that unbind can remove their listeners.
     */
    private View arrowLeftView;
    private View arrowRightView;
    private View cardTipView;
    private View carPriceView;
    private View carPriceTipView;
    private View buyView;

    @UiThread
    public TabVipFragment_ViewBinding(final TabVipFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.vip_detail_iv_arrow_left, "field 'ivArrowLeft' and method 'onClickCardLeft'");
        target.ivArrowLeft = Utils.castView(view, R.id.vip_detail_iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
        arrowLeftView = view;
        // The debouncing listener drops repeated taps that come in quick succession, so a double
        // tap on an arrow moves one card rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCardLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_detail_iv_arrow_right, "field 'ivArrowRight' and method 'onClickCardRight'");
        target.ivArrowRight = Utils.castView(view, R.id.vip_detail_iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
        arrowRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCardRight();
            }
        });
        // A view without a click handler is looked up and cast to its type in a single call.
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.vip_detail_iv_card, "field 'ivCard'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.vip_detail_iv_card_tips, "field 'ivCardTip' and method 'onClickCardTip'");
        target.ivCardTip = Utils.castView(view, R.id.vip_detail_iv_card_tips, "field 'ivCardTip'", ImageView.class);
        cardTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCardTip();
            }
        });

        target.tvCardDetail1 = Utils.findRequiredViewAsType(source, R.id.vip_detail_tv_detail1, "field 'tvCardDetail1'", TextView.class);
        target.tvCardDetail2 = Utils.findRequiredViewAsType(source, R.id.vip_detail_tv_detail2, "field 'tvCardDetail2'", TextView.class);

        view = Utils.findRequiredView(source, R.id.vip_detail_tv_car_price, "field 'tvCarPrice' and method 'onClickCarPriceList'");
        target.tvCarPrice = Utils.castView(view, R.id.vip_detail_tv_car_price, "field 'tvCarPrice'", TextView.class);
        carPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCarPriceList();
            }
        });

        target.tvUserVipInfo = Utils.findRequiredViewAsType(source, R.id.vip_detail_tv_user_vip_info, "field 'tvUserVipInfo'", TextView.class);

        view = Utils.findRequiredView(source, R.id.vip_detail_tv_car_price_tips, "field 'tvCarPriceTip' and method 'onClickCarPriceTip'");
        target.tvCarPriceTip = Utils.castView(view, R.id.vip_detail_tv_car_price_tips, "field 'tvCarPriceTip'", TextView.class);
        carPriceTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCarPriceTip();
            }
        });

        view = Utils.findRequiredView(source, R.id.vip_detail_tv_buy, "field 'tvBuyPrice' and method 'onClickBuyOk'");
        target.tvBuyPrice = Utils.castView(view, R.id.vip_detail_tv_buy, "field 'tvBuyPrice'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuyOk();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TabVipFragment target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, so fragment code that uses them
        // has to run while the binding is still active.
        target.ivArrowLeft = null;
        target.ivArrowRight = null;
        target.ivCard = null;
        target.ivCardTip = null;
        target.tvCardDetail1 = null;
        target.tvCardDetail2 = null;
        target.tvCarPrice = null;
        target.tvUserVipInfo = null;
        target.tvCarPriceTip = null;
        target.tvBuyPrice = null;

        // Removing each listener stops the view from calling back into the fragment after
        // unbinding.
        this.arrowLeftView.setOnClickListener(null);
        this.arrowLeftView = null;
        this.arrowRightView.setOnClickListener(null);
        this.arrowRightView = null;
        this.cardTipView.setOnClickListener(null);
        this.cardTipView = null;
        this.carPriceView.setOnClickListener(null);
        this.carPriceView = null;
        this.carPriceTipView.setOnClickListener(null);
        this.carPriceTipView = null;
        this.buyView.setOnClickListener(null);
        this.buyView = null;
    }
}
