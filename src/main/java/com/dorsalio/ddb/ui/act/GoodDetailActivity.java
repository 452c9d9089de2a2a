/*
 * Shows one product's detail screen and lets the user change a quantity, add the product to the
 * cart, buy it, or redeem it with points. Intent extras pick the product id and whether it is a
 * points product, and that flag decides which layout blocks are visible and which action runs.
 * Each onResume fetches the detail off the main thread, stores it in goodDetailResult and fills
 * the name, HTML description, banner images, price or points, and cart badge. The buy and redeem
 * handlers do nothing until that result has arrived. A registered broadcast receiver closes the
 * screen when a payment success code comes in.
 */
package com.dorsalio.ddb.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddToCartResult;
import com.dorsalio.ddb.data.pojo.GoodDetailResult;
import com.dorsalio.ddb.service.GoodsDetailApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.ToastDialog;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WebViewUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情界面
 */
public class GoodDetailActivity extends BaseActivity {


    @BindView(R.id.good_detail_iv_top_left_back)
    ImageView ivTopBack;
    @BindView(R.id.good_detail_tv_Title)
    TextView tvTopTitle;
    @BindView(R.id.good_detail_bga_viewpager)
    BGABanner mBGABanner;
    @BindView(R.id.good_detail_name)
    TextView tvGoodName;
    @BindView(R.id.good_detail_web_detail)
    WebView webDetail;
    @BindView(R.id.good_detail_nums)
    TextView tvGoodNums;
    @BindView(R.id.good_detail_nums_add)
    TextView tvGoodNumsAdd;
    @BindView(R.id.good_detail_nums_sub)
    TextView tvGoodNumsSub;
    @BindView(R.id.good_detail_rly_good_normal)
    RelativeLayout rlyNormal;

    //积分商品组合
    @BindView(R.id.good_detail_rly_good_itergral)
    RelativeLayout rlyIntegral;

