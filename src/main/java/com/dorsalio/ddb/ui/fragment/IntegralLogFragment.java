/*
 * Shows the user's point total and a paged list of point records, with pull-down refresh and
 * pull-up loading. loadLog(page) fetches one page: page 1 clears logItems before appending, and
 * later pages only append. The adapter holds that same list, so notifyDataSetChanged shows each
 * change. The page field holds the last page loaded and logResult holds the last response;
 * onLoadMoreBegin reads both to decide whether another page exists.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.IntegralLogItemBean;
import com.dorsalio.ddb.data.pojo.IntegralLogResult;
import com.dorsalio.ddb.service.IntegralLogApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.PointLogAdapter;
import com.dorsalio.ddb.ui.views.NoSlideListView;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralLogFragment extends CommonFragment {

    View contentView;
    private TextView userPointView;
    private NoSlideListView listView;
    private PtrFrameLayout refreshLayout;
    private PointLogAdapter adapter;
    IntegralLogResult logResult;
    private IntegralLogApi logService;
    /**
     * Handed to PointLogAdapter and changed in place rather than replaced, so the adapter always
     * sees the current records.
     */
    private ArrayList<IntegralLogItemBean> logItems = new ArrayList<>();
    /**
     * Starts at 1 and is set only after a page loads with usable data, so a failed request keeps
     * the previous value.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fra_point_log_list, null);

            listView = (NoSlideListView) contentView.findViewById(R.id.point_log_list_lv_content);
            userPointView = (TextView) contentView.findViewById(R.id.point_log_list_tv_user_point);
            refreshLayout = (PtrFrameLayout) contentView.findViewById(R.id.point_log_list_ptr);
            logService = RetrofitClient.getInstance()
                    .createService(IntegralLogApi.class);
            initList();
        }
        return contentView;
    }

    private void initList() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity().getApplicationContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity().getApplicationContext());
        refreshLayout.setFooterView(footer);
        refreshLayout.addPtrUIHandler(footer);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // Without an earlier response there is no page count, so a pull-up starts over
                // from page 1.
                if (logItems == null || logResult == null
                        || logResult.page == null) {
                    loadLog(1);
                    return;
                }

                PageOfData page = logResult.page;
                // With page 2 of page_total 3 loaded, the next request asks for page 3. At page 3
                // of 3 no request is sent, so the toast is shown and the pull-up is closed right
                // here.
                if (page.page < page.page_total)
                {
                    loadLog(IntegralLogFragment.this.page + 1);
                }
                else {
                    ToastUtils.showToast(getActivity().getApplicationContext(), "没有更多数据了");
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadLog(1);
            }
        });

        adapter = new PointLogAdapter(logItems, getActivity().getApplicationContext());

        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while page is 1, so returning after loading further pages keeps the longer
        // list.
        if (page == 1)
            loadLog(1);
    }

    /**
     * The parameter shadows the page field; the field is written from it only when the response
     * yields data.
     */
    private void loadLog(final int page)
    {
        logService.getPointLog(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                onLogReceived((BaseMessage<IntegralLogResult>)o);
            }

            public void onLogReceived(BaseMessage<IntegralLogResult> logResultBaseMessage) {
                logResult = RetrofitClient.getInstance().extractData(getActivity(), logResultBaseMessage, "获取积分记录列表");

                // A null extraction leaves the point total, the list and the page field unchanged.
                if(logResult == null) {
                    return;
                }

                userPointView.setText(logResult.user_point + "积分");
                // remember the page that was loaded last
                IntegralLogFragment.this.page = page;
                // Loading page 1 replaces the list, and any other page is appended. An empty page
                // adds nothing but still counts as the last page loaded.
                if (IntegralLogFragment.this.page == 1)
                    logItems.clear();
                if (logResult.point_log != null && logResult.point_log.size() != 0)
                    logItems.addAll(logResult.point_log);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // refreshLayout.refreshComplete() runs on completion and on error alike, so every request ends
                // the same way whether or not it succeeded.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.refreshComplete();
            }
        });
    }
}
