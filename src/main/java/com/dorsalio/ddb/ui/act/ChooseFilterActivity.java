/*
 * Lets the user pick a goods class and a price range, starting from values the caller passes in,
 * and returns the choice as result extras on confirm or on back. The class grid's adapter holds
 * the selected class id. initViews seeds it, onClickReset clears it and onClickOk reads it back.
 */
package com.dorsalio.ddb.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.ClassBean;
import com.dorsalio.ddb.ui.adapter.ClassFilterAdapter;
import com.dorsalio.ddb.utils.FormatUtil;

import java.util.ArrayList;

public class ChooseFilterActivity extends BaseActivity {
  @BindView(R.id.choose_filter_gv_class_ids) GridView gvClass;
  @BindView(R.id.choose_filter_et_min_price) EditText etMinPrice;
  @BindView(R.id.choose_filter_et_max_price) EditText etMaxPrice;
  @BindView(R.id.choose_filter_tv_reset) TextView tvReset;
  @BindView(R.id.choose_filter_tv_ok) TextView tvOk;

  private ClassFilterAdapter classAdapter;
  private ArrayList<ClassBean> classList;
  /**
   * 0 is both the default when the extra is absent and the value that reset sets.
   */
  private int selectedClassId;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_choose_filter);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    if (getIntent() != null) {
      selectedClassId =
          getIntent().getIntExtra(GoodsListActivity.EXTRA_CLASS_SELECTED_ID, 0);
      int minPrice = getIntent().getIntExtra(GoodsListActivity.EXTRA_MIN_PRICE, 0);
      int maxPrice = getIntent().getIntExtra(GoodsListActivity.EXTRA_MAX_PRICE, 0);
      // A zero price leaves its box empty, so a range returned as 0 shows as blank when the screen
      // opens again.
      if (minPrice != 0) etMinPrice.setText(minPrice + "");
      if (maxPrice != 0) etMaxPrice.setText(maxPrice + "");

      classList = getIntent().getParcelableArrayListExtra(GoodsListActivity.EXTRA_CLASS_DATA_LIST);
    }
    classAdapter = new ClassFilterAdapter(getApplicationContext(), classList, selectedClassId);
    gvClass.setAdapter(classAdapter);
  }

  @OnClick(R.id.choose_filter_tv_reset) void onClickReset() {
    etMinPrice.setText("");
    etMaxPrice.setText("");
    selectedClassId = 0;
    // The selection lives in the adapter; it is pushed there and the grid is redrawn.
    classAdapter.setSelectedClassId(selectedClassId);
    classAdapter.notifyDataSetChanged();
    gvClass.invalidate();
    etMinPrice.clearFocus();
    etMaxPrice.clearFocus();
  }

  @OnClick(R.id.choose_filter_tv_ok) void onClickOk() {
    Intent intent = new Intent();
    // Each box is parsed with 0 as the fallback argument, the same zero that initViews shows as an
    // empty box.
    intent.putExtra(GoodsListActivity.EXTRA_MIN_PRICE_RESULT,
        FormatUtil.fomatStrToInt(etMinPrice.getText().toString(), 0));
    intent.putExtra(GoodsListActivity.EXTRA_MAX_PRICE_RESULT,
        FormatUtil.fomatStrToInt(etMaxPrice.getText().toString(), 0));
    selectedClassId = classAdapter.getSelectedClassId();
    intent.putExtra(GoodsListActivity.EXTRA_CLASS_ID_RESULT,
        classAdapter.getSelectedClassId());
    // The extras travel with RESULT_CANCELED as the result code, and the caller's result handler
    // receives them under that code.
    setResult(Activity.RESULT_CANCELED, intent);
    finish();
  }

  // Going back also hands the current filter to the caller.
  @Override
  protected boolean onBackIntercept() {
    onClickOk();
    return true;
  }
}
