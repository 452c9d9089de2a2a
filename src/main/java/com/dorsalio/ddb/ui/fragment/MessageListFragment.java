/*
 * Shows the user's messages in a paged ListView inside a pull-to-refresh frame, where pulling down
 * reloads page 1 and pulling up asks for the next page. Every load goes through loadMessages,
 * which requests page pageNo on an IO thread and handles the reply on the main thread. The page
 * number in the reply overwrites pageNo. Its list then either replaces the shared messages list
 * (page 1) or is appended to it, and the adapter is either created or told to redraw. The refresh
 * indicator closes when the request completes or fails.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PageOfData;
import com.dorsalio.ddb.data.pojo.MyMessageResult;
import com.dorsalio.ddb.data.pojo.MyMsgBean;
import com.dorsalio.ddb.service.MyMessageApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.MsgAdapter;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListFragment extends CommonFragment {
    View rootView;
    PtrFrameLayout ptrLayout;
    ListView listView;
    MyMessageApi messageService;
    /**
     * Last extracted reply; its page data decides whether a pull up may ask for another page.
     */
    MyMessageResult result;
    ArrayList<MyMsgBean> messages;
    MsgAdapter adapter;

    /**
     * Page to request next; a refresh sets it to 1, and each usable reply replaces it with the
     * page number the server reports.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreations, so the layout, service and pull handlers are
        // set up once per fragment instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fra_msg, null);
            ptrLayout = (PtrFrameLayout) rootView.findViewById(R.id.msg_ptr);
            listView = (ListView) rootView.findViewById(R.id.msg_lv);
            messageService = RetrofitClient.getInstance().createService(MyMessageApi.class);
            initPtrView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while still on the first page, so coming back after paging further keeps
        // the loaded pages instead of resetting to page 1.
        if(pageNo == 1) {
            loadMessages();
        }
    }

    private void initPtrView() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity().getApplicationContext());
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity().getApplicationContext());
        ptrLayout.setFooterView(footer);
        ptrLayout.addPtrUIHandler(footer);

        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Without an earlier list or page data there is nothing to continue from, so a
                // pull up falls back to loading page 1.
                if(messages != null && result != null && result.page != null) {
                    PageOfData page = result.page;
                    // Example: at page 2 of page_total 3, it requests page 3. At page 3 of 3, no
                    // request is sent, so the footer is closed here after the toast.
                    if(page.page < page.page_total) {
                        ++pageNo;
                        loadMessages();
                    } else {
                        ToastUtils.showToast(getActivity().getApplicationContext(), "没有更多数据了");
                        ptrLayout.refreshComplete();
                    }

                } else {
                    pageNo = 1;
                    loadMessages();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        messageService.getMyMessages(pageNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object resObj) {
                        handleResult((BaseMessage<MyMessageResult>)resObj);
                    }

                    public void handleResult(BaseMessage<MyMessageResult> message) {
                        // Drops the reply once the fragment has no activity, since every later
                        // step needs one.
                        if (getActivity() == null) return;
                        result = RetrofitClient.getInstance()
                                .extractData(getActivity().getApplicationContext(), message, "获取消息列表");
                        if(result != null && result.page != null) {
                            // Taking the server's page number keeps pageNo in step with the data
                            // actually shown, including after a fallback to page 1.
                            MessageListFragment.this.pageNo = result.page.page;

                            // A page-1 response replaces the list contents and later pages are
                            // appended; the list object is created on the first page-1 response.
                            if(pageNo == 1) {
                                if(messages == null) {
                                    messages = new ArrayList<>();
                                } else {
                                    messages.clear();
                                }

                                if(result.message_list != null && result.message_list.size() != 0) {
                                    messages.addAll(result.message_list);
                                } else {
                                    ToastUtils.showToast(getActivity().getApplicationContext(), "暂无消息");
                                }
                            } else if(result.message_list != null) {
                                messages.addAll(result.message_list);
                            }

                            // The adapter holds the same messages list, so later loads only need
                            // notifyDataSetChanged.
                            if(adapter == null) {
                                adapter = new MsgAdapter(messages, getActivity().getApplicationContext());
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Scrolls back to the top after a page-1 response; appended pages keep
                            // the scroll position.
                            if(pageNo == 1) {
                                listView.setSelection(0);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the header or footer on both completion and error, so the pull
                        // indicator never stays open after a request.
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrLayout.refreshComplete();
                    }
                });
    }
}
