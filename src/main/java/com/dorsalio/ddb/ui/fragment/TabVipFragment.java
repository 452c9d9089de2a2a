/*
 * Shows a membership card page. It fetches the card list the first time the tab becomes visible,
 * shows the user's current membership line, and displays one card at a time. For the shown card it
 * fetches a list of car price ranges the user can pick from. The fields cardListResult, cardIndex,
 * carPriceListResult and selectedPriceIndex are shared state: showCard clears the price state and
 * popup, loadCarPriceList fills them back in asynchronously, and the buy button reads all four to
 * start SecondActivity. A receiver registered in onCreateView reloads the card list after a
 * payment result and is unregistered in onDestroy.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.VipCarPriceListResult;
import com.dorsalio.ddb.data.pojo.VipCardBean;
import com.dorsalio.ddb.data.pojo.VipCardListResult;
import com.dorsalio.ddb.service.VipCardApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.ui.adapter.CarPriceListAdapter;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.DensityUtil;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.LogFragment;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.TipDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabVipFragment extends LogFragment {
    @Override
    protected String getLogTag() {
        return "2";
    }

    @BindView(R.id.vip_detail_iv_arrow_left)
    ImageView ivArrowLeft;
    @BindView(R.id.vip_detail_iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.vip_detail_iv_card)
    ImageView ivCard;
    @BindView(R.id.vip_detail_iv_card_tips)
    ImageView ivCardTip;
    @BindView(R.id.vip_detail_tv_detail1)
    TextView tvCardDetail1;
    @BindView(R.id.vip_detail_tv_detail2)
    TextView tvCardDetail2;
    @BindView(R.id.vip_detail_tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.vip_detail_tv_user_vip_info)
    TextView tvUserVipInfo;
    @BindView(R.id.vip_detail_tv_car_price_tips)
    TextView tvCarPriceTip;
    @BindView(R.id.vip_detail_tv_buy)
    TextView tvBuyPrice;

    /**
     * Built lazily by showCarPricePopup and set back to null by showCard on every card change, so
     * each popup is bound to the price list of one card.
     */
    PopupWindow priceListPopup;
    CarPriceListAdapter priceListAdapter;

    /**
     * Kept across onCreateView calls, so the layout is inflated and initViews runs only the first
     * time; later calls bind the same view again.
     */
    View rootView;
    Unbinder unbinder;
    private VipCardListResult cardListResult;
    /**
     * Price list for the card at cardIndex. It is null between a card switch and the matching
     * response, and while it is null the price popup, the price tip and the buy button do nothing.
     */
    private VipCarPriceListResult carPriceListResult=null;

    private VipCardApi vipApi;

    /**
     * Position of the shown card in cardListResult.list; the arrow handlers keep it within 0..2.
     */
    private int cardIndex=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fra_main_tab_vip,null);
            initViews();
        }
        // setUserVisibleHint creates the service as well, so loadCardList has one even when
        // visibility is reported before this method runs.
        vipApi = RetrofitClient.getInstance().createService(VipCardApi.class);
        unbinder = ButterKnife.bind(this, rootView);
        // Receives the payment result that payReceiver handles; the matching unregister is in
        // onDestroy.
        this.getActivity().registerReceiver(payReceiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        return rootView;
    }

    private void initViews() {

    }

    /**
     * Loads the card list only while cardListResult is null. If a load leaves it null, the next
     * time the tab becomes visible the load is tried again; once it is set, only a payment
     * broadcast reloads it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (cardListResult==null) {
                vipApi = RetrofitClient.getInstance().createService(VipCardApi.class);
                loadCardList();
            }
        }
    }

    /**
     * Runs the request on an IO thread and handles the reply on the main thread. Whatever
     * extractData returns replaces cardListResult, and updateCardInfo then redraws the page.
     */
    private void loadCardList() {
        vipApi.getVipCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleCardList((BaseMessage<VipCardListResult>) o);
                    }

                    public void handleCardList(BaseMessage<VipCardListResult> result) {
                        // Drops the reply if the fragment is no longer attached, since extractData
                        // and the views need the activity.
                        if (getActivity() == null) return;
                        cardListResult = RetrofitClient.getInstance().
                                extractData(getActivity(), result, "获取会员类别列表");
                        updateCardInfo();
                    }
                });
    }

    private void updateCardInfo() {
        if (cardListResult==null)
            return;
        // The membership line is shown only when user_info is present and vip_status is 1.
        // vip_level 1, 2 or 3 picks a label; any other level keeps the single-space label.
        if (cardListResult.user_info!=null && cardListResult.user_info.vip_status==1){
            String vipDesc=" ";
            if (cardListResult.user_info.vip_level==1)
                vipDesc="黄金会员";
            else if (cardListResult.user_info.vip_level==2)
                vipDesc="铂金会员";
            else if (cardListResult.user_info.vip_level==3)
                vipDesc="钻石会员";
            tvUserVipInfo.setVisibility(View.VISIBLE);
            tvUserVipInfo.setText("当前是"+vipDesc+"，有效期至"+cardListResult.user_info.vip_expdate);
        }else
            tvUserVipInfo.setVisibility(View.GONE);
        // Every card list load, including the reload after a payment, returns the page to the
        // first card.
        showCard(0);
    }

    /**
     * Returns without any change when index is past the end of the list, e.g. index 2 with a
     * two-card list. Otherwise it clears the price text, the price list and the popup before
     * requesting the new card's prices, so no price from the previous card can be shown or sent to
     * the buy screen.
     */
    private void showCard(int index) {
        if (cardListResult==null || cardListResult.list==null || cardListResult.list.size()<index+1)
            return;
        tvCarPrice.setText("");
        cardIndex=index;
        carPriceListResult=null;
        if (priceListPopup!=null && priceListPopup.isShowing())
            priceListPopup.dismiss();
        priceListPopup=null;
        tvBuyPrice.setText("立即购买");
        // Only the first three cards are displayed, which matches the 0..2 range the arrow
        // handlers produce.
        if (index<3) {
            VipCardBean card=cardListResult.list.get(index);
            // When card.img is empty no load is started, so ivCard keeps the image of the card
            // shown before.
            if (StringUtils.checkIsNotNullStr(card.img)) {
                Glide.with(ivCard)
                        .load(card.img)
                        .apply(GlideUtils.getRequestOptionsForVipCarImage())
                        .into(ivCard);
            }
            if (card!=null){
                tvCardDetail1.setText(card.getDescForVipDetail());
                tvCardDetail2.setText("| 专业报价\n| 商业险"+card.insurance_rebate+"折");
            }
            loadCarPriceList();
        }
    }

    /**
     * Requests prices for the level of the current card. The handler checks again that cardIndex
     * is in range, because the card list can be reloaded while this request is running.
     */
    private void loadCarPriceList() {
        vipApi.getVipPrice(cardListResult.list.get(cardIndex).level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCarPriceList((BaseMessage<VipCarPriceListResult>) o);
                    }

                    public void handleCarPriceList(BaseMessage<VipCarPriceListResult> result) {
                        if (getActivity() == null) return;
                        if (cardListResult==null || cardListResult.list==null || cardListResult.list.size()<=cardIndex)
                            return;
                        VipCarPriceListResult priceListResult = RetrofitClient.getInstance().
                                extractData(getActivity(), result, "获取出厂价及报价列表");
                        if (priceListResult==null)
                            return;
                        // A response can arrive after the user has switched cards. The list is kept
                        // and the displayed price updated only when its level matches the current
                        // card. The last chosen row index is reused while the new list has it.
                        if (cardListResult.list.get(cardIndex).level==priceListResult.level){
                            carPriceListResult=priceListResult;
                            // Example: row 4 was chosen on the old card and the new list has 3
                            // rows; 3 <= 4, so the index resets to 0.
                            if (carPriceListResult.price_list!=null && carPriceListResult.price_list.size()<=selectedPriceIndex)
                                selectedPriceIndex=0;
                            selectCarPrice(selectedPriceIndex);
                        }
                    }
                });
    }

    @OnClick(R.id.vip_detail_tv_car_price)
    void onClickCarPriceList(){
        showCarPricePopup();
    }

    /**
     * Does nothing until a non-empty price list has arrived for the card that is shown.
     */
    private void showCarPricePopup() {
        if (carPriceListResult==null || carPriceListResult.price_list==null || carPriceListResult.price_list.size()<=0)
            return;
        // The popup, its list and its adapter are built on the first open for each card and reused
        // after that. Only the selected row is refreshed on later opens.
        if (priceListPopup==null) {
            priceListPopup = new PopupWindow(getActivity());
            priceListPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            priceListPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout=LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.layout_popupwindow_service_price_list,null);
            layout.setBackgroundResource(R.drawable.bg_price_list_service);
            ListView priceList_lv= (ListView) layout.findViewById(R.id.popwindow_price_list_lv);
            priceListAdapter=new CarPriceListAdapter(getActivity().getApplicationContext(),carPriceListResult.price_list);
            priceList_lv.setAdapter(priceListAdapter);
            priceList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates the price text and the buy label first, then closes the popup.
                    selectCarPrice(position);
                    priceListPopup.dismiss();
                }
            });
            priceListPopup.setContentView(layout);
            // A non-null background is set together with outside-touchable so that a tap outside
            // the popup dismisses it.
            priceListPopup.setBackgroundDrawable(new BitmapDrawable());
            priceListPopup.setOutsideTouchable(true);
        }
        priceListAdapter.setSelectedPosition(selectedPriceIndex);
        priceListAdapter.notifyDataSetChanged();
        // Moves the drop-down up by 33dp plus 30dp per row, converted to pixels. For example, 4
        // rows give 33 + 120 = 153dp.
        priceListPopup.showAsDropDown(tvCarPrice, 0, -DensityUtil.dip2px(getContext(),33+30*carPriceListResult.price_list.size()));
    }

    /**
     * Row of price_list used by the price text, the buy label and the buy intent. It survives card
     * switches and resets to 0 only when the new list is too short for it.
     */
    int selectedPriceIndex=0;

    /**
     * Expects carPriceListResult to be set and index to be within price_list. It is called from
     * the price response and from popup row clicks.
     */
    private void selectCarPrice(int index) {
        if (carPriceListResult.price_list==null || carPriceListResult.price_list.size()<=0)
            return;
        selectedPriceIndex=index;
        tvCarPrice.setText(carPriceListResult.price_list.get(index).car_price_range);
        tvBuyPrice.setText("￥"+ FormatUtil.formatPricePointsToTwoDecimal(carPriceListResult.price_list.get(index).vip_price)+" 立即购买");
    }

    @OnClick(R.id.vip_detail_iv_arrow_left)
    void onClickCardLeft(){
        // Steps back with wraparound over three positions: from 0 it goes to 2.
        showCard(cardIndex-1==-1?2:cardIndex-1);
    }
    @OnClick(R.id.vip_detail_iv_arrow_right)
    void onClickCardRight(){
        // Steps forward with wraparound: from 2 it goes to 0. With fewer than three cards,
        // showCard ignores an index past the end, so the page stays on the current card.
        showCard(cardIndex+1==3?0:cardIndex+1);
    }
    @OnClick(R.id.vip_detail_iv_card_tips)
    void onClickCardTip(){
        if (cardListResult==null || cardListResult.vip_notice==null)
            return;
        // In the notice text, line breaks are stored as a backslash followed by n; they are turned
        // into real newlines before display.
        TipDialog tipDialog = new TipDialog(getActivity(), "会员卡购买须知", cardListResult.vip_notice.replace("\\n", "\n"));
        tipDialog.setCancelable(true);
        tipDialog.show();
    }

    @OnClick(R.id.vip_detail_tv_car_price_tips)
    void onClickCarPriceTip(){
        if (carPriceListResult==null || carPriceListResult.price_notice==null)
            return;
        TipDialog tipDialog = new TipDialog(getActivity(), "出厂指导价的选择", carPriceListResult.price_notice.replace("\\n", "\n"));
        tipDialog.setCancelable(true);
        tipDialog.show();
    }

    @OnClick(R.id.vip_detail_tv_buy)
    void onClickBuyOk(){
        // Requires both lists to be loaded and both indices to be in range, so nothing starts
        // while the price request after a card switch is still pending.
        if (cardListResult==null || cardListResult.list==null || cardListResult.list.size()<=cardIndex ||
        carPriceListResult==null || carPriceListResult.price_list==null || carPriceListResult.price_list.size()<=selectedPriceIndex)
            return;
        // When this check returns false, the purchase screen is not opened.
        if (!ActivityUtils.checkIsLoginAndGoLogin(getActivity()))
            return;
        // Passes the chosen card and price row to SecondActivity as extras.
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 91);
        intent.putExtra("vip_card_name", cardListResult.list.get(cardIndex).name);
        intent.putExtra("vip_card_desc", cardListResult.list.get(cardIndex).getDescForVipBuy());
        intent.putExtra("vip_card_level", cardListResult.list.get(cardIndex).level);
        intent.putExtra("vip_card_small_img", cardListResult.list.get(cardIndex).small_img);
        intent.putExtra("vip_card_price", carPriceListResult.price_list.get(selectedPriceIndex).vip_price);
        intent.putExtra("car_price_id", carPriceListResult.price_list.get(selectedPriceIndex).car_price_id);
        startActivity(intent);
    }

    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int respCode = intent.getIntExtra("respCode", -1);
                // A missing respCode extra reads as -1. Only the two listed MyConstant codes
                // trigger a reload, which also refreshes the membership line.
                if (respCode == MyConstant.WXPAY_RespCode_success || respCode == MyConstant.WXPAY_RespCode_seemore) {
                    loadCardList();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView and releases the ButterKnife bindings.
        this.getActivity().unregisterReceiver(payReceiver);
        unbinder.unbind();
    }
}
