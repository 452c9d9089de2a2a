/*
 * Lists the VIP coupons the coupon API returns for one service item, in one of two modes chosen by
 * the fragment arguments. In choose mode, tapping a row returns it to the calling activity with
 * result code 1001, along with the phone from the last load, and the cancel button returns 1002.
 * In browse mode, the adapter's use button opens SecondActivity with the coupon and phone, and
 * tapping a type Z row opens its details. Every resume reloads on the io scheduler and handles the
 * reply on the main thread, refreshing coupons and couponPhone for the handlers.
 */
package com.dorsalio.ddb.ui.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.VipCouponBean;
import com.dorsalio.ddb.data.pojo.VipCouponResult;
import com.dorsalio.ddb.service.VipCouponApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.adapter.CouponAdapter;
import com.dorsalio.ddb.ui.fragment.CommonFragment;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCouponListFragment extends CommonFragment{

    View rootView;
    ListView couponListView;
    TextView cancelUseView;

    VipCouponApi couponService;
    ArrayList<VipCouponBean> coupons = new ArrayList<>();
    private CouponAdapter couponAdapter;

    /**
     * Sent to getVipCoupons; stays 0 when no arguments are given.
     */
    private int serviceItemId = 0;
    /**
     * Null until a load returns a coupon list; it then holds that reply's phone and is passed on
     * in both modes' extras.
     */
    private String couponPhone;
    private boolean forChooseCoupon = false;
    /**
     * Stays 0 without arguments, but with arguments a missing key gives -1.
     */
    private int oldChoosedCouponId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fra_my_coupon_list, null);

            couponListView = (ListView) rootView.findViewById(R.id.my_coupon_lv);
            cancelUseView = (TextView) rootView.findViewById(R.id.my_coupon_tv_cancel_use);

            if (getArguments() != null){
                // Bundle.getInt returns 0 when the key is absent.
                serviceItemId = getArguments().getInt("service_item_id");
                oldChoosedCouponId = getArguments().getInt("oldChoosedCouponId",-1);
                // A missing flag reads as false, so browse mode is the default.
                forChooseCoupon = getArguments().getBoolean("isForChooseCoupon");
            }

            couponAdapter = new CouponAdapter(coupons, getActivity().getApplicationContext());

            if (forChooseCoupon){ //选择优惠券，而不是查看优惠券
                couponAdapter.setSelectMode(true);
                // Marks the coupon chosen earlier so the list shows the current choice.
                couponAdapter.setSelectedCouponId(oldChoosedCouponId);
                couponListView.setAdapter(couponAdapter);
                couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //获取到选择的优惠券，关闭本页面，返回至选择优惠券的Fragment中
                        Intent i = new Intent();
                        // The caller receives the coupon bean and the phone it belongs to; code
                        // 1001 marks a choice, while 1002 below marks cancelling.
                        i.putExtra("selectedCouponInfo", coupons.get(position));
                        i.putExtra("couponPhone", couponPhone);
                        getActivity().setResult(1001,i);
                        getActivity().finish();
                    }
                });
                cancelUseView.setVisibility(View.VISIBLE);
                cancelUseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        // An empty intent with code 1002 separates cancelling from choosing.
                        getActivity().setResult(1002,i);
                        getActivity().finish();
                    }
                });
            }else{
                // The use button callback is set only in browse mode; in choose mode the row tap
                // does the work.
                couponAdapter.setListener(new CouponAdapter.OnCouponUseListener() {
                    @Override
                    public void onCouponUse(int pos) {
                        Intent it = new Intent(getActivity(), SecondActivity.class);
                        it.putExtra("whichFra",71);
                        it.putExtra("service_id",coupons.get(pos).item_id);
                        it.putExtra("service_type","V");
                        it.putExtra("is_use_coupon",true);
                        it.putExtra("use_coupon_limit_phone",couponPhone);
                        it.putExtra("use_coupon_data",coupons.get(pos));
                        startActivity(it);
                    }
                });
                // Hidden in browse mode, since the cancel handler exists only in choose mode.
                cancelUseView.setVisibility(View.GONE);
                couponListView.setAdapter(couponAdapter);
                couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Rows of any other type ignore taps.
                        if (coupons.get(position).type.equals("Z")){ //Z类型的优惠券，展示其详情
                            Intent it = new Intent(getActivity(), SecondActivity.class);
                            it.putExtra("whichFra",82);
                            it.putExtra("coupon_id", coupons.get(position).coupon_id);
                            it.putExtra("coupon_expdate", coupons.get(position).expire_date);
                            it.putExtra("coupon_remark", coupons.get(position).remark);
                            startActivity(it);
                        }
                    }
                });
            }

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCoupons();
    }

    private void loadCoupons() {
        couponService = RetrofitClient.getInstance().createService(VipCouponApi.class);
        couponService.getVipCoupons(serviceItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(VipCouponListFragment.this.getActivity()) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseMessage) data);
                    }

                    public void handleResult(BaseMessage<VipCouponResult> result) {
                        // Guards against a reply arriving after the fragment has been detached,
                        // when getActivity() is null.
                        if (VipCouponListFragment.this.getActivity() == null) return;
                        VipCouponResult data = RetrofitClient.getInstance().extractData(VipCouponListFragment.this.getActivity().getApplicationContext(), result, "获取优惠券列表");
                        // Cleared first, so a failed reply empties the list instead of keeping old
                        // rows.
                        coupons.clear();
                        if (data != null && data.coupon_list != null){
                            // couponPhone is only updated when a coupon list is present, so a
                            // reply without a list keeps the phone from an earlier load.
                            couponPhone = data.phone;
                            coupons.addAll(data.coupon_list);
                        }

                        // The adapter gets the phone whenever data exists, even if the list is
                        // null, so its phone can differ from couponPhone.
                        if (data != null){
                            couponAdapter.setPhone(data.phone);
                        }

                        couponAdapter.notifyDataSetChanged();

                        // No coupons shows a toast saying none were found.
                        if (coupons.size() == 0) {
                            ToastUtils.showToast(VipCouponListFragment.this.getActivity(), "抱歉，未获取到可用优惠券~");
                        }
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }
}
