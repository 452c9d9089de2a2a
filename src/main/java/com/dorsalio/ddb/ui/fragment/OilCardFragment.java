/*
 * Shows one fuel card offer, chosen by the oil_card_class_id argument, and lets the user redeem
 * it. onCreateView reads the class id, inflates the views and wires the charge button. onResume
 * fetches the card details until they arrive, stores them in card and fills the text views through
 * showCardInfo. Tapping the button sends a redeem request for the same class id. If the reply code
 * is 1001, it shows a success toast and closes the activity.
 */
package com.dorsalio.ddb.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.OilCardResult;
import com.dorsalio.ddb.service.OilCardApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加油卡
 */

public class OilCardFragment extends CommonFragment {
    View rootView;
    OilCardApi service;
    private TextView nameView,
            pointView,
            faceValueView,
            descView,
            chargeButton;

    private OilCardResult card;
    /**
     * 0 means no class id was passed; onCreateView then shows a toast and finishes the activity.
     */
    private int classId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {

            if(getArguments() != null) {
                classId = getArguments().getInt("oil_card_class_id");
            }

            if(classId == 0) {
                ToastUtils.showToast(getActivity().getApplicationContext(), "无加油卡类别，无法获取加油卡信息~");
                getActivity().finish();
            }

            rootView = inflater.inflate(R.layout.fra_oil_card, null);
            nameView = (TextView)rootView.findViewById(R.id.oil_card_tv_name);
            faceValueView = (TextView)rootView.findViewById(R.id.oil_card_tv_point_faceprice);
            pointView = (TextView)rootView.findViewById(R.id.oil_card_tv_point_price);
            descView = (TextView) rootView.findViewById(R.id.oil_card_tv_desc);
            chargeButton = (TextView)rootView.findViewById(R.id.oil_card_tv_btn_charge);

            // Strikes through the face value so it reads as the former price next to the points
            // price.
            faceValueView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            chargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // service is assigned further down in onCreateView, and this listener only
                    // runs on a later tap, after that assignment.
                    service.useGasCard(classId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber() {
                                @Override
                                public void onNext(Object resObj) {
                                    handleResult((BaseMessage)resObj);
                                }

                                public void handleResult(BaseMessage message) {
                                    // The extracted value is not kept here; success is judged only
                                    // by the reply code 1001.
                                    RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), message, "兑换加油卡");
                                    if(message != null && message.code == 1001) {
                                        ToastUtils.showToast(getActivity(), "加油卡兑换成功！\n卡号和卡密稍后将下发到您的注册手机号上，请注意查收。\n若长时间未收到短信，请联系客服索取~");
                                        getActivity().finish();
                                    }
                                }
                            });
                }
            });


            service = RetrofitClient.getInstance().createService(OilCardApi.class);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // card stays null until a fetch yields data, so each resume retries the request and
        // resumes after a success skip it.
        if(card == null) {
            showLoading();
            service.getGasCard(classId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber() {
                        @Override
                        public void onNext(Object resObj) {
                            handleResult((BaseMessage<OilCardResult>)resObj);
                        }

                        public void handleResult(BaseMessage<OilCardResult> message) {
                            card = RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), message, "获取加油卡信息");
                            showCardInfo();
                            // Loading is hidden on both the data path and the error path, so the
                            // indicator does not stay up after a request ends.
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }
                    });
        }
    }

    private void showCardInfo() {
        if(card != null) {
            // Turns each two-character backslash-n sequence in the description into a real line
            // break.
            descView.setText(card.desc.replace("\\n", "\n"));
            if(card.detaill != null) {
                nameView.setText(card.detaill.name);
                // Example: point 500 and face_value 100 display as "500积分" and "￥100".
                pointView.setText(card.detaill.point + "积分");
                faceValueView.setText("￥" + card.detaill.face_value);
            }
        }

    }
}
