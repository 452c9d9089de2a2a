/*
 * Shows the shopping cart as a pull-to-refresh list and lets the user pick items, change
 * quantities, delete rows and start checkout with the picked cart ids. Every server reply that
 * changes the cart ends in loadCartData, which refills cartList so the adapter built once in
 * initAdapter shows the new rows. The selection is a comma-terminated id string kept in one of two
 * places: a persisted store reached through SPUtils in normal mode, or the adapter's own string in
 * edit mode. updateTotalPrice reads whichever one editMode points at. The quantity and delete
 * calls use the cartService that loadCartData assigns, so a load must have run first; onResume
 * starts one while the list is empty.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CartBean;
import com.dorsalio.ddb.data.pojo.CartListResult;
import com.dorsalio.ddb.service.GoodsCartApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.CartAdapter;
import com.dorsalio.ddb.utils.AlertDialogUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GsonUtil;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartActivity extends BaseActivity implements CartAdapter.CartCallback {

  @BindView(R.id.cart_btn_right_text) TextView tvRightText;
  @BindView(R.id.cart_ly_isvip) LinearLayout lyIsVip;
  @BindView(R.id.cart_lv) ListView listView;
  @BindView(R.id.cart_list_ptr) protected PtrFrameLayout ptrFrameLayout;
  @BindView(R.id.cart_check_all) public CheckBox cbCheckAll;
  @BindView(R.id.cart_total_price) TextView tvTotalPrice;
  @BindView(R.id.cart_tv_ok) TextView tvBtnOK;
  @BindView(R.id.cart_rly_total_infos) RelativeLayout rlyTotalInfos;

  GoodsCartApi cartService;

  /**
   * Cleared and refilled in loadCartData rather than replaced; the positions that adapter
   * callbacks hand back index into this list.
   */
  ArrayList<CartBean> cartList = new ArrayList<>();
  private CartAdapter adapter;

  /**
   * editMode decides where the selection lives and whether totals are shown; savedAllChecked holds
   * the all-checked state for the length of an edit session.
   */
  private boolean editMode = false;
  private boolean isVip = false;
  private boolean allChecked = false;
  private boolean savedAllChecked = false;
  /**
   * Recomputed only outside edit mode, as the sum over selected rows of goods_num times price, or
   * times vip_price for VIP users.
   */
  private long totalPrice = 0;
  private int selectedCount = 0;

  /**
   * Ids of the latest delete request, kept so its reply can drop them from the persisted
   * selection.
   */
  ArrayList<Integer> deletedIds = new ArrayList<>();

  @OnClick(R.id.cart_btn_top_left) void onTopLeftBackClick() {
    onBackIntercept();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fra_cart);
    ButterKnife.bind(this);
    initViews();
    initAdapter();
  }

  private void initViews() {
  }

  private void initAdapter() {
    // isVip is still false here; the real status arrives with the first load and is passed on
    // through setVip.
    adapter = new CartAdapter(cartList, isVip, getApplicationContext(), this);
    listView.setAdapter(adapter);
    PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
    ptrFrameLayout.setHeaderView(header);
    ptrFrameLayout.addPtrUIHandler(header);
    // Pulling the list down reloads the cart; the load's subscriber calls refreshComplete to close
    // the header.
    ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        loadCartData();
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Loads only when the list is empty, so coming back from another screen keeps the rows already
    // shown; later changes arrive through pull-to-refresh or the reload that follows each
    // successful server edit.
    if (cartList == null || cartList.size() == 0)
      loadCartData();
  }

  private void loadCartData() {
    cartService = RetrofitClient.getInstance().createService(GoodsCartApi.class);
    cartService.getCartList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber(CartActivity.this) {
          @Override public void onNext(Object o) {
            handleResponse((BaseMessage<CartListResult>) o);
          }

          public void handleResponse(BaseMessage<CartListResult> msg) {
            CartListResult data = RetrofitClient.getInstance()
                .extractData(CartActivity.this.getApplicationContext().getApplicationContext(), msg,
                    "获取购物车列表");
            // The reset happens before the data is checked, so old rows never survive a reload,
            // whatever the reply holds.
            cartList.clear();
            isVip = false;
            if (data != null) {
              // Only a vip_status of 1 turns on VIP pricing; any other value leaves it off.
              if (data.vip_status == 1) {
                isVip = true;
              }
              lyIsVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
              if (data.list != null)
                cartList.addAll(data.list);
              adapter.setVip(isVip);
              adapter.notifyDataSetChanged();
              if (cartList.size() == 0) {
                ToastUtils.showToast(CartActivity.this.getApplicationContext(), "您还没有添加过购物车，快去添加一个吧~");
              }
              // Run after the list changes so the stored selection is matched against the new
              // rows; ids that are no longer listed simply stop counting.
              updateTotalPrice();
            } else {
              // An error reply leaves the list emptied and VIP off, so both are redrawn too.
              lyIsVip.setVisibility(View.GONE);
              adapter.setVip(isVip);
              adapter.notifyDataSetChanged();
              updateTotalPrice();
            }
          }

          // Both ending paths close the refresh header, so a failed load does not leave the list
          // stuck refreshing.
          @Override public void onCompleted() {
            super.onCompleted();
            ptrFrameLayout.refreshComplete();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            ptrFrameLayout.refreshComplete();
          }
        });
  }

  // In edit mode the selection lives in the adapter; otherwise it is persisted and drives the totals.
  private void updateTotalPrice() {
    // allChecked becomes true only when every row of a non-empty list is selected, so an empty
    // cart always shows the box unchecked.
    allChecked = false;
    String selectedIds = "";
    if (editMode) {
      selectedIds = adapter.getSelectedIds();
    } else {
      // The counters are reset only here, so in edit mode the last normal-mode totals stay
      // untouched.
      selectedCount = 0;
      totalPrice = 0;
      selectedIds = SPUtils.getInstance().getCartSeletcedIds(getApplicationContext());
    }
    if (StringUtils.checkIsNotNullStr(selectedIds)
        && cartList.size() > 0) {
      int checkCount = 0;
      for (int i = 0; i < cartList.size(); i++) {
        // Example: rows (id 5, goods_num 2, price 300) and (id 8, goods_num 1, price 150) with
        // selection "5,". That gives checkCount 1, selectedCount 2 and totalPrice 600, and
        // allChecked stays false because 1 is not 2.
        if (SPUtils.isCartSelected(selectedIds, cartList.get(i).id)) {
          checkCount++;
          if (!editMode) {
            int num = cartList.get(i).goods_num;
            selectedCount += num;
            if (isVip) {
              totalPrice += num * cartList.get(i).vip_price;
            } else {
              totalPrice += num * cartList.get(i).price;
            }
          }
        }
      }

      if (checkCount == cartList.size()) allChecked = true;
    } else {
      // With no selection or no rows, only totalPrice needs zeroing here; outside edit mode
      // selectedCount was already zeroed above.
      totalPrice = 0;
    }
    if (!editMode) {
      // Only normal mode writes the total and the checkout label; edit mode refreshes just the
      // check-all box.
      tvTotalPrice.setText(FormatUtil.formatPricePointsToTwoDecimal(totalPrice));
      tvBtnOK.setText(buildCheckoutText(selectedCount));
    }
    cbCheckAll.setChecked(allChecked);
  }

  private String buildCheckoutText(int count) {
    return "结算(" + count + ")";
  }

  /**
   * The adapter calls this when a row's box flips. The row's id is added to or removed from the
   * selection for the current mode, and then the totals and check-all are recomputed.
   */
  @Override public void onCheckChanged(int position, boolean isChecked) {
    String selectedIds = adapter.getSelectedIds();
    if (editMode) {
      String newIdStr = "";
      if (isChecked) {
        newIdStr = SPUtils.getNewIdsAftreAdd(selectedIds, cartList.get(position).id);
      } else {
        newIdStr = SPUtils.getNewIdsAftreRemove(selectedIds, "" + cartList.get(position).id);
      }
      // A null result leaves the adapter's selection as it was.
      if (newIdStr != null)
        adapter.setSelectedIds(newIdStr);
    } else {
      if (isChecked) {
        SPUtils.getInstance().addGoodToCart(getApplicationContext(), cartList.get(position).id);
      } else {
        SPUtils.getInstance().removeGoodFromCart(getApplicationContext(),
            "" + cartList.get(position).id);
      }
    }
    updateTotalPrice();
  }

  @Override public void onIncreaseClick(final int position, final CheckBox cbCheck) {
    // Sends goods_num plus one; the count on screen changes only with the reload that follows a
    // successful reply.
    cartService.updateCartNum(cartList.get(position).id, cartList.get(position).goods_num + 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber(CartActivity.this) {
          @Override public void onStart() {
            super.onStart();
            CartActivity.this.showLoading();
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseMessage) o);
          }

          @Override public void onCompleted() {
            super.onCompleted();
            CartActivity.this.dismissLoading();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            CartActivity.this.dismissLoading();
          }

          public void handleResponse(BaseMessage msg) {
            RetrofitClient.getInstance()
                .extractData(CartActivity.this.getApplicationContext(), msg, "购物车数量-加");
            // Only a reply code of 1001 counts as success. The changed row is then selected in the
            // stored ids and on its check box before the cart reloads.
            if (msg != null && msg.code == 1001) {
              onCheckChanged(position, true);
              cbCheck.setChecked(true);
              loadCartData();
            }
          }
        });
  }

  @Override public void onDecreaseClick(final int position, final CheckBox cbCheck) {
    int num = cartList.get(position).goods_num;
    // At a count of 1 a decrement would reach zero, so a dialog offers to delete the row through
    // removeItem instead.
    if (num == 1) {
      new AlertDialogUtils(this).builder()
          .setContent("购买数量不能小于1，您是想从购物车中删除该物品吗？")
          .setLeft("取消")
          .setRight("删除", R.color.colorWhite, R.drawable.bg_alert_dialog_bottom_blue_right,
              new View.OnClickListener() {
                @Override public void onClick(View v) {
                  removeItem(position);
                }
              })
          .showDialog();
    } else {
      // Same flow as onIncreaseClick but with goods_num minus one, including the selection and the
      // reload on success.
      cartService.updateCartNum(cartList.get(position).id, num - 1)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ResultSubscriber() {
            @Override public void onStart() {
              super.onStart();
              CartActivity.this.showLoading();
            }

            @Override public void onNext(Object o) {
              handleResponse((BaseMessage) o);
            }

            @Override public void onCompleted() {
              super.onCompleted();
              CartActivity.this.dismissLoading();
            }

            @Override public void onError(Throwable e) {
              super.onError(e);
              CartActivity.this.dismissLoading();
            }

            public void handleResponse(BaseMessage msg) {
              RetrofitClient.getInstance()
                  .extractData(CartActivity.this.getApplicationContext(), msg, "购物车数量-减");
              if (msg != null && msg.code == 1001) {
                onCheckChanged(position, true);
                cbCheck.setChecked(true);
                loadCartData();
              }
            }
          });
    }
  }

  @Override public void onImageClick(int position) {
    Intent intent = new Intent(CartActivity.this, GoodDetailActivity.class);
    // The detail screen gets goods_id, not the cart row's id that the other calls use.
    intent.putExtra("good_id", cartList.get(position).goods_id);
    intent.putExtra("isFromCartActivity", true);
    startActivity(intent);
  }

  @OnClick(R.id.cart_btn_right_text) public void onClickRightText() {
    // Entering edit mode stores allChecked and starts the adapter with an empty selection, so
    // delete picks stay apart from checkout picks. Leaving it restores the stored state and
    // recomputes the totals.
    editMode = !editMode;
    if (editMode) {
      savedAllChecked = allChecked;
      allChecked = false;
      cbCheckAll.setChecked(allChecked);
      // INVISIBLE hides the totals bar but keeps its space, so the list does not shift.
      rlyTotalInfos.setVisibility(View.INVISIBLE);
      adapter.setSelectedIds("");
    } else {
      allChecked = savedAllChecked;
      cbCheckAll.setChecked(allChecked);
      rlyTotalInfos.setVisibility(View.VISIBLE);
      updateTotalPrice();
    }
    tvRightText.setText(editMode ? "完成" : "编辑");
    tvBtnOK.setText(editMode ? "删除" : ("结算（" + selectedCount + "）"));
    // Tells the adapter which selection to show; notifyDataSetChanged then redraws the box on
    // every row.
    adapter.setUseSelectedIds(editMode);
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.cart_tv_ok) public void onClickBtnOk() {
    if (editMode) {
      // If no id parses, deleteGoods is not reached, so neither a request nor a message follows.
      ArrayList<Integer> selectedIds = parseIds(adapter.getSelectedIds());
      if (selectedIds != null) deleteGoods(selectedIds);
    } else {
      ArrayList<Integer> selectedIds =
          parseIds(SPUtils.getInstance().getCartSeletcedIds(getApplicationContext()));
      // Checkout needs at least one persisted id; the parsed list goes to the next screen as the
      // cart_ids extra.
      if (selectedIds == null || selectedIds.size() == 0) {
        ToastUtils.showToast(getApplicationContext(), "请先勾选您要结算的商品~");
      } else {
        Intent intent = new Intent(this, SecondActivity.class);
        intent.putExtra("whichFra", 41);
        intent.putExtra("buyType", 2);
        intent.putExtra("cart_ids", selectedIds);
        startActivity(intent);
      }
    }
  }

  // Turns a comma-terminated id string ("1,2,") into a list of ids.
  ArrayList<Integer> parseIds(String selectedIds) {
    // Example: "3,7," loses its final comma and becomes "[3,7]" for parseIdList. A string without
    // the trailing comma, or an empty one, gives null.
    if (StringUtils.checkIsNotNullStr(selectedIds) && selectedIds.endsWith(",")) {
      return parseIdList(
          "[" + selectedIds.substring(0, selectedIds.length() - 1) + "]");
    }
    return null;
  }

  @OnClick(R.id.cart_check_all) public void onClickCheckAll() {
    String ids = "";
    // Builds the same comma-terminated form from every row, so ids 3 and 7 give "3,7,"; an empty
    // cart gives an empty string.
    for (int i = 0; i < cartList.size(); i++) {
      ids += cartList.get(i).id + ",";
    }
    if (editMode) {
      if (cbCheckAll.isChecked()) {
        adapter.setSelectedIds(ids);
      } else {
        adapter.setSelectedIds("");
      }
    } else {
      // The box has already toggled when this click handler runs, so isChecked gives the new
      // state.
      if (cbCheckAll.isChecked()) {
        SPUtils.getInstance().setCartSelectedIds(getApplicationContext(), ids);
      } else {
        SPUtils.getInstance().setCartSelectedIds(getApplicationContext(), "");
      }
      updateTotalPrice();
    }
    adapter.notifyDataSetChanged();
  }

  private ArrayList<Integer> parseIdList(String idsStr) {
    ArrayList<Integer> ids = null;
    // Three characters is the shortest bracketed list, as in "[7]". Shorter input, or a parse that
    // yields no ids, returns null, so callers never get an empty list.
    if (idsStr != null && idsStr.length() >= 3) {
      ids = GsonUtil.getIntegerListFromStr(idsStr);
      if (ids == null || ids.size() == 0) ids = null;
    }
    return ids;
  }

  private void removeItem(int position) {
    ArrayList<Integer> ids = new ArrayList<>();
    ids.add(cartList.get(position).id);
    deleteGoods(ids);
  }

  private void deleteGoods(final ArrayList<Integer> ids) {
    if (ids == null || ids.size() == 0) {
      ToastUtils.showToast(getApplicationContext(), "删除商品需先选中商品，请勾选您要从购物车中删除的商品~");
      return;
    }
    deletedIds.clear();
    deletedIds.addAll(ids);
    // The ids leave the persisted selection before the request is sent, whatever its outcome.
    SPUtils.getInstance().removeGoodsFromCart(getApplicationContext(), ids);
    // ids.toString() sends the list in ArrayList form, such as "[3, 7]".
    cartService.deleteCartGoods(ids.toString())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber() {
          @Override public void onStart() {
            super.onStart();
            CartActivity.this.showLoading();
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseMessage) o);
          }

          @Override public void onCompleted() {
            super.onCompleted();
            CartActivity.this.dismissLoading();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            CartActivity.this.dismissLoading();
          }

          public void handleResponse(BaseMessage msg) {
            RetrofitClient.getInstance()
                .extractData(CartActivity.this.getApplicationContext(), msg, "删除购物车商品");
            // Runs for any reply; only code 1001 leads to a reload.
            savedAllChecked = false;
            SPUtils.removeIdsArr(CartActivity.this.getApplicationContext(), deletedIds);
            if (msg != null && msg.code == 1001) {
              loadCartData();
            }
          }
        });
  }
}
