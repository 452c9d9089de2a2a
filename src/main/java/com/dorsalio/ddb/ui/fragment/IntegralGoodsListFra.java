/*
 * Shows a grid of points-redemption goods under two sort tabs, with pull-down refresh and pull-up
 * paging. The view is inflated and wired once and then cached in rootView. Picking a tab sets
 * tabPosition, which fetchGoods reads to choose the sort order. loadPage runs the request on the
 * io scheduler and handles the reply on the main thread. The reply updates listResult, pageNumber
 * and the goods list that the adapter shares: page 1 replaces the list and later pages append to
 * it. Every reply path ends the refresh indicator, and tapping an item opens GoodDetailActivity
 * for that goods id.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import rx.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.GoodsBean;
import com.dorsalio.ddb.data.pojo.GoodsListResult;
import com.dorsalio.ddb.service.GoodsApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.adapter.IntegralGoodAdapter;
import com.dorsalio.ddb.utils.DensityUtil;
import com.dorsalio.ddb.utils.TabLayoutUtil;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralGoodsListFra extends CommonFragment {
    Unbinder unbinder;
    @BindView(R.id.integral_goods_ptr)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.integral_goods_tbly_tablayout)
    TabLayout tablayout;// 选项卡
    @BindView(R.id.integral_goods_gv_list)
    GridView gvList;

    /**
     * 0 means points ascending and 1 means sales descending; fetchGoods reads this value on every
     * request.
     */
    private int tabPosition = 0;// 默认值
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned,
     * and notifyDataSetChanged then shows the changes.
     */
    private ArrayList<GoodsBean> goods = new ArrayList<GoodsBean>();
    /**
     * Holds the most recent extracted reply, or null before any success or after a failed
     * extraction; onLoadMoreBegin reads its page info to decide whether to page further.
     */
    private GoodsListResult listResult = null;

    private IntegralGoodAdapter goodsAdapter = null;

    /**
     * Holds the page number of the last loaded result as reported by the server; onResume reloads
     * only while it is 1.
     */
    private int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so recreating the fragment's view does not rebind views, re-register
        // listeners or create a second service.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_integral_goods, null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            // initViews triggers no request, so goodsService only needs to exist before onResume
            // makes the first loadPage call.
            goodsService = RetrofitClient.getInstance().createService(GoodsApi.class);
        }
        return rootView;
    }

    private void initViews() {
        // The header and footer are each set as a view and also added as a UI handler, so they
        // follow the pull state.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity().getApplicationContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity().getApplicationContext());
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);

        // PtrDefaultHandler2 takes both pull-down (refresh from page 1) and pull-up (load more)
        // gestures.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With no earlier result or page info there is nothing to continue from, so load
                // more falls back to reloading page 1.
                if (goods == null || listResult == null || listResult.page == null) {
                    loadPage(1);
                    return;
                }
                PageOfData p = listResult.page;
                // Example: a reply of page 2 of 5 loads pageNumber + 1 = 3, while page 5 of 5
                // shows the toast instead.
                if (p.page < p.page_total) {
                    loadPage(pageNumber + 1);
                } else {
                    ToastUtils.showToast(getActivity().getApplicationContext(), "没有更多数据了");
                    // No request starts on this path, so the footer has to be ended here or it
                    // stays visible.
                    ptrFrameLayout.refreshComplete();
                }
            }


        });
        // Child 0 of the TabLayout is the strip holding the tab views; this draws a vertical
        // divider between the tabs, inset 8dp.
        LinearLayout linearLayout = (LinearLayout) tablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(DensityUtil.dip2px(getContext(), 8.0F));

        TabLayoutUtil.setIndicator(getContext(), tablayout, 45, 45);// 设置indicator 长度  ，左右

        // The first tab is added already selected before the listener exists, so no load fires
        // here; the first load comes from onResume.
        tablayout.addTab(tablayout.newTab().setText("积分排序"), true);
        tablayout.addTab(tablayout.newTab().setText("销量优先"));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {// 被选中
                // Both tabs reset paging and reload page 1, and the reply clears the list because
                // it reports page 1. Reselecting the current tab does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        tabPosition = 0;
                        pageNumber = 1;
                        loadPage(1);
                        break;
                    case 1:
                        tabPosition = 1;
                        pageNumber = 1;
                        loadPage(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The adapter receives the goods list itself, so grid positions match goods indexes.
        goodsAdapter = new IntegralGoodAdapter(getActivity().getApplicationContext(),goods);
        gvList.setAdapter(goodsAdapter);
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), GoodDetailActivity.class);
                // The position indexes goods directly because the grid is backed by that same
                // list.
                i.putExtra("good_id", goods.get(position).goods_id);
                i.putExtra("is_integral", true);
                startActivity(i);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A resume refetches only while the first page is shown, so pages already appended by load
        // more are kept when returning.
        if (pageNumber == 1) {
            loadPage(1);
        }
    }


    /**
     * The page argument goes to fetchGoods, and pageNumber is updated from the server reply rather
     * than from this argument.
     */
    private void loadPage(int page) {
        fetchGoods(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleGoodsList((BaseMessage<GoodsListResult>) o);
                    }

                    public void handleGoodsList(BaseMessage<GoodsListResult> rsp) {
                        // When extraction yields null, the list and pageNumber stay as they were
                        // and only the indicator is ended.
                        listResult = RetrofitClient.getInstance().extractData(getActivity(), rsp, "获取积分兑换 商品列表");
                        if (listResult != null) {
                            PageOfData p = listResult.page;
                            // Further paging continues from the page the server reports; a result
                            // without page info counts as page 1, as in onLoadMoreBegin.
                            pageNumber = p == null ? 1 : p.page;
                            // Example: a reply reporting page 1 clears and refills the list, while
                            // one reporting page 3 appends its items after pages 1 and 2.
                            if (pageNumber == 1) {
                                goods.clear();
                            }
                            if (listResult.goods_list != null && listResult.goods_list.size() > 0) {
                                goods.addAll(listResult.goods_list);
                            } else {
                                // An empty page still reaches notifyDataSetChanged; for page 1 the
                                // list was just cleared, so the grid shows empty.
                                ToastUtils.showToast(getActivity(), "暂无商品");
                            }
                            goodsAdapter.notifyDataSetChanged();
                        }
                        // The indicator is also ended in onCompleted and onError, so it stops
                        // after a success as well as a failure.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * The pageNumber parameter hides the field of the same name, and tabPosition is read when the
     * request is built.
     */
    public Observable<BaseMessage<GoodsListResult>> fetchGoods(int pageNumber) {
        // "P" is sent on both paths. Sales order is descending and points order ascending; the
        // unused order argument is left empty.
        if (tabPosition == 1) {// 按销量排序
            return goodsService.getGoodsList("P", "", "desc", pageNumber);
        } else {// 按积分排序
            return goodsService.getGoodsList("P", "asc", "", pageNumber);
        }
    }


    /**
     * Stays null until onCreateView first runs, so no request can be made before then.
     */
    private GoodsApi goodsService;
    View rootView;
}
