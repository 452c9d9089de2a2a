/*
 * Shows the signed-in user's orders as one pageable list, either goods orders or service orders,
 * filtered by a status tab. Every fetch goes through loadOrders, which attaches the matching
 * adapter to the shared ListView and requests one page for the current type and tab. It then
 * clears or appends the backing list from the server's page number. Pull-down, the tab clicks, the
 * type popup and the cancel and confirm actions all end in loadOrders(1), while pull-up asks for
 * the next page. The one exception is a goods cancel on the all tab, which patches the row in
 * place.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.MyGoodsOrderItemBean;
import com.dorsalio.ddb.data.pojo.MyGoodsOrderListResult;
import com.dorsalio.ddb.data.pojo.MyServiceOrderItemBean;
import com.dorsalio.ddb.data.pojo.MyServiceOrderListResult;
import com.dorsalio.ddb.service.MyOrderListApi;
import com.dorsalio.ddb.service.OrderActionApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.MyGoodsOrderAdapter;
import com.dorsalio.ddb.ui.adapter.MyServiceOrderAdapter;
import com.dorsalio.ddb.utils.AlertCancelOrderDialogUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.OrderStatusUtil;
import com.dorsalio.ddb.utils.ToastUtils;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderListActivity extends BaseActivity {

    @BindView(R.id.iv_top_left)
    ImageView ivTopLeft;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.ptr_order_frame_layout)
    protected PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.tab_all)
    TextView tabAll;

    @BindView(R.id.tab_no_pay)
    TextView tabNoPay;

    @BindView(R.id.tab_ongoing)
    TextView tabOnGoing;

    @BindView(R.id.tab_end)
    TextView tabEnd;

    @BindView(R.id.lv_orders_content)
    ListView lvContent;

    /**
     * Built on the first title click and then reused, so its click listeners are created only
     * once.
     */
    PopupWindow popupWindow;

    /**
     * Picks which list, adapter, API call and titles are used. It starts from the intent extra and
     * is changed later only by the type popup.
     */
    private boolean isServiceType = false;

    /**
     * Sent with every list request and read by resetTabStyle to find the highlighted tab, so a tab
     * handler must reset the old style before it overwrites this value.
     */
    private int statusFilter = OrderStatusUtil.OrderTabType_all;//5全部 0未支付 1待开工或待收货 3完成
    /**
     * Taken from the page number in the server's reply, not from the page that was asked for.
     * Load-more requests currentPage + 1, and onResume reloads only while this is 1.
     */
    private int currentPage = 1;
    /**
     * Row index of the goods order whose cancel dialog is open, or -1 when there is none.
     * onCancelClick sets it, dialog cancel clears it, and refreshAfterCancel reads it to patch
     * that row.
     */
    private int selectedPosition = -1;

    /**
     * The adapter holds the same list object as the field below. Changing the list and then
     * calling notifyDataSetChanged is how rows get updated.
     */
    private MyGoodsOrderAdapter goodsAdapter;
    private ArrayList<MyGoodsOrderItemBean> goodsOrderItems;
    private MyServiceOrderAdapter serviceAdapter;
    private ArrayList<MyServiceOrderItemBean> serviceOrderItems;

    private MyOrderListApi orderListService;
    private OrderActionApi orderActionService;

    /**
     * The last goods reply that extractData returned, which may be null. Load-more reads its page
     * info to decide between fetching more and stopping.
     */
    MyGoodsOrderListResult goodsOrderListResult;

    /**
     * Same role as the goods result, but for service orders.
     */
    MyServiceOrderListResult serviceOrderListResult;

    @Override
    protected void onResume() {
        super.onResume();
        if(currentPage==1){
            loadOrders(1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_order_list);
        ButterKnife.bind(this);

        // Both API services are created once here and shared by every request this screen makes.
        orderListService= RetrofitClient.getInstance().createService(MyOrderListApi.class);
        orderActionService= RetrofitClient.getInstance().createService(OrderActionApi.class);

        // isServiceType has to be set before initPullRefresh, because updateTitles there reads it to
        // choose the title and the ongoing-tab label.
        if(getIntent()!=null){
            isServiceType=getIntent().getBooleanExtra("isServiceType",false);
        }

        initPullRefresh();
    }

    /**
     * Attaches a classic header for pull-down and a classic footer for pull-up. Both are also
     * registered as UI handlers so they can follow the drag and refresh state.
     */
    private void initPullRefresh() {

        updateTitles();

        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        ptrFrameLayout.setHeaderView(ptrClassicDefaultHeader);
        ptrFrameLayout.addPtrUIHandler(ptrClassicDefaultHeader);

        PtrClassicDefaultFooter ptrClassicDefaultFooter= new PtrClassicDefaultFooter(this);
        ptrFrameLayout.setFooterView(ptrClassicDefaultFooter);
        ptrFrameLayout.addPtrUIHandler(ptrClassicDefaultFooter);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout layout) {// load more

                PageOfData pageData = null;
                if (isServiceType && serviceOrderItems != null && serviceOrderListResult != null) {
                    pageData = serviceOrderListResult.page;
                } else if (!isServiceType && goodsOrderItems != null && goodsOrderListResult != null) {
                    pageData = goodsOrderListResult.page;
                }

                if(pageData!=null) {
                    if (pageData.page < pageData.page_total) {
                        loadOrders(currentPage+1);
                    } else {

                        ToastUtils.showToast(getApplicationContext(), "没有更多数据了");

                        // No request is sent on this path, so no subscriber callback will stop the
                        // footer animation. It has to be ended here.
                        ptrFrameLayout.refreshComplete();
                    }
                }else{
                    loadOrders(1);
                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadOrders(1);
            }
        });

    }

    /**
     * Creates the service list and adapter only once. The adapter and the item click listener are
     * set again on every call because the goods list may have replaced them on the same ListView.
     */
    private void initServiceOrderList() {
        if (serviceOrderItems == null || serviceAdapter == null) {
            serviceOrderItems = new ArrayList<>();
            serviceAdapter = new MyServiceOrderAdapter(serviceOrderItems, getApplicationContext(), new MyServiceOrderAdapter.OrderServiceActionListener() {
                @Override
                public void onCancelClick(int orderId) {
                    cancelServiceOrder(orderId);
                }

                @Override
                public void onPayClick(int orderId,int payPrice) {

                    Intent intent=new Intent(MyOrderListActivity.this, SecondActivity.class);
                    intent.putExtra("whichFra", 45);
                    intent.putExtra("order_type",MyConstant.OrderType_Service);
                    intent.putExtra("order_id",orderId);
                    intent.putExtra("pay_price",payPrice);
                    startActivity(intent);
                }
            });
        }
        lvContent.setAdapter(serviceAdapter);
        // Looks up the tapped row by position in serviceOrderItems and passes its fields as extras
        // to the service order detail screen.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MyOrderListActivity.this, SecondActivity.class);
                intent.putExtra("whichFra", 68);
                intent.putExtra("order_id", serviceOrderItems.get(position).order_id);
                intent.putExtra("order_status", serviceOrderItems.get(position).status);
                intent.putExtra("order_price",serviceOrderItems.get(position).total_price);
                intent.putExtra("shop_name",serviceOrderItems.get(position).shop_name);
                intent.putExtra("service_name",serviceOrderItems.get(position).name);
                intent.putExtra("service_img_url",serviceOrderItems.get(position).head_img);
                intent.putExtra("service_desc",serviceOrderItems.get(position).title);
                intent.putExtra("order_service_date",serviceOrderItems.get(position).service_time);

                startActivity(intent);
            }
        });
    }

    /**
     * Shows the cancel-reason dialog. The OK handler reads the chosen reason from the button's tag
     * and sends nothing if the tag is null. On success it always reloads page 1 rather than
     * editing a row.
     */
    private void cancelServiceOrder(int orderId) {
        new AlertCancelOrderDialogUtils(this).builder()
                .setBtnOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Object obj = view.getTag();
                        if (obj != null) {
                            int reason = (int) obj;
                            // Runs the request on the IO scheduler and delivers the reply on the
                            // main thread, so the toast and list update in onNext run on the UI
                            // thread.
                            orderActionService.deleteItemOrder(orderId,reason).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            BaseMessage result = (BaseMessage) o;

                                            RetrofitClient.getInstance().extractData(getApplicationContext(), result, "取消订单");

                                            // Only code 1001 shows the success toast and reloads
                                            // the current list.
                                            if (result.code == 1001) {
                                                ToastUtils.showToast(getApplicationContext(), "订单取消成功");
                                                loadOrders(1);
                                            }
                                        }
                                    });
                        }
                    }
                })
                .showDialog();
    }

    /**
     * Same dialog flow as the service cancel, but the request sets the goods order status to the
     * cancelled value along with the reason. The cancel button clears selectedPosition so that no
     * stale row can be patched later.
     */
    private void cancelGoodsOrder(int order_id) {

        new AlertCancelOrderDialogUtils(this).builder()
                .setBtnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition=-1;
                    }
                })
                .setBtnOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object obj = view.getTag();
                        if (obj != null) {
                            int reason = (int) obj;

                            orderActionService.updateGoodsOrderStatusWithReason(order_id,OrderStatusUtil.OrderStatus_cancle_success,reason).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            BaseMessage result = (BaseMessage) o;

                                            RetrofitClient.getInstance().extractData(getApplicationContext(), result, "取消订单");

                                            // Only code 1001 leads to the success toast and the
                                            // list refresh. Any other code stops after
                                            // extractData.
                                            if (result.code == 1001) {
                                                ToastUtils.showToast(getApplicationContext(), "订单取消成功");
                                                //去刷新当前状态的订单列表
                                                refreshAfterCancel();

                                            }
                                        }
                                    });
                        }
                    }
                }).showDialog();
    }

    // 如果当前在全部列表中取消，则直接更改状态和刷新列表；
    // 如果当前在非全部列表中取消，则刷新当前列表；
    private void refreshAfterCancel() {

        // The size check covers a list that shrank between the click and the reply. For example,
        // on the all tab with selectedPosition 2 and 5 rows, only row 2's status changes and no
        // request is sent. With selectedPosition 4 and just 3 rows, the code falls back to a
        // page-1 reload.
        if(!isServiceType && statusFilter==OrderStatusUtil.OrderTabType_all&&selectedPosition!=-1&&goodsOrderItems.size()>selectedPosition){
            goodsOrderItems.get(selectedPosition).status=OrderStatusUtil.OrderStatus_cancle_success;
            goodsAdapter.notifyDataSetChanged();
        }else{
            loadOrders(1);
        }
    }

    /**
     * Follows the same create-once pattern as the service list. The goods callbacks receive a row
     * position rather than an order id, and they read the row from goodsOrderItems.
     */
    private void initGoodsOrderList() {
        if (goodsOrderItems == null || goodsAdapter == null) {
            goodsOrderItems = new ArrayList<>();
            goodsAdapter = new MyGoodsOrderAdapter(goodsOrderItems, getApplicationContext(),new MyGoodsOrderAdapter.OrderGoodsActionListener() {
                @Override
                public void onCancelClick(int position) {
                    // Stored before the dialog opens so that refreshAfterCancel can find this row
                    // once the cancel request succeeds.
                    selectedPosition=position;
                    //cancel goods order
                    //去取消订单，并刷新状态；
                    cancelGoodsOrder(goodsOrderItems.get(position).id);
                }

                @Override
                public void onPayClick(int position) {
                    //start order pay

                    Intent intent=new Intent(MyOrderListActivity.this, SecondActivity.class);
                    intent.putExtra("whichFra", 45);
                    // Type "C" is sent as the coupon order type and "M" as the mall type. Any
                    // other type sends no order_type extra at all.
                    if("C".equals(goodsOrderItems.get(position).type)){
                        intent.putExtra("order_type",MyConstant.OrderType_CouponAnXin);
                    }else if("M".equals(goodsOrderItems.get(position).type)){
                        intent.putExtra("order_type",MyConstant.OrderType_Mall);
                    }
                    intent.putExtra("order_id",goodsOrderItems.get(position).id);
                    intent.putExtra("pay_price",goodsOrderItems.get(position).total_price);
                    startActivity(intent);
                }

                @Override
                public void onConfirmReceiptClick(int position) {
                    //confirm goods
                    confirmGoodsReceipt(goodsOrderItems.get(position).id);
                }

                @Override
                public void onGoodsItemClick(int position) {
                    // Rows of type "C" do not open the detail screen. The goods list is turned
                    // into a JSON string with Gson so it can travel as a single string extra.
                    if(!"C".equals(goodsOrderItems.get(position).type)) {
                        Intent intent = new Intent(MyOrderListActivity.this, SecondActivity.class);
                        intent.putExtra("whichFra", 69);
                        intent.putExtra("order_id",goodsOrderItems.get(position).id);
                        intent.putExtra("order_status",goodsOrderItems.get(position).status);
                        intent.putExtra("goods_price",goodsOrderItems.get(position).total_price);
                        intent.putExtra("goods_point",goodsOrderItems.get(position).total_point);
                        intent.putExtra("goods_type",goodsOrderItems.get(position).type);
                        intent.putExtra("order_create_date",goodsOrderItems.get(position).create_date);
                        intent.putExtra("order_goods_list_data_json", new Gson().toJson(goodsOrderItems.get(position).goods_list));
                        startActivity(intent);
                    }
                }
            });
        }
        lvContent.setAdapter(goodsAdapter);
    }

    /**
     * Sets the goods order to its received status. On code 1001 it shows a toast and reloads page
     * 1 of the current tab.
     */
    private void confirmGoodsReceipt(int order_id) {

        orderActionService.updateGoodsOrderStatus(order_id,OrderStatusUtil.OrderStatus_good_end).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        BaseMessage result = (BaseMessage) o;

                        RetrofitClient.getInstance().extractData(getApplicationContext(), result, "更改订单状态为 确认收货");

                        if (result.code == 1001) {
                            ToastUtils.showToast(getApplicationContext(), "订单状态修改成功");
                            //去刷新当前状态的订单列表
                            loadOrders(1);
                        }
                    }
                });
    }

    /**
     * Must run again whenever isServiceType changes, because only the title and the ongoing-tab
     * label depend on it.
     */
    private void updateTitles(){
        if(isServiceType){
            tvTopTitle.setText("汽车服务");
            tabOnGoing.setText("待服务");
        }else{
            tvTopTitle.setText("汽车用品");
            tabOnGoing.setText("待收货");
        }
    }

    /**
     * For example, page 1 with 10 orders clears the list and leaves 10 rows. Loading page 2 with
     * 10 more appends them, giving 20 rows. The no-orders toast appears only for an empty page 1
     * on the all tab.
     */
    private void loadOrders(int page){
        if(isServiceType){
            // Makes sure this type's list exists and its adapter is attached before the reply
            // tries to fill it.
            initServiceOrderList();

            orderListService.getMyServiceOrders(statusFilter,page).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                            BaseMessage<MyServiceOrderListResult> result = (BaseMessage<MyServiceOrderListResult>) o;
                            // Stored in the field so that a later load-more can read this reply's
                            // page and page_total.
                            serviceOrderListResult = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "获取汽车服务订单列表");

                            if (serviceOrderListResult != null && serviceOrderListResult.page != null) {
                                // When the reply is page 1, the list is cleared before the new
                                // orders are added; later pages are simply appended.
                                currentPage = serviceOrderListResult.page.page;

                                if (currentPage == 1) {
                                    serviceOrderItems.clear();
                                    if (statusFilter == OrderStatusUtil.OrderTabType_all && (serviceOrderListResult.order_list == null || serviceOrderListResult.order_list.size() == 0)) {

                                        //maybe get no data
                                        ToastUtils.showToast(getApplicationContext(), "暂无汽车服务订单，快去商城看看吧！");
                                    }
                                }

                                if (serviceOrderListResult.order_list != null) {
                                    serviceOrderItems.addAll(serviceOrderListResult.order_list);
                                }
                                serviceAdapter.notifyDataSetChanged();
                                if (currentPage == 1) {
                                    // Jumps back to the top only for page 1, so appending later
                                    // pages does not move the user's scroll position.
                                    lvContent.setSelection(0);
                                }
                            }
                        }

                        // Both onCompleted and onError call refreshComplete(), so it runs whether
                        // the request ends normally or fails.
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

        }else{
            initGoodsOrderList();

            // Mirrors the service branch, using the goods API, list, adapter and result field.
            orderListService.getMyGoodsOrders(statusFilter, page).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                            BaseMessage<MyGoodsOrderListResult> result = (BaseMessage<MyGoodsOrderListResult>) o;
                            // Stored in the field so that a later load-more can read this reply's
                            // page and page_total.
                            goodsOrderListResult = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "获取汽车用品订单列表");

                            // A null result or null page leaves the list and currentPage as they
                            // were. Only refreshComplete() below still runs.
                            if (goodsOrderListResult != null && goodsOrderListResult.page != null) {
                                currentPage = goodsOrderListResult.page.page;

                                if (currentPage == 1) {
                                    goodsOrderItems.clear();
                                    if (statusFilter == OrderStatusUtil.OrderTabType_all && (goodsOrderListResult.order_list == null || goodsOrderListResult.order_list.size() == 0)) {

                                        //maybe get no data
                                        ToastUtils.showToast(getApplicationContext(), "暂无汽车用品订单，快去商城看看吧！");
                                    }
                                }

                                if (goodsOrderListResult.order_list != null) {
                                    goodsOrderItems.addAll(goodsOrderListResult.order_list);
                                }
                                goodsAdapter.notifyDataSetChanged();
                                if (currentPage == 1) {
                                    // Scrolls to the top only when page 1 was loaded, so appended
                                    // goods pages keep the current scroll position.
                                    lvContent.setSelection(0);
                                }
                            }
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
    }

    @OnClick
    void onClickTabAll(){
        resetTabStyle(statusFilter);
        statusFilter = OrderStatusUtil.OrderTabType_all;
        tabAll.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlue));
        tabAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line));

        loadOrders(1);
    }

    @OnClick
    void onClickTabNoPay(){
        // Same order of steps as the all tab: reset the old style first, then store the new
        // filter.
        resetTabStyle(statusFilter);
        statusFilter = OrderStatusUtil.OrderTabType_noPay;
        tabNoPay.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlue));
        tabNoPay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line));


        loadOrders(1);
    }

    @OnClick
    void onClickTabOngoing(){
        // Same order of steps as the all tab: reset the old style first, then store the new
        // filter.
        resetTabStyle(statusFilter);
        statusFilter = OrderStatusUtil.OrderTabType_onGoing;
        tabOnGoing.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlue));
        tabOnGoing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line));


        loadOrders(1);
    }
    @OnClick
    void onClickTabEnd(){
        // Same order of steps as the all tab: reset the old style first, then store the new
        // filter.
        resetTabStyle(statusFilter);
        statusFilter = OrderStatusUtil.OrderTabType_end;
        tabEnd.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlue));
        tabEnd.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line));


        loadOrders(1);
    }

    /**
     * Restores the grey text and the blank underline of whichever tab matches the value passed in.
     * A value that matches none of the four tabs changes nothing.
     */
    private void resetTabStyle(int previousStatus) {
        if(previousStatus==OrderStatusUtil.OrderTabType_all){
            tabAll.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlack50));
            tabAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line_none_white));
        }else if(previousStatus==OrderStatusUtil.OrderTabType_noPay){
            tabNoPay.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlack50));
            tabNoPay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line_none_white));
        }else if(previousStatus==OrderStatusUtil.OrderTabType_onGoing){
            tabOnGoing.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlack50));
            tabOnGoing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line_none_white));
        }else if(previousStatus==OrderStatusUtil.OrderTabType_end){
            tabEnd.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorTextBlack50));
            tabEnd.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getApplicationContext(),R.drawable.bg_tab_bottom_line_none_white));
        }
    }

    @OnClick
    void onTopTitleClick(){
        if (popupWindow == null) {

            popupWindow = new PopupWindow(this);

            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_order_type, null);

            view.findViewById(R.id.popwindow_tv_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    isServiceType=false;
                    updateTitles();
                    loadOrders(1);
                }
            });
            view.findViewById(R.id.popwindow_tv_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    isServiceType=true;
                    updateTitles();
                    loadOrders(1);
                }
            });
            popupWindow.setContentView(view);
            // A background is set together with outside-touchable so that a tap outside the popup
            // can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setOutsideTouchable(true);

        }

        // Shown directly below the title with no offset each time the title is clicked.
        popupWindow.showAsDropDown(tvTopTitle, 0, 0);
    }

    @OnClick
    void onClickTopLeft(){
        // Leaving the screen is handled by goBack from BaseActivity.
        goBack();
    }

}