    @BindView(R.id.good_detail_id_ly_bottom_goods)
    LinearLayout lyBottomNormal;
    @BindView(R.id.good_detail_tv_bottom_integral_ok)
    TextView tvBottomIntegralOk;
    @BindView(R.id.good_detail_prive)
    TextView tvPrice;
    @BindView(R.id.good_detail_prive_vip)
    TextView tvPriceVip;
    @BindView(R.id.good_detail_rly_cart)
    RelativeLayout rlyCartButton;
    @BindView(R.id.good_detail_tv_cart_nums)
    TextView tvCartNum;
    @BindView(R.id.good_detail_prive_integral)
    TextView tvPointIntegral;
    /**
     * Chooses between the points layout and the normal price layout, and between the redeem button
     * and the buy/cart buttons.
     */
    private boolean isIntegral = false;  //默认是普通商品
    /**
     * When true, opening the cart from here also finishes this screen, so the user does not return
     * to this screen again behind the cart.
     */
    private boolean isFromCartActivity = false;//是否从购物车打开的详情
    /**
     * Stays null until the first successful load, and the buy and redeem handlers check it before
     * reading goods_info.
     */
    private GoodDetailResult goodDetailResult;
    /**
     * Zero means no id was passed, and initIntentData closes the screen in that case.
     */
    private int goodId = 0;
    private GoodsDetailApi goodsService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_detail);
        // Runs before binding because it only reads extras. finish() only schedules the close, so
        // the rest of onCreate still runs when the id is missing.
        initIntentData();
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. Must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // addGoodsToCart uses this service, and loadGoodDetail replaces it on every resume.
        goodsService = RetrofitClient.getInstance().createService(GoodsDetailApi.class);
        // Paired with the unregister in onDestroy, so the receiver is live for the whole life of
        // the activity.
        registerReceiver(payResultReceiver, new IntentFilter(MyConstant.BC_Aftre_WXPAY));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            isIntegral = getIntent().getBooleanExtra("is_integral", false);
            isFromCartActivity = getIntent().getBooleanExtra("isFromCartActivity", false);
            goodId = getIntent().getIntExtra("good_id", 0);
        }
        if (goodId == 0) {
            ToastUtils.showToast(getApplicationContext(), "无商品Id,无法加载商品详情!");
            finish();
        }
    }

    private void initViews() {
        // Shows exactly one of the two pairs. Points products show the points block and the redeem
        // button, and normal products show the price block and the bottom buy/cart bar.
        if (isIntegral) {
            rlyIntegral.setVisibility(View.VISIBLE);
            tvBottomIntegralOk.setVisibility(View.VISIBLE);

            lyBottomNormal.setVisibility(View.GONE);
            rlyNormal.setVisibility(View.GONE);
        } else {
            rlyIntegral.setVisibility(View.GONE);
            tvBottomIntegralOk.setVisibility(View.GONE);

            lyBottomNormal.setVisibility(View.VISIBLE);
            rlyNormal.setVisibility(View.VISIBLE);
        }
        // Each banner page is an ImageView filled by Glide from whatever model the list given to
        // setData in showDetail holds.
        mBGABanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide
                        .with(GoodDetailActivity.this)
                        .load(model)
                        .apply(GlideUtils.getRequestOptionsForGoodDetail())
                        .into((ImageView) itemView);
            }
        });
        ActivityUtils.initWebView(webDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the cart badge after the user comes back from
        // the cart screen.
        loadGoodDetail();
    }

    /**
     * 加载商品的详情
     */
    private void loadGoodDetail() {
        goodsService = RetrofitClient.getInstance().createService(GoodsDetailApi.class);
        goodsService.getGoodsDetail(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<GoodDetailResult>>() {
                    @Override
                    public void onNext(BaseMessage<GoodDetailResult> msg) {
                        showDetail(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        GoodDetailActivity.this.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GoodDetailActivity.this.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GoodDetailActivity.this.hideLoading();
                    }

                    public void showDetail(BaseMessage<GoodDetailResult> msg) {
                        // extractData returns null when the message carries no usable data, and
                        // then nothing on screen changes.
                        goodDetailResult = RetrofitClient.getInstance()
                                .extractData(getApplicationContext(), msg, "加载商品详情");
                        if (goodDetailResult != null) {
                            showCartNum(goodDetailResult.cart_num);
                            if (goodDetailResult.goods_info != null) {
                                tvGoodName.setText(goodDetailResult.goods_info.name);
                                // The description HTML goes through WebViewUtil.getNewContent with
                                // a host string before it is rendered. Both the base URL and the
                                // history URL are passed as null.
                                webDetail.loadDataWithBaseURL(null, WebViewUtil.getNewContent(goodDetailResult.goods_info.description, "http://mis.example"),
                                        "text/html", "UTF-8",
                                        null);
                                mBGABanner.setData(goodDetailResult.goods_info.turn_img, null);
                                if (isIntegral) {
                                    // The empty-string concatenation turns the value into text. A
                                    // bare int passed to setText would be read as a string
                                    // resource id.
                                    tvPointIntegral.setText(goodDetailResult.goods_info.point + "");
                                } else {
                                    tvPrice.setText(FormatUtil.formatPricePointsToTwoDecimal(goodDetailResult.goods_info.price));
                                    // Both prices go through the same two-decimal formatter. Only
                                    // the VIP price gets a currency sign added here.
                                    tvPriceVip.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(goodDetailResult.goods_info.vip_price));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加入购物车
     */
    private void addGoodsToCart() {
        // Unparseable text becomes 0, and the check below then skips the request entirely.
        int num = FormatUtil.fomatStrToInt(tvGoodNums.getText().toString(), 0);
        if (num != 0) {
            goodsService.addToCart(goodId, num)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<BaseMessage<AddToCartResult>>() {
                        @Override
                        public void onNext(BaseMessage<AddToCartResult> addMsg) {
                            showAddResult(addMsg);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            GoodDetailActivity.this.showLoading();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            GoodDetailActivity.this.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            GoodDetailActivity.this.hideLoading();
                        }

                        public void showAddResult(BaseMessage<AddToCartResult> addMsg) {
                            AddToCartResult addResult = RetrofitClient.getInstance().extractData(getApplicationContext(), addMsg, "加入购物车");
                            if (addResult != null) {
                                showCartNum(addResult.cart_num);
                                // The id is recorded locally only after the server call succeeds,
                                // so a failed add leaves the local record untouched.
                                SPUtils.getInstance().addGoodToCart(getApplicationContext(), goodId); //添加一个商品id到SP
                                new ToastDialog(GoodDetailActivity.this, "加入购物车成功", R.drawable.icon_dialog_assure).showAndDissLatter();
                            }

                        }
                    });
        }
    }

    /**
     * Any count of zero or less hides the badge. For example, 3 shows "3" and 0 hides it.
     */
    private void showCartNum(int num) {
        if (num > 0) {
            tvCartNum.setText(num + "");
            tvCartNum.setVisibility(View.VISIBLE);
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for the broadcast registered in onCreate. A missing code defaults to -1, and only
     * the success constant closes the screen.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int respCode = intent.getIntExtra(MyConstant.WXPAY_RespCode_key, -1);
                if (respCode == MyConstant.WXPAY_RespCode_success) {
                    finish();
                }
            }
        }
    };

    @OnClick
        //减
    void onClickGoodNumsSub() {
        // Keeps the quantity at 1 or more. For example, "2" becomes 1 and is shown, while "1"
        // gives 0 and is ignored.
        int newNum = FormatUtil.fomatStrToInt(tvGoodNums.getText().toString(), 0) - 1;
        if (newNum > 0) {
            tvGoodNums.setText(newNum + "");
        }
    }

    @OnClick
    void onClickGoodNumsAdd() {
        // For example, "1" becomes 2 and is shown. Unparseable text parses as 0 and gives 1, which
        // fails the check, so the text stays as it was.
        int newNum = FormatUtil.fomatStrToInt(tvGoodNums.getText().toString(), 0) + 1;
        if (newNum > 1) {
            tvGoodNums.setText(newNum + "");
        }
    }

    @OnClick
    void onClickCart() {
        // The login check guards the cart, buy, add and redeem actions, and the screen acts only
        // when the user is logged in.
        if (ActivityUtils.checkIsLoginAndGoLogin(this)) {
            startActivity(new Intent(this, CartActivity.class));
            if (isFromCartActivity) {
                finish();
            }
        }
    }

    @OnClick
        //购买
    void onClickBuy() {
        //判断用户是否登录了
        if (ActivityUtils.checkIsLoginAndGoLogin(this)) {
            // details not loaded yet
            if (goodDetailResult == null || goodDetailResult.goods_info == null) {
                return;
            }
            // whichFra 41 and buyType 1 are passed to SecondActivity unchanged. The quantity is
            // read from the text at the moment of the click.
            Intent intent = new Intent(this, SecondActivity.class);
            intent.putExtra("whichFra", 41);
            intent.putExtra("buyType", 1);
            intent.putExtra("goods_id", goodDetailResult.goods_info.goods_id);
            intent.putExtra("goods_num", FormatUtil.fomatStrToInt(tvGoodNums.getText().toString(), 0));
            startActivity(intent);
        }
    }

    @OnClick
    void onClickAddToCart() {
        if (ActivityUtils.checkIsLoginAndGoLogin(this)) {
            addGoodsToCart();
        }
    }

    @OnClick
    void onClickTopLeft() {
        finish();
    }

    @OnClick
        //积分兑换按钮(积分商品)
    void onIntegralOkClick() {
        if (ActivityUtils.checkIsLoginAndGoLogin(this)) {
            // details not loaded yet
            if (goodDetailResult == null || goodDetailResult.goods_info == null) {
                return;
            }
            Intent intent = new Intent(this, SecondActivity.class);
            intent.putExtra("whichFra", 41);
            // Same launch as onClickBuy, except buyType is 3 for points redemption.
            intent.putExtra("buyType", 3);
            intent.putExtra("goods_id", goodDetailResult.goods_info.goods_id);
            intent.putExtra("goods_num", FormatUtil.fomatStrToInt(tvGoodNums.getText().toString(), 0));
            startActivity(intent);
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Back always closes this screen, and returning true reports the press as handled to
        // BaseActivity.
        finish();
        return true;
    }
}
