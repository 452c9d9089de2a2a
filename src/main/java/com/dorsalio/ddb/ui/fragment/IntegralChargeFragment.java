/*
 * Lets the user pick one of up to four point-recharge packages and passes the choice on to the
 * payment screen. onCreateView binds four slots from three parallel id arrays, so index i in
 * itemLayouts, pointNumViews and priceViews always refers to the same slot. Every onResume reloads
 * the package list, and the response shows one slot per package, styled by selectedIndex. A slot
 * tap moves selectedIndex and restyles the old and new slots. For a logged-in user, the charge
 * button sends the selected package's point count, id and price to SecondActivity, and a success
 * broadcast from payment finishes the host activity.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.IntegralChargeListResult;
import com.dorsalio.ddb.service.IntegralChargeApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralChargeFragment extends CommonFragment {

    View contentView;
    private IntegralChargeListResult chargeListResult;
    private IntegralChargeApi integralService;
    /**
     * There are four fixed slots. The loops and all six arrays assume this length, so adding a
     * slot means growing every array together.
     */
    RelativeLayout[] itemLayouts = new RelativeLayout[4];
    TextView[] pointNumViews = new TextView[4];
    TextView[] priceViews = new TextView[4];
    /**
     * Ids are listed in slot order; the nth id in each of the three id arrays must belong to the
     * same slot.
     */
    int[] itemLayoutIds = {R.id.charge_integral_rly1,R.id.charge_integral_rly2,
    R.id.charge_integral_rly21,R.id.charge_integral_rly22};
    int[] pointNumIds = {R.id.charge_integral_tv_integral1,R.id.charge_integral_tv_integral2,
            R.id.charge_integral_tv_integral21,R.id.charge_integral_tv_integral22};
    int[] priceIds = {R.id.charge_integral_tv_price1,R.id.charge_integral_tv_price2,
            R.id.charge_integral_tv_price21,R.id.charge_integral_tv_price22};
    /**
     * Indexes both the slots and chargeListResult.list. It starts at 0, so the first package is
     * chosen by default.
     */
    private int selectedIndex = 0;
    TextView chargeButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and listeners are created only once. The service creation and the receiver
        // registration below sit outside this check, so they run on every call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fra_charge_integral, null);
            for (int idx = 0; idx < 4; idx++) {
                itemLayouts[idx] = (RelativeLayout) contentView.findViewById(itemLayoutIds[idx]);
                pointNumViews[idx] = (TextView) contentView.findViewById(pointNumIds[idx]);
                priceViews[idx] = (TextView) contentView.findViewById(priceIds[idx]);
                itemLayouts[idx].setOnClickListener(createItemClickListener(idx));
            }
            chargeButton = (TextView) contentView.findViewById(R.id.charge_integral_tv_btn_charge);
            chargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // 充值
                    // Returns when no list is loaded or the list is too short for the selected
                    // slot; for example, with selectedIndex 2 the list needs at least 3 entries.
                    if (chargeListResult == null || chargeListResult.list == null
                            || chargeListResult.list.size() < selectedIndex + 1)
                        return;

                    // Everything below runs only when checkIsLoginAndGoLogin returns true;
                    // otherwise nothing is started here.
                    if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
                        Intent intent = new Intent(getActivity(), SecondActivity.class);
                        intent.putExtra("whichFra", 43);
                        intent.putExtra("point_charge_num",
                                chargeListResult.list.get(selectedIndex).point_num);
                        intent.putExtra("point_id",
                                chargeListResult.list.get(selectedIndex).point_id);
                        intent.putExtra("pay_price",
                                chargeListResult.list.get(selectedIndex).price);
                        startActivity(intent);
                    }
                }
            });
        }

        integralService = RetrofitClient.getInstance().createService(IntegralChargeApi.class);

        getActivity().registerReceiver(receiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        return contentView;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the success respCode finishes the host activity; a missing extra reads as -1
            // and leaves the screen open.
            if (intent != null
                    && intent.getIntExtra("respCode", -1) == MyConstant.WXPAY_RespCode_success) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each slot gets its own listener that captures its index, so tapping slot 2 always selects
     * list entry 2.
     */
    private View.OnClickListener createItemClickListener(final int idx) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a slot with no package behind it, or a tap before the list arrives,
                // changes nothing.
                if (chargeListResult == null || chargeListResult.list == null
                        || chargeListResult.list.size() <= idx)
                    return;

                // updateItemStyle reads selectedIndex, so it is changed first and then both the
                // old and the new slot are restyled. Tapping the already selected slot restyles
                // that one slot twice.
                int oldSelectedIndex = selectedIndex;
                selectedIndex = idx;
                updateItemStyle(oldSelectedIndex);
                updateItemStyle(selectedIndex);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so prices are fetched again each time the screen comes back.
        loadChargeList();
    }

    private void loadChargeList() {
        integralService = RetrofitClient.getInstance().createService(IntegralChargeApi.class);
        integralService.getPointCharges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                handleChargeList((BaseMessage<IntegralChargeListResult>)o);
            }


            public void handleChargeList(BaseMessage<IntegralChargeListResult> chargeListResultBaseMessage) {
                // The response can arrive after the fragment is detached. getActivity() is then
                // null, and the result is dropped before any view or field is touched.
                if (getActivity() == null)
                    return;
                chargeListResult = RetrofitClient.getInstance()
                        .extractData(getActivity(), chargeListResultBaseMessage, "获取积分充值价格列表");

                // An empty or missing list leaves the slots as they were.
                if (chargeListResult == null || chargeListResult.list == null
                        || chargeListResult.list.size() <= 0)
                    return;


                // Slots past the end of the list are hidden and the others shown. With 3 packages,
                // slot index 3 is set to GONE. Packages beyond the fourth are never shown.
                for (int idx = 0; idx < 4; idx++) {
                    if (chargeListResult.list.size() <= idx) {
                        itemLayouts[idx].setVisibility(View.GONE);
                        continue;
                    }
                    itemLayouts[idx].setVisibility(View.VISIBLE);
                    // Restyling every shown slot turns the one at selectedIndex blue and the rest
                    // unselected. selectedIndex itself is kept across reloads.
                    updateItemStyle(idx);
                    pointNumViews[idx].setText(chargeListResult.list.get(idx).point_num + "积分");
                    priceViews[idx].setText(FormatUtil.formatPricePointsToTwoDecimal(
                            chargeListResult.list.get(idx).price) + "元兑换");
                }
            }
        });
    }

    /**
     * Styles one slot by whether it equals selectedIndex: a colorBgBlue background with white text
     * when selected, otherwise the unselected drawable with colorTextBlack40 text.
     */
    private void updateItemStyle(int idx) {

        if (selectedIndex == idx){
            itemLayouts[idx].setBackgroundResource(R.color.colorBgBlue);
            pointNumViews[idx].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.colorWhite));
            priceViews[idx].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.colorWhite));
        }
        else {
            itemLayouts[idx].setBackgroundResource(R.drawable.bg_integral_charge_unselected);
            pointNumViews[idx].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.colorTextBlack40));
            priceViews[idx].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.colorTextBlack40));
        }
    }
}
