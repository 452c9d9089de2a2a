/*
 * Shows a paged, searchable goods list: the search text, the active sort tab and a filter chosen
 * on another screen are merged into one request map and sent through GoodsApi on an IO thread. On
 * the main thread, each reply either replaces the adapter's list or extends it. Pull-down starts
 * again at page 1, and pull-up asks for the next page only while the last reply reports more
 * pages. The state fields (currentPage, sortType, priceAscending, minPrice, maxPrice,
 * selectedClassId) must be set before requestGoods, because buildRequestParams reads them when the
 * request is sent. The filter flow loads the category list first, then opens ChooseFilterActivity
 * and reloads when it returns.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.ClassBean;
import com.dorsalio.ddb.data.pojo.GoodsBean;
import com.dorsalio.ddb.data.pojo.GoodsClassListResult;
import com.dorsalio.ddb.data.pojo.GoodsListResult;
import com.dorsalio.ddb.service.GoodsApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.GoodsAdapter;
import com.dorsalio.ddb.ui.views.DrawableRightCenterTextView;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListActivity extends BaseActivity implements View.OnKeyListener {


    /**
     * Request keys sent to ChooseFilterActivity; the price extras carry the same ints held in
     * minPrice and maxPrice, before the scaling by 100 that is applied when the request is built.
     */
    public static String EXTRA_CLASS_DATA_LIST = "class_data_list";
    public static String EXTRA_CLASS_SELECTED_ID = "class_selected_id";
    public static String EXTRA_MIN_PRICE = "min_price_yuan";
    public static String EXTRA_MAX_PRICE = "max_price_yuan";

    /**
     * Result keys read in onActivityResult; the two price keys are the same strings as the request
     * keys, so one name serves both directions.
     */
    public static String EXTRA_MIN_PRICE_RESULT = "min_price_yuan";
    public static String EXTRA_MAX_PRICE_RESULT = "max_price_yuan";
    public static String EXTRA_CLASS_ID_RESULT = "curr_class_ids";


    /**
     * Created in onCreate from the shared RetrofitClient and used for both the goods request and
     * the category request.
     */
    private GoodsApi goodsService;

    @BindView(R.id.goods_list_top_iv_btn_left)
    protected ImageView ivTopBack;

    @BindView(R.id.goods_list_top_et_search)
    protected EditText etKeyWords;

    @BindView(R.id.goods_list_comprehensive)
    protected TextView tvComprehensive;

    @BindView(R.id.goods_list_sales_nums)
    protected TextView tvSalesNums;

    @BindView(R.id.goods_list_price)
    protected DrawableRightCenterTextView tvPrice;

    @BindView(R.id.goods_list_filter)
    protected DrawableRightCenterTextView tvFilter;

    @BindView(R.id.goods_list_lv_content)
    protected ListView lvContent;

    @BindView(R.id.goods_list_ptr)
    protected PtrFrameLayout ptrFrameLayout;

    /**
     * Backing list given to the adapter; replies clear it or append to it in place and then notify
     * the adapter, so replacing the reference would detach it from the adapter.
     */
    private ArrayList<GoodsBean> goodsList;
    /**
     * Last category list loaded for the filter screen; it keeps its previous value, possibly null,
     * when a category reply yields no data.
     */
    private ArrayList<ClassBean> classList;
    private GoodsAdapter adapter;

    private int selectedColor;
    private int normalColor;

    /**
     * Values of sortType; each decides which order key, if any, buildRequestParams adds.
     */
    private final int SORT_COMPREHENSIVE = 0;
    private final int SORT_SALES = 1;
    private final int SORT_PRICE = 2;

    //列表类型，固定为M
    private final String listType = "M";
    //搜索关键字
    private String keywords = "";
    //搜索源
    private String source = "";
    //当前的排序方式
    private int sortType = SORT_COMPREHENSIVE;
    //价格排序类型
    private boolean priceAscending = true;
    //最低价
    private int minPrice = 0;
    //最高价
    private int maxPrice = 0;
    //选中的分类id
    private int selectedClassId = 0;

    /**
     * Null until the first buildRequestParams, which lets onResume tell the first load from later
     * ones; after that the same map is updated in place for every request.
     */
    private HashMap<String, String> requestParams = null;
    /**
     * 1-based page to request; every action that starts a new query sets it back to 1, and a
     * page-1 reply resyncs it.
     */
    private int currentPage = 1;
    /**
     * Last extracted reply, overwritten by each response even when extraction yields null;
     * load-more and onResume read its paging info.
     */
    private GoodsListResult goodsListResult = null;

    /**
     * Keeps the intent's keywords from being read again once they have been taken.
     */
    private boolean intentRead = false;

    @OnClick
    void onClickBackBtn() {
        exitPage();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_list);
        ButterKnife.bind(this);

        selectedColor = ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlue);
        normalColor = ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack7);

        goodsService = RetrofitClient.getInstance().createService(GoodsApi.class);

        initViews();

        // onCreate runs before onResume, so the keywords put into the search box here are what the
        // first request in onResume reads back from it.
        if (!intentRead && getIntent() != null) {
            keywords = getIntent().getStringExtra("keywords");
            source = getIntent().getStringExtra("source");
            etKeyWords.setText(keywords);
            intentRead = true;
        }

    }


    private void initViews() {


        // Enter in the search box triggers onKey, which restarts the search at page 1.
        etKeyWords.setOnKeyListener(this);
        // Matches the default sortType, so the comprehensive tab starts highlighted.
        tvComprehensive.setTextColor(selectedColor);


        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);

        // PtrDefaultHandler2 handles both gestures: pull-down calls onRefreshBegin and pull-up
        // calls onLoadMoreBegin.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more acts only on a reply that carries paging info. For page 2 of
                // page_total 3, currentPage becomes 3 and that page is appended. On the last page
                // it shows a toast and stops the indicator.
                if (goodsListResult != null && goodsListResult.page != null) {
                    PageOfData page = goodsListResult.page;
                    if (page.page < page.page_total) {
                        currentPage++;
                        requestGoods();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "没有更多数据了");
                        ptrFrameLayout.refreshComplete();
                    }
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down starts over at page 1, and the page-1 reply clears the list before
                // adding to it.
                currentPage = 1;
                requestGoods();
            }

        });


        goodsList = new ArrayList<>();
        adapter = new GoodsAdapter(goodsList, getApplicationContext());
        lvContent.setAdapter(adapter);
        // position indexes goodsList directly, the same list the adapter displays.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsListActivity.this, GoodDetailActivity.class);
                intent.putExtra("good_id", goodsList.get(position).goods_id);
                intent.putExtra("is_integral", false);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the params and loads. Later resumes resend the last map
        // unchanged, but only while the last response was page 1, so loaded pages are kept.
        if (requestParams == null) {
            requestGoods();
        } else {
            if (goodsListResult != null && goodsListResult.page != null
                    && goodsListResult.page.page == 1)
                loadGoodsList(true);
        }
    }

    private void buildRequestParams() {
        // Keywords are read back from the search box on every build, so the box, not the keywords
        // field, decides the query.
        keywords = etKeyWords.getText().toString();
        // A missing intent extra leaves source null, so it is sent as an empty string instead.
        if (source == null) {
            source = "";
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("type", listType);
        // currPage goes into the map as text, and loadGoodsList also passes currentPage to the
        // call separately.
        requestParams.put("currPage", "" + currentPage);
        requestParams.put("keywords", keywords);
        requestParams.put("source", source);
        // 0 means no category and is sent as an empty string, while an id of 15 is sent as "15".
        requestParams.put("class_id", selectedClassId == 0 ? "" : "" + selectedClassId);


        // Prices are multiplied by 100 when sent: a minimum of 12 goes out as "1200", and 0 goes
        // out as "0".
        requestParams.put("min_price", minPrice * 100 + "");
        requestParams.put("max_price", maxPrice * 100 + "");

        // Both order keys are removed first because the map is reused; without this, switching
        // from price to sales order would send both keys. Comprehensive sort sends neither.
        requestParams.remove("sales_order");
        requestParams.remove("price_order");
        if (sortType == SORT_SALES) {
            requestParams.put("sales_order", "desc");
        } else if (sortType == SORT_PRICE) {
            if (priceAscending) {
                requestParams.put("price_order", "asc");
            } else {
                requestParams.put("price_order", "desc");
            }
        }
    }


    private void requestGoods() {
        loadGoodsList(false);
    }

    private void loadGoodsList(boolean useLatestParams) {
        // true resends the map exactly as last built, page number included, while false rebuilds
        // it from the current state.
        if (!useLatestParams) {
            buildRequestParams();
        }
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // list and adapter may be changed.
        goodsService.getGoodsListByQuery(requestParams, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(this) {
                    @Override
                    public void onNext(Object object) {
                        // The subscriber is untyped, so the payload is cast to the message type
                        // this call returns.
                        BaseMessage<GoodsListResult> message = (BaseMessage<GoodsListResult>) object;
                        // goodsListResult is replaced here even when extraction yields null; in
                        // that case the list stays unchanged and only the indicator is stopped.
                        goodsListResult = RetrofitClient.getInstance().extractData(getApplicationContext(), message, "获取商品列表");
                        if (goodsListResult != null) {
                            PageOfData page = goodsListResult.page;
                            // Page 1, or no paging info, means a fresh query, so the list is
                            // emptied and currentPage is resynced. Other pages append.
                            if (page == null || page.page == 1) {
                                //第一页时重置列表
                                currentPage = 1;
                                goodsList.clear();
                            }
                            // An empty page still notifies the adapter, so a page-1 reply with no
                            // goods shows an empty list along with a toast.
                            if (goodsListResult.goods_list != null && goodsListResult.goods_list.size() > 0) {
                                goodsList.addAll(goodsListResult.goods_list);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "暂无匹配商品");
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // The indicator is stopped here and again in onCompleted and onError, so
                        // it ends however the stream finishes.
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


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only Enter is consumed; other keys return false, so the EditText still handles
            // normal typing.
            keywords = etKeyWords.getText().toString().trim();
            currentPage = 1;
            requestGoods();
            return true;
        }
        return false;
    }

    @Override
    protected boolean exitPage() {
        finish();
        return true;
    }

    /**
     * Colours only the active tab, and gives the price tab an up or down arrow while price sort is
     * active and a neutral icon otherwise.
     */
    private void updateSortUi() {
        tvComprehensive.setTextColor(sortType == SORT_COMPREHENSIVE ? selectedColor : normalColor);
        tvSalesNums.setTextColor(sortType == SORT_SALES ? selectedColor : normalColor);
        tvPrice.setTextColor(sortType == SORT_PRICE ? selectedColor : normalColor);

        if (sortType == SORT_PRICE) {
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getApplicationContext(),
                            priceAscending ? R.drawable.ic_goods_list_price_asc : R.drawable.ic_goods_list_price_desc),
                    null);
        } else {
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_goods_list_price_normal),
                    null);
        }
    }


    @OnClick
    void onClickComprehensive() {
        // Only a change of sort resets the UI, but a re-tap still reloads from page 1.
        currentPage = 1;
        if (sortType != SORT_COMPREHENSIVE) {
            sortType = SORT_COMPREHENSIVE;
            updateSortUi();
        }
        requestGoods();
    }

    @OnClick
    void onClickSalesNums() {
        // Sales order is always sent descending; unlike price, a repeated tap does not reverse it.
        currentPage = 1;
        if (sortType != SORT_SALES) {
            sortType = SORT_SALES;
            updateSortUi();
        }
        requestGoods();
    }

    @OnClick
    void onClickPrice() {
        // The first tap on price always starts ascending. Further taps flip the direction. Either
        // way the list starts again at page 1.
        currentPage = 1;
        if (sortType != SORT_PRICE) {
            sortType = SORT_PRICE;
            priceAscending = true;
        } else {
            priceAscending = !priceAscending;
        }
        updateSortUi();
        requestGoods();
    }

    @OnClick
    void onClickFilter() {
        // The filter screen opens only after the category request finishes.
        loadClassList();
    }

    private void loadClassList() {
        goodsService.getGoodsClasses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(this) {
                    @Override
                    public void onNext(Object object) {
                        BaseMessage<GoodsClassListResult> message = (BaseMessage<GoodsClassListResult>) object;
                        GoodsClassListResult classListResult = RetrofitClient.getInstance().extractData(getApplicationContext(), message, "获取分类列表");
                        if (classListResult != null) {
                            classList = classListResult.class_list;
                        }
                    }

                    // openFilter runs from onCompleted, which RxJava does not call after onError,
                    // so a failed category request opens no filter screen; a reply without data
                    // still opens it with the previous classList.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        openFilter();
                    }
                });

    }

    public void openFilter() {
        Intent intent = new Intent(this, ChooseFilterActivity.class);
        intent.putExtra(EXTRA_CLASS_SELECTED_ID, selectedClassId);
        // classList may be null here if no category reply has carried data yet.
        intent.putExtra(EXTRA_CLASS_DATA_LIST, classList);
        intent.putExtra(EXTRA_MIN_PRICE, minPrice);
        intent.putExtra(EXTRA_MAX_PRICE, maxPrice);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * Request code that onActivityResult matches to recognise the filter screen's reply.
     */
    public final int REQUEST_FILTER = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply that carries data is applied; an extra it lacks reads as 0, which clears that
        // part of the filter.
        if (requestCode == REQUEST_FILTER && data != null) {
            minPrice = data.getIntExtra(EXTRA_MIN_PRICE_RESULT, 0);
            maxPrice = data.getIntExtra(EXTRA_MAX_PRICE_RESULT, 0);
            selectedClassId = data.getIntExtra(EXTRA_CLASS_ID_RESULT, 0);
            currentPage = 1;

            updateFilterIcon();
            requestGoods();
        }
    }

    private void updateFilterIcon() {
        // All three values at 0 is the unfiltered state and shows the plain icon; any non-zero
        // value shows the selected icon.
        if (minPrice == 0 && maxPrice == 0 && selectedClassId == 0) {
            //设置为未选中的筛选条件
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_goods_list_filter), null);
        } else {
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_goods_list_filter_selected), null);
        }
    }

}
