/*
 * Search screen for goods. On each resume it requests hot keywords from HotSearchApi on an io
 * thread and, back on the main thread, fills the flow layout with one tappable label per returned
 * goods name. It then loads the saved search history into the list. Enter in the text box, a hot
 * label and a history row all start a search the same way: they open GoodsListActivity with the
 * keyword under the "keywords" extra and finish this activity. Enter and hot labels also add the
 * keyword to the history stored through SPUtils, but a history row does not.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.HotSearchResult;
import com.dorsalio.ddb.service.HotSearchApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.views.FixGridLayout;
import com.dorsalio.ddb.utils.DensityUtil;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *找货--热门搜索跟历史搜索
 */

public class SearchActivity extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.search_top_et_search)
    EditText etKeyWords;//搜索关键词

    @BindView(R.id.search_iv_del_history_search)
    ImageView ivDelHistorySearch;//清空历史记录

    @BindView(R.id.search_fixlayout)
    FixGridLayout fixLayout;//流式布局

    @BindView(R.id.search_lv_content)
    ListView lvContent;

    /**
     * Last keyword set or typed. It is seeded from the "default_keyword" extra, emptied by the
     * cancel button and reread from the box when Enter is pressed.
     */
    private String keyword;
    /**
     * History shown in lvContent. The row click listener reads from this list by position, so it
     * must be the same list the adapter was given.
     */
    ArrayList<String> searchHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);

        fixLayout.setSpacing(10,12);

        // When the "default_keyword" extra is missing, getStringExtra yields null and keyword
        // stays null until the user types or cancels.
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra("default_keyword");
            etKeyWords.setText(keyword);
        }
        // Enter presses in the box are handled by onKey below.
        etKeyWords.setOnKeyListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so hot keywords and history are fetched again each time the screen
        // comes back to the front.
        loadHotSearches();
    }

    private void loadHotSearches() {
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because handleResult changes views.
        RetrofitClient.getInstance().createService(HotSearchApi.class).getHotSearch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseMessage) o);
            }

            public void handleResult(BaseMessage<HotSearchResult> result) {
                // When extractData yields null, the labels already shown are left untouched.
                HotSearchResult data = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "获取热门搜索列表");
                if (data != null) {
                    // Old labels are removed before new ones are added, so repeated resumes don't
                    // stack duplicates.
                    fixLayout.removeAllViews();
                    if (data.goods_list != null) {
                        for (int i=0;i<data.goods_list.size();i++) {
                            // Hot keywords use keywordClickListener, so tapping one records it in
                            // history before searching.
                            fixLayout.addView(createKeywordView(data.goods_list.get(i).goods_name, keywordClickListener));
                        }
                    }
                }
            }
        });
        // History is read right after subscribing rather than after the hot list arrives, so the
        // history list can appear before the labels do.
        searchHistory = SPUtils.getInstance().getSearchHistory(getApplicationContext());
        refreshHistory();
    }

    public TextView createKeywordView(String keyword, View.OnClickListener listener) {
        TextView keywordTextView = new TextView(getApplicationContext());
        // offset is 10dp in pixels and drives the side padding, the label height (3 × offset) and
        // the margins. The bottom margin uses integer division before multiplying: offset 15 gives
        // 15/10*12 = 12, while offset 20 gives 24.
        int offset = DensityUtil.dip2px(getApplicationContext(), 10);
        keywordTextView.setPadding(offset, 0, offset, 0);
        keywordTextView.setText(keyword);
        keywordTextView.setGravity(Gravity.CENTER_VERTICAL);
        keywordTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack40));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, offset*3);
        lp.setMargins(0, 0, offset, offset/10*12);
        keywordTextView.setLayoutParams(lp);
        keywordTextView.setBackgroundResource(R.drawable.bg_heat_search_item);
        keywordTextView.setOnClickListener(listener);
        return keywordTextView;
    }

    /**
     * Shared by every hot label; the keyword is the clicked label's own text.
     */
    View.OnClickListener keywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            saveAndSearch(tv.getText().toString());
        }
    };

    @OnClick(R.id.search_top_iv_btn_cancle_input)
    void onClickCancleInputKeyWord() {
        // Clears both the stored keyword and the box; the saved history is unchanged.
        keyword = "";
        etKeyWords.setText("");
    }

    @OnClick(R.id.search_iv_del_history_search)
    void onClickDelHistorySearch() {
        // The clear is persisted first, then an empty list replaces searchHistory so the screen
        // matches what is stored.
        SPUtils.getInstance().clearSearchHistory(getApplicationContext());
        ToastUtils.showToast(getApplicationContext(),"历史记录清空成功");
        searchHistory = new ArrayList<>();
        refreshHistory();

    }

    private void refreshHistory() {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // A new adapter is built on each call and wraps searchHistory itself, which keeps list
        // positions in step with the click listener below.
        ArrayAdapter historyAdapter = new ArrayAdapter(this, R.layout.textview_search_item, searchHistory);
        lvContent.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        // A history row opens results for its keyword without saving it again.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = searchHistory.get(position);
                Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                intent.putExtra("keywords", keyword);
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick(R.id.search_top_iv_btn_left)
    void onClickTopLeft() {
        goBack();
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter is consumed; any other key returns false so the EditText handles it as usual.
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Enter arrives as a down and an up event; search only once
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Surrounding spaces are trimmed before the keyword is saved and searched.
                    keyword = etKeyWords.getText().toString().trim();
                    saveAndSearch(keyword);
                }
                // Both the down and the up events are consumed, so the up event doesn't reach the
                // EditText either.
                consumed = true;
                break;
        }
        return consumed;
    }

    /**
     * The keyword is saved before launching, so it shows in history next time. finish removes this
     * screen, so Back from the results skips it.
     */
    private void saveAndSearch(String keyword) {
        SPUtils.getInstance().addSearchHistory(getApplicationContext(), keyword);
        Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
        intent.putExtra("keywords", keyword);
        startActivity(intent);
        finish();
    }
}
