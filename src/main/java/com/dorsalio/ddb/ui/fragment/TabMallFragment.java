/*
 * Runs the mall home tab. The first time the tab becomes visible it creates the API service and
 * fetches the home data and one page of points goods. Each fetch runs on the io scheduler and is
 * observed on the main thread. The results are kept in homeResult and integralResult, which the
 * two render methods and several click handlers read, so those handlers do nothing until a load
 * has succeeded. Pull-to-refresh reloads only the home data, while the refresh button steps
 * through pages of points goods. Scrolling fades in the search bar background, and taps open
 * detail, list, search or SecondActivity screens with extras.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.MallActGoodBean;
import com.dorsalio.ddb.data.pojo.MallBannerBean;
import com.dorsalio.ddb.data.pojo.MallHomeResult;
import com.dorsalio.ddb.data.pojo.MallIntegralGoodBean;
import com.dorsalio.ddb.data.pojo.MallIntegralGoodResult;
import com.dorsalio.ddb.service.MallApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.MallServiceAdapter;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.SearchActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.views.NoScrToLVAndWithScrollChangeScrollView;
import com.dorsalio.ddb.ui.views.NoSlideListView;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.LogFragment;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 商城首页
 */
public class TabMallFragment extends LogFragment {
    /**
     * Cached across onCreateView calls, so the layout is inflated and bound only once and later
     * calls return the same view.
     */
    View rootView;
    /**
     * Created by the ButterKnife.bind call in initViews and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Created lazily in setUserVisibleHint, and both load methods dereference it, so they may only
     * run after the fragment has first been shown.
     */
    private MallApi mallService;

