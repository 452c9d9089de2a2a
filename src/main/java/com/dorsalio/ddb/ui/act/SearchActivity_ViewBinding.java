/*
 * Connects SearchActivity to its layout. Required views are looked up under source by id and
 * assigned to the activity's fields. The delete-history, cancel-input and back icons get
 * debouncing click listeners that call the matching activity methods. The cancel and back icons
 * have no activity field, so their views are kept only here, and unbind uses them to detach the
 * listeners. unbind may run once; a second call throws.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.FixGridLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewDelHistorySearch;

  /**
   * The activity keeps no field for this view, so this is the only handle unbind has for removing
   * its listener.
   */
  private View viewCancelInput;

  private View viewTopLeft;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etKeyWords = Utils.findRequiredViewAsType(source, R.id.search_top_et_search, "field 'etKeyWords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv_del_history_search, "field 'ivDelHistorySearch' and method 'onClickDelHistorySearch'");
    target.ivDelHistorySearch = Utils.castView(view, R.id.search_iv_del_history_search, "field 'ivDelHistorySearch'", ImageView.class);
    viewDelHistorySearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelHistorySearch();
      }
    });
    target.fixLayout = Utils.findRequiredViewAsType(source, R.id.search_fixlayout, "field 'fixLayout'", FixGridLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.search_lv_content, "field 'lvContent'", ListView.class);
    // The failure text names only the method, since no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.search_top_iv_btn_cancle_input, "method 'onClickCancleInputKeyWord'");
    viewCancelInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancleInputKeyWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_top_iv_btn_left, "method 'onClickTopLeft'");
    viewTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyWords = null;
    target.ivDelHistorySearch = null;
    target.fixLayout = null;
    target.lvContent = null;

    // Listeners are removed through the saved views, because the activity fields were nulled just
    // above and two of these views never had a field there.
    viewDelHistorySearch.setOnClickListener(null);
    viewDelHistorySearch = null;
    viewCancelInput.setOnClickListener(null);
    viewCancelInput = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
  }
}