    @BindView(R.id.ly_mall_home_search) LinearLayout lySearch;
    @BindView(R.id.tv_mall_home_search) TextView tvSearch;
    @BindView(R.id.tv_mall_home_goods) TextView tvGoods;
    @BindView(R.id.lv_mall_home_item) NoSlideListView lvServices;
    @BindView(R.id.ptr_frame_layout_mall_home) PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.ly_mall_home_with_scrollview) NoScrToLVAndWithScrollChangeScrollView scrollView;
    @BindView(R.id.banner_mall_home) BGABanner mBGABanner;

    @BindView(R.id.rly_mall_home_act_good_left) RelativeLayout rlyActGoodLeft;
    @BindView(R.id.rly_mall_home_act_good_right) RelativeLayout rlyActGoodRight;
    @BindView(R.id.iv_mall_home_act_good_img1) ImageView ivActGoodImage1;
    @BindView(R.id.iv_mall_home_act_good_img2) ImageView ivActGoodImage2;
    @BindView(R.id.tv_mall_home_act_good_title1) TextView tvActGoodTitle1;
    @BindView(R.id.tv_mall_home_act_good_title2)TextView tvActGoodTitle2;
    @BindView(R.id.tv_mall_home_act_good_desc1) TextView tvActGoodDesc1;
    @BindView(R.id.tv_mall_home_act_good_desc2) TextView tvActGoodDesc2;

    @BindView(R.id.ly_mall_home_integral_name1) LinearLayout lyIntegral1;
    @BindView(R.id.ly_mall_home_integral_name2) LinearLayout lyIntegral2;
    @BindView(R.id.ly_mall_home_integral_name3) LinearLayout lyIntegral3;
    @BindView(R.id.iv_mall_home_integral_image1) ImageView ivIntegralImage1;
    @BindView(R.id.iv_mall_home_integral_image2) ImageView ivIntegralImage2;
    @BindView(R.id.iv_mall_home_integral_image3) ImageView ivIntegralImage3;
    @BindView(R.id.tv_mall_home_integral_name1) TextView tvIntegralName1;
    @BindView(R.id.tv_mall_home_integral_name2) TextView tvIntegralName2;
    @BindView(R.id.tv_mall_home_integral_name3) TextView tvIntegralName3;
    @BindView(R.id.tv_mall_home_integral_point1) TextView tvIntegralPoint1;
    @BindView(R.id.tv_mall_home_integral_point2) TextView tvIntegralPoint2;
    @BindView(R.id.tv_mall_home_integral_point3) TextView tvIntegralPoint3;

    @BindView(R.id.iv_mall_home_gas_card_image) ImageView ivGasCardImage;
    @BindView(R.id.iv_mall_home_advert_image) ImageView ivAdvertImage;
    @BindView(R.id.tv_mall_home_gas_card_title) TextView tvGasCardTitle;
    @BindView(R.id.tv_mall_home_gas_card_desc) TextView tvGasCardDesc;

    /**
     * Null until a home load succeeds. setUserVisibleHint treats null as "needs loading", and the
     * search, gas card and service item handlers read it at click time.
     */
    private MallHomeResult homeResult;
    /**
     * Holds the most recently loaded page of points goods, and its page info drives
     * loadNextIntegralPage.
     */
    private MallIntegralGoodResult integralResult;

    @Override
    protected String getLogTag() {
        return "1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every field access below depends on this first-time bind, so it must stay inside the
        // null check that guards inflation.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fra_main_tab_mall, null);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View view){
        unbinder = ButterKnife.bind(this,view);
        // The header is both set as the visible header and registered as a UI handler, so it
        // receives pull progress callbacks and can draw its state.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // Hides the search bar when a drag starts and shows it again on exit. Returning false for
        // ACTION_DRAG_STARTED tells Android the view wants no further events from that drag.
        ptrFrameLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DRAG_STARTED){
                    lySearch.setVisibility(View.GONE);
                }else if (event.getAction() == DragEvent.ACTION_DRAG_EXITED){
                    lySearch.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // A pull reloads only the home data. The indicator is closed in loadHomeData's onError or
        // onCompleted, not here.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHomeData();
            }
        });
        // Rewrites one host prefix to another and then collapses a doubled path segment before
        // Glide loads the image. Models that are not MallBannerBean leave the item unfilled.
        mBGABanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                if (model instanceof MallBannerBean) {
                    Glide.with(getActivity()).load(((MallBannerBean) model).content
                            .replace("http://203.0.113.134/api/public/","http://api.mall.example/")
                            .replace("public/public/","public/"))
                            .apply(GlideUtils.getRequestOptionsForBanner())
                            .into((ImageView) itemView);
                }
            }
        });
        //banner点击事件
        mBGABanner.setDelegate(new BGABanner.Delegate(){
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The remark string carries the click action. A null or empty remark makes the tap
                // do nothing.
                String action = ((MallBannerBean) model).remark;
                if (StringUtils.checkIsNotNullStr(action)){
                    ActivityUtils.initBannerRemarkInfo(getActivity(),action);
                }
            }
        });
        scrollView.setMyScrollChangedListener(new NoScrToLVAndWithScrollChangeScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(NoScrToLVAndWithScrollChangeScrollView scrollView, int l, int t, int oL, int oT) {
                // Fades the search bar from transparent to opaque over its own height. With height
                // 100 and t 50, scale is 0.5 and alpha 127.5, which truncates to 127. The bar
                // becomes clickable only after scrolling past its full height.
                if (t <= 0) {
                    lySearch.setBackgroundColor(Color.argb(0,53,144,237));
                    lySearch.setClickable(false);
                } else if (t > 0 && t <= lySearch.getHeight()) {
                    float scale = (float) t / lySearch.getHeight();
                    float alpha = (255 * scale);
                    lySearch.setBackgroundColor(Color.argb((int) alpha,53,144,237));
                    lySearch.setClickable(false);
                } else {
                    lySearch.setBackgroundColor(Color.argb(255,53,144,237));
                    lySearch.setClickable(true);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads run only when the tab becomes visible. Each result is fetched only while it is
        // still null, so a load that left its result null is retried on the next showing.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if (mallService == null) {mallService = RetrofitClient.getInstance().createService(MallApi.class);}
            if (homeResult == null){loadHomeData();}
            if (integralResult == null){loadIntegralGoods(1);}
        }
    }
    //首页
    private void loadHomeData(){
        // getMallHome runs on the io scheduler and its callbacks on the main thread, so the
        // handlers below may touch views.
        mallService.getMallHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object baseMessage) {handleHomeResult((BaseMessage<MallHomeResult>) baseMessage);}
                    public void handleHomeResult(BaseMessage<MallHomeResult> baseMessage){
                        // A detached fragment has no activity, so the result is dropped rather
                        // than rendered into views that are gone.
                        if (getActivity() == null) return;
                        // The assignment happens even when extractData returns null, so a failed
                        // refresh clears homeResult and the next time the tab is shown it loads
                        // again.
                        homeResult = RetrofitClient.getInstance().extractData(getActivity(),baseMessage,"加载商城首页");
                        if (homeResult != null){
                            showHomeData();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity() == null) return;
                        // Both terminal callbacks close the refresh indicator and restore the
                        // search bar that a drag may have hidden, whether the load ended in error
                        // or completed.
                        ptrFrameLayout.refreshComplete();
                        lySearch.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (getActivity() == null) return;
                        ptrFrameLayout.refreshComplete();
                        lySearch.setVisibility(View.VISIBLE);
                    }
                });
    }
    //积分专区
    private void loadIntegralGoods(int page){
        // No refresh indicator is involved here, so onError falls back to ResultSubscriber's
        // default handling.
        mallService.getPointGoods(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object baseMessage) {handleIntegralResult((BaseMessage<MallIntegralGoodResult>) baseMessage);}
                    public void handleIntegralResult(BaseMessage<MallIntegralGoodResult> baseMessage){
                        if (getActivity() == null) return;
                        // As with the home data, a null from extractData overwrites the previous
                        // page, and the next showing of the tab reloads page 1.
                        integralResult = RetrofitClient.getInstance().extractData(getActivity(),baseMessage,"加载积分专区");
                        if (integralResult != null){
                            showIntegralGoods();
                        }
                    }
                });
    }

    private void loadNextIntegralPage(){
        // Without a loaded page and its paging info the button does nothing.
        if (integralResult != null && integralResult.point_goods_list != null){
            PageOfData page = integralResult.point_goods_list.page;
            if (page != null){
                int currentPage = page.page;
                int maxPage = page.page_total;
                // With only one page there is nothing new to fetch, so a toast is shown and no
                // request is made.
                if (maxPage == 1){ToastUtils.showToast(getActivity(),"没有更多数据啦~");}
                else {
                    // Page numbers cycle through 1 to page_total. With page_total 3: current 1
                    // loads 2, current 2 loads 3 and current 3 loads 1.
                    loadIntegralGoods(currentPage % maxPage + 1);
                }
            }
        }
    }

    private void showIntegralGoods(){
        if (integralResult != null && integralResult.point_goods_list != null){
            ArrayList<MallIntegralGoodBean> list = integralResult.point_goods_list.goods_list;
            // Only the first three goods are shown, one per fixed slot. A list of two fills slots
            // 1 and 2 and leaves slot 3 with whatever it showed before.
            for (int i = 0; i < Math.min(list.size(), 3); i++){
                if (i == 0){
                    // Each slot's listener captures that good's id, so it is rebound every time a
                    // new page is rendered.
                    lyIntegral1.setOnClickListener(createIntegralClickListener(list.get(0).goods_id));
                    // Image URLs get the same host rewrite and doubled-segment collapse as the
                    // banner, at LOW priority.
                    Glide.with(getActivity())
                            .load(list.get(0).head_img
                                    .replace("http://203.0.113.134/api/public/","http://api.mall.example/")
                                    .replace("public/public/","public/"))
                            .apply(GlideUtils.getRequestOptionsForListItem(com.bumptech.glide.Priority.LOW,GlideUtils.ListPosi.MallIntegral))
                            .into(ivIntegralImage1);
                    tvIntegralName1.setText(list.get(0).name);
                    // The point value is shown with the points unit suffix appended.
                    tvIntegralPoint1.setText(list.get(0).point + "积分");
                }else if (i == 1){
                    lyIntegral2.setOnClickListener(createIntegralClickListener(list.get(1).goods_id));
                    Glide.with(getActivity())
                            .load(list.get(1).head_img
                                    .replace("http://203.0.113.134/api/public/","http://api.mall.example/")
                                    .replace("public/public/","public/"))
                            .apply(GlideUtils.getRequestOptionsForListItem(com.bumptech.glide.Priority.LOW,GlideUtils.ListPosi.MallIntegral))
                            .into(ivIntegralImage2);
                    tvIntegralName2.setText(list.get(1).name);
                    tvIntegralPoint2.setText(list.get(1).point + "积分");
                }else if (i == 2){
                    lyIntegral3.setOnClickListener(createIntegralClickListener(list.get(2).goods_id));
                    Glide.with(getActivity())
                            .load(list.get(2).head_img
                                    .replace("http://203.0.113.134/api/public/","http://api.mall.example/")
                                    .replace("public/public/","public/"))
                            .apply(GlideUtils.getRequestOptionsForListItem(com.bumptech.glide.Priority.LOW,GlideUtils.ListPosi.MallIntegral))
                            .into(ivIntegralImage3);
                    tvIntegralName3.setText(list.get(2).name);
                    tvIntegralPoint3.setText(list.get(2).point + "积分");
                }
            }
        }
    }
    /**
     * Opens the detail screen with the good id and is_integral set to true, marking it as a points
     * good.
     */
    private View.OnClickListener createIntegralClickListener(final int goodId){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("good_id",goodId);
                intent.putExtra("is_integral",true);
                startActivity(intent);
            }
        };
    }

    private void showHomeData(){
        // The only caller checks homeResult for null first, so it is dereferenced here without a
        // check.
        tvSearch.setText(homeResult.default_keyword);
        //banner
        mBGABanner.setData(homeResult.banner_list,null);
        //活动商品
        ArrayList<MallActGoodBean> actGoods = homeResult.act_goods;
        // The two activity slots are filled independently. A list of one fills only the left slot,
        // and the right keeps its old content and listener.
        if (actGoods != null && actGoods.size() > 0){
            // Activity goods rewrite only the host prefix, without collapsing the doubled segment
            // that the banner and points images handle.
            Glide.with(getActivity())
                    .load(actGoods.get(0).head_img
                            .replace("http://203.0.113.134/api/public/","http://api.mall.example/"))
                    .apply(GlideUtils.getRequestOptionsForActGood(0))
                    .into(ivActGoodImage1);
            tvActGoodTitle1.setText(actGoods.get(0).goods_name);
            tvActGoodDesc1.setText(actGoods.get(0).act_desc);
            // The isIntegral flag is passed as false for activity goods.
            rlyActGoodLeft.setOnClickListener(createActivityClickListener(actGoods.get(0).type, actGoods.get(0).goods_id,false));
        }
        if (actGoods != null && actGoods.size() > 1){
            Glide.with(getActivity())
                    .load(actGoods.get(1).head_img
                            .replace("http://203.0.113.134/api/public/","http://api.mall.example/"))
                    .apply(GlideUtils.getRequestOptionsForActGood(1))
                    .into(ivActGoodImage2);
            tvActGoodTitle2.setText(actGoods.get(1).goods_name);
            tvActGoodDesc2.setText(actGoods.get(1).act_desc);
            rlyActGoodRight.setOnClickListener(createActivityClickListener(actGoods.get(1).type, actGoods.get(1).goods_id,false));
        }
        //加油卡广告
        if (homeResult.gas_card != null){
            Glide.with(getActivity())
                    .load((homeResult.gas_card.img + "")
                    .replace("http://203.0.113.134/api/public/","http://api.mall.example/"))
                    .apply(GlideUtils.getRequestOptionsForActGood(2))
                    .into(ivGasCardImage);
            tvGasCardTitle.setText(homeResult.gas_card.name);
            tvGasCardDesc.setText(homeResult.gas_card.point + "积分");
        }
        //推广广告
        if (homeResult.advert != null){
            // Visibility is decided by the advert's url field, not its img. The image is hidden
            // whenever the url is null or empty.
            if (StringUtils.checkIsNullStr(homeResult.advert.url)){
                ivAdvertImage.setVisibility(View.GONE);
            }else{
                ivAdvertImage.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(homeResult.advert.img
                                .replace("http://203.0.113.134/api/public/","http://api.mall.example/")
                                .replace("public/public/","public/"))
                        .apply(GlideUtils.getRequestOptionsForAdvert())
                        .into(ivAdvertImage);
                // The click listener has an empty body, so a tap is consumed and nothing happens.
                ivAdvertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击暂无操作
                    }
                });
            }
        }
        //商品服务
        if (homeResult.item_list != null){
            // A new adapter is built on every render, so a refresh fully replaces the service
            // list.
            MallServiceAdapter adapter = new MallServiceAdapter(homeResult.item_list,getActivity());
            lvServices.setAdapter(adapter);
            lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads homeResult at click time, so after a refresh the position indexes the
                    // current list. The size check skips positions beyond its end.
                    if (homeResult != null && homeResult.item_list != null && homeResult.item_list.size()>position) {
                        int serviceId = homeResult.item_list.get(position).item_id;
                        String type = homeResult.item_list.get(position).type;
                        Intent intent = new Intent(getActivity(),SecondActivity.class);
                        // Passes whichFra 71 with the item's id and type to SecondActivity.
                        intent.putExtra("whichFra",71);
                        intent.putExtra("service_id",serviceId);
                        intent.putExtra("service_type",type);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    private View.OnClickListener createActivityClickListener(final String type, final int goodId, final boolean isIntegral){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by type. "C" opens SecondActivity with coupon_buy_class_id. "M" or "P"
                // opens the good detail screen. Any other type, including null, does nothing.
                if ("C".equals(type)){
                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    intent.putExtra("whichFra",99);
                    intent.putExtra("coupon_buy_class_id",goodId);
                    startActivity(intent);
                }else if ("M".equals(type) || "P".equals(type)) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("is_integral",isIntegral);
                    intent.putExtra("good_id",goodId);
                    startActivity(intent);
                }
            }
        };
    }
    @OnClick(R.id.tv_mall_home_search)
    protected void onClickSearch(){
        // Taps are ignored until home data has loaded, because the default keyword comes from it.
        if (homeResult != null){
            Intent intent = new Intent(getActivity(),SearchActivity.class);
            intent.putExtra("default_keyword",homeResult.default_keyword);
            startActivity(intent);
        }
    }
    @OnClick(R.id.ly_mall_home_goods_sales)
    protected void onClickGoodsSales(){
        Intent intent = new Intent(getActivity(),GoodsListActivity.class);
        // The same list screen is opened with different source extras, "SALE" here and "JPPS" in
        // onClickGoods.
        intent.putExtra("source","SALE");
        startActivity(intent);
    }
    @OnClick(R.id.tv_mall_home_goods)
    protected void onClickGoods(){
        Intent intent = new Intent(getActivity(),GoodsListActivity.class);
        intent.putExtra("source","JPPS");
        startActivity(intent);
    }
    @OnClick(R.id.ly_mall_home_car_service)
    protected void onClickCarService(){
        Intent intent = new Intent(getActivity(),SecondActivity.class);
        // Passes whichFra 70 with no other extras.
        intent.putExtra("whichFra",70);
        startActivity(intent);
    }
    @OnClick(R.id.ly_mall_home_integral)
    protected void onClickIntegralGoods(){
        Intent intent = new Intent(getActivity(),SecondActivity.class);
        intent.putExtra("whichFra",51);
        startActivity(intent);
    }
    @OnClick(R.id.ly_mall_home_gas_card)
    protected void onClickOilCard(){
        // Needs the gas card from the home data, whose class_id is passed as oil_card_class_id
        // with whichFra 20.
        if (homeResult != null && homeResult.gas_card != null){
            Intent intent = new Intent(getActivity(),SecondActivity.class);
            intent.putExtra("whichFra",20);
            intent.putExtra("oil_card_class_id",homeResult.gas_card.class_id);
            startActivity(intent);
        }
    }
    @OnClick({R.id.tv_mall_home_refresh_integral})
    protected void onClickRefreshIntegralGoods(){
        // Steps to the next page, wrapping to page 1 after the last, through the same loader used
        // for the first page.
        loadNextIntegralPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made once in initViews.
        unbinder.unbind();
    }
}
