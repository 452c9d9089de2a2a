/*
 * Shows one of many screens inside a single activity, chosen by the integer extra "whichFra" of
 * the launching Intent. onCreate binds the title-bar views and then calls loadFragment.
 * loadFragment's switch creates a CommonFragment, copies that screen's Intent extras into its
 * arguments Bundle and styles the title bar through applyTitleBar. It then places the fragment in
 * the content container. The chosen fragment stays in currentFragment, which the title bar's right
 * button and both back paths consult, so the top-left icon and system back behave the same way.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.ui.fragment.AboutUsFragment;
import com.dorsalio.ddb.ui.fragment.CommonFragment;
import com.dorsalio.ddb.ui.fragment.CommonPayFragment;
import com.dorsalio.ddb.ui.fragment.CardOrderPayFragment;
import com.dorsalio.ddb.ui.fragment.ServiceOrderPayFragment;
import com.dorsalio.ddb.ui.fragment.CouponBuyAnXinSuccessFra;
import com.dorsalio.ddb.ui.fragment.CouponBuyFragment;
import com.dorsalio.ddb.ui.fragment.EditUserCouponInfoFragment;
import com.dorsalio.ddb.ui.fragment.FeedBackFragment;
import com.dorsalio.ddb.ui.fragment.GoodOrderConfirmFragment;
import com.dorsalio.ddb.ui.fragment.IntegralChargeFragment;
import com.dorsalio.ddb.ui.fragment.IntegralGoodsListFra;
import com.dorsalio.ddb.ui.fragment.IntegralLogFragment;
import com.dorsalio.ddb.ui.fragment.MessageListFragment;
import com.dorsalio.ddb.ui.fragment.OilCardFragment;
import com.dorsalio.ddb.ui.fragment.OrderDetailOfGoodFragment;
import com.dorsalio.ddb.ui.fragment.OrderDetailOfServiceFragment;
import com.dorsalio.ddb.ui.fragment.OrderSuccessChargeIntegralFra;
import com.dorsalio.ddb.ui.fragment.OrderSuccessGoodFra;
import com.dorsalio.ddb.ui.fragment.OrderSuccessServiceFra;
import com.dorsalio.ddb.ui.fragment.OrderSuccessVipFra;
import com.dorsalio.ddb.ui.fragment.PayIntegralChargeFragment;
import com.dorsalio.ddb.ui.fragment.ServiceAddrFragment;
import com.dorsalio.ddb.ui.fragment.ServiceConfirmFragment;
import com.dorsalio.ddb.ui.fragment.ServiceDetailFragment;
import com.dorsalio.ddb.ui.fragment.ServiceListFragment;
import com.dorsalio.ddb.ui.fragment.VipBuyFragment;
import com.dorsalio.ddb.ui.fragment.WebViewFragment;
import com.dorsalio.ddb.ui.fragment.usercenter.AddEditAddressFragment;
import com.dorsalio.ddb.ui.fragment.usercenter.AddressManageFragment;
import com.dorsalio.ddb.ui.fragment.usercenter.ChooseAddressFragment;
import com.dorsalio.ddb.ui.fragment.usercenter.VipCouponListFragment;
import com.dorsalio.ddb.utils.StringUtils;

/**
 * A screen is opened by putting "whichFra" plus that screen's extras on an Intent for this
 * activity. A value no case lists leaves only the layout's default title bar and an empty content
 * area.
 */
public class SecondActivity extends BaseActivity {

    /**
     * The four views below are filled by ButterKnife.bind in onCreate and are null before that, so
     * no title helper may run earlier.
     */
    @BindView(R.id.second_rly_top)
    RelativeLayout rlyTop;

    @BindView(R.id.second_tv_title)
    TextView tvTitle;

    @BindView(R.id.second_btn_top_left)
    ImageView ivLeftBack;

    @BindView(R.id.second_btn_right_text)
    Button btnRightText;

    /**
     * Stays null when whichFra matches no case, or when case 36 finds no address. onClickLeftBack
     * then just finishes, and applyTitleBar must not be asked for right text while it is null.
     */
    CommonFragment currentFragment;//当前加载的Fragment


    /**
     * Order matters here. The layout must be set before bind can find the views, and bind must
     * come before loadFragment because the title helpers write to the bound fields. loadFragment
     * runs on every creation, including recreation with a saved state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second);
        ButterKnife.bind(this);
        loadFragment();
    }

    private void loadFragment() {

        Intent intent = getIntent();
        // A missing "whichFra" reads as 0, which matches no case, so the default branch leaves
        // currentFragment null. Each case copies extras under the same keys they arrive with:
        // absent int extras become 0, and absent String or Serializable extras become null.
        switch (intent.getIntExtra("whichFra", 0)) {

            case 29://积分充值

                currentFragment = new IntegralChargeFragment();
                setTitleBar("积分充值", true);
                break;
            case 51: //积分兑换

                currentFragment = new IntegralGoodsListFra();
                setTitleBar("积分兑换", true);
                break;

            case 22://积分明细

                currentFragment = new IntegralLogFragment();
                // Resolves to the private setTitle(String) below rather than
                // Activity.setTitle(CharSequence), because a String argument picks the more
                // specific overload. The bar keeps the layout's colours.
                setTitle("积分明细");
                break;

            case 45://通用订单，支付

                // order_type is read as an int here but as a String in cases 60 to 64. A caller
                // must therefore put it with the type the chosen case expects; a mismatched type
                // yields the default, 0 or null.
                currentFragment = new CommonPayFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_type", intent.getIntExtra("order_type", 0));
                    bundle.putInt("order_id", intent.getIntExtra("order_id", 0));
                    bundle.putInt("pay_price", intent.getIntExtra("pay_price", 0));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("支付", true);
                break;

            case 49://支付

                currentFragment = new CardOrderPayFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("goods_id", intent.getIntExtra("goods_id", 0));
                    bundle.putInt("pay_price", intent.getIntExtra("pay_price", 0));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("支付", true);
                break;

            case 42://支付

                // The shop name and address travel as plain strings and postDataMap as a
                // Serializable, passed through unchanged.
                currentFragment = new ServiceOrderPayFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("currOrderShopName", intent.getStringExtra("currOrderShopName"));
                    bundle.putString("currOrderShopAddr", intent.getStringExtra("currOrderShopAddr"));
                    bundle.putSerializable("postDataMap", intent.getSerializableExtra("postDataMap"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("支付", true);
                break;

            case 43://积分充值,支付页面

                currentFragment = new PayIntegralChargeFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("point_charge_num", intent.getIntExtra("point_charge_num", 0));
                    bundle.putInt("point_id", intent.getIntExtra("point_id", 0));
                    bundle.putInt("pay_price", intent.getIntExtra("pay_price", 0));

                    currentFragment.setArguments(bundle);
                }
                // setTitleHideBack only hides the icon. System back still reaches onClickLeftBack
                // through handleBackPress, so whether the screen closes is still decided by the
                // fragment's onBackPressed.
                setTitleHideBack("支付", true);
                break;

            // Result screens 60 to 64 all use setTitleHideBack with the blue bar. They differ only
            // in the fragment class and the extra keys copied.
            case 60://商品，支付完成

                currentFragment = new OrderSuccessGoodFra();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_type", intent.getStringExtra("order_type"));
                    bundle.putString("order_no", intent.getStringExtra("order_no"));
                    bundle.putString("link_name", intent.getStringExtra("link_name"));
                    bundle.putString("link_phone", intent.getStringExtra("link_phone"));
                    bundle.putString("link_addr", intent.getStringExtra("link_addr"));

                    currentFragment.setArguments(bundle);
                }
                setTitleHideBack("支付成功", true);
                break;

            case 61://服务，支付完成

                currentFragment = new OrderSuccessServiceFra();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_type", intent.getStringExtra("order_type"));
                    bundle.putString("order_no", intent.getStringExtra("order_no"));
                    bundle.putString("shop_name", intent.getStringExtra("shop_name"));
                    bundle.putString("shop_address", intent.getStringExtra("shop_address"));

                    currentFragment.setArguments(bundle);
                }
                setTitleHideBack("预约成功", true);
                break;

            case 62://会员，支付完成

                currentFragment = new OrderSuccessVipFra();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_type", intent.getStringExtra("order_type"));
                    bundle.putString("order_no", intent.getStringExtra("order_no"));
                    bundle.putString("vip_level_name", intent.getStringExtra("vip_level_name"));//会员名称
                    bundle.putString("vip_card_small_img", intent.getStringExtra("vip_card_small_img"));//会员小卡图

                    currentFragment.setArguments(bundle);
                }
                setTitleHideBack("支付成功", true);
                break;

            case 63://积分充值，支付完成

                currentFragment = new OrderSuccessChargeIntegralFra();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_type", intent.getStringExtra("order_type"));
                    bundle.putString("order_no", intent.getStringExtra("order_no"));
                    bundle.putString("vip_level_name", intent.getStringExtra("vip_level_name"));//会员名称
                    bundle.putString("vip_card_small_img", intent.getStringExtra("vip_card_small_img"));//会员小卡图
                    bundle.putString("point_charge_num", intent.getStringExtra("point_charge_num"));//充值积分数

                    // Uses the same keys as case 62 plus point_charge_num.
                    currentFragment.setArguments(bundle);
                }
                setTitleHideBack("支付成功", true);
                break;

            // Takes only order_type and order_no, the two keys every result case shares.
            case 64://安心打折券，支付完成

                currentFragment = new CouponBuyAnXinSuccessFra();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_type", intent.getStringExtra("order_type"));
                    bundle.putString("order_no", intent.getStringExtra("order_no"));

                    currentFragment.setArguments(bundle);
                }
                setTitleHideBack("购买成功", true);
                break;

            case 69://商品订单详情

                // Prices and points arrive as ints, while the goods list comes as a single string
                // under order_goods_list_data_json.
                currentFragment = new OrderDetailOfGoodFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", intent.getIntExtra("order_id", 0));
                    bundle.putInt("order_status", intent.getIntExtra("order_status", 0));
                    bundle.putInt("goods_price", intent.getIntExtra("goods_price", 0));
                    bundle.putInt("goods_point", intent.getIntExtra("goods_point", 0));
                    bundle.putString("order_create_date", intent.getStringExtra("order_create_date"));
                    bundle.putString("goods_type", intent.getStringExtra("goods_type"));
                    bundle.putString("order_goods_list_data_json", intent.getStringExtra("order_goods_list_data_json"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("订单详情", true);
                break;

            case 68://服务订单详情

                currentFragment = new OrderDetailOfServiceFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", intent.getIntExtra("order_id", 0));
                    bundle.putInt("order_status", intent.getIntExtra("order_status", 0));
                    bundle.putInt("order_price", intent.getIntExtra("order_price", 0));
                    bundle.putString("shop_name", intent.getStringExtra("shop_name"));
                    bundle.putString("service_name", intent.getStringExtra("service_name"));
                    bundle.putString("service_img_url", intent.getStringExtra("service_img_url"));
                    bundle.putString("service_desc", intent.getStringExtra("service_desc"));
                    bundle.putString("order_service_date", intent.getStringExtra("order_service_date"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("订单详情", true);
                break;

            case 31://订单-选择收货地址

                currentFragment = new ChooseAddressFragment();
                if (getIntent() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("currSelectedAddrId", getIntent().getIntExtra("currSelectedAddrId", 0));

                    currentFragment.setArguments(bundle);
                }
                setTitle("选择收货地址");
                break;

            case 35://添加收货地址

                // Cases 35 and 36 share AddEditAddressFragment: 35 passes no arguments, while 36
                // sets isEdit and hands over the address. setTitleWithRightText needs
                // currentFragment assigned first, because applyTitleBar takes the save button's
                // listener from it.
                currentFragment = new AddEditAddressFragment();
                setTitleWithRightText("新增地址", "保存");
                break;

            case 36://修改收货地址

                // If addr_data is absent or null, nothing is created. currentFragment stays null,
                // the title bar keeps its layout defaults and no fragment is committed. The cast
                // throws ClassCastException if the extra is some other Serializable type.
                AddressInfoBean currentAddressInfo = null;
                if (getIntent() != null) {
                    currentAddressInfo = (AddressInfoBean) getIntent().getSerializableExtra("addr_data");
                }
                if (currentAddressInfo != null) {
                    currentFragment = new AddEditAddressFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", true);
                    bundle.putSerializable("addr_data", currentAddressInfo);
                    currentFragment.setArguments(bundle);
                    setTitleWithRightText("编辑地址", "保存");
                }
                break;

            case 41://商品订单-确认订单

                // cart_ids, goods_id and goods_num are all copied whatever buyType is. The set
                // that the chosen buy path does not use arrives as a null list or as 0.
                currentFragment = new GoodOrderConfirmFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("buyType", intent.getIntExtra("buyType", 0));
                    //购物车附带的参数
                    bundle.putIntegerArrayList("cart_ids", intent.getIntegerArrayListExtra("cart_ids"));
                    //立即购买商品附带的参数
                    bundle.putInt("goods_id", intent.getIntExtra("goods_id", 0));
                    bundle.putInt("goods_num", intent.getIntExtra("goods_num", 0));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("确认订单", true);
                break;

            case 74://服务门店

                // Cases 74 and 75 share ServiceAddrFragment and differ only in isChooseShop. Only
                // the choosing variant also receives service_item_id.
                currentFragment = new ServiceAddrFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChooseShop", false);
                    currentFragment.setArguments(bundle);
                }
                setTitleBar("服务门店", true);
                break;

            case 75://服务订单-选择门店

                currentFragment = new ServiceAddrFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChooseShop", true);
                    bundle.putInt("service_item_id", intent.getIntExtra("service_item_id", 0));
                    currentFragment.setArguments(bundle);
                }
                setTitleBar("服务门店", true);
                break;

            case 70://汽车服务

                currentFragment = new ServiceListFragment();
                setTitleBar("汽车服务", true);
                break;

            case 71://服务详情

                currentFragment = new ServiceDetailFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_id", intent.getIntExtra("service_id", 0));
                    bundle.putString("service_type", intent.getStringExtra("service_type"));
                    bundle.putBoolean("is_use_coupon", intent.getBooleanExtra("is_use_coupon", false));
                    bundle.putString("use_coupon_limit_phone", intent.getStringExtra("use_coupon_limit_phone"));
                    bundle.putSerializable("use_coupon_data", intent.getSerializableExtra("use_coupon_data"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("服务详情", true);
                break;

            case 72://服务-确认订单

                // Takes the same service and coupon keys as case 71, plus is_buy_more.
                currentFragment = new ServiceConfirmFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_id", intent.getIntExtra("service_id", 0));
                    bundle.putString("service_type", intent.getStringExtra("service_type"));

                    bundle.putBoolean("is_buy_more", intent.getBooleanExtra("is_buy_more", false));

                    bundle.putBoolean("is_use_coupon", intent.getBooleanExtra("is_use_coupon", false));
                    bundle.putString("use_coupon_limit_phone", intent.getStringExtra("use_coupon_limit_phone"));
                    bundle.putSerializable("use_coupon_data", intent.getSerializableExtra("use_coupon_data"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("服务预约", true);
                break;

            case 80://我的卡券

                // Cases 80 and 81 share VipCouponListFragment. 80 passes no arguments, while 81
                // sets isForChooseCoupon and hands over the currently chosen coupon id, which is 0
                // when the caller sent none.
                currentFragment = new VipCouponListFragment();
                setTitleBar("我的卡券", true);
                break;

            case 81://我的卡券 - 选择优惠券

                currentFragment = new VipCouponListFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_item_id", intent.getIntExtra("service_item_id", 0));
                    bundle.putInt("oldChoosedCouponId", intent.getIntExtra("oldChoosedCouponId", 0));
                    bundle.putBoolean("isForChooseCoupon", true);
                    currentFragment.setArguments(bundle);
                }
                setTitleBar("使用优惠券", true);
                break;

            case 82://优惠券信息完善

                // The coupon's expiry date and remark are copied as strings next to its int id.
                currentFragment = new EditUserCouponInfoFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coupon_id", intent.getIntExtra("coupon_id", 0));
                    bundle.putString("coupon_expdate", intent.getStringExtra("coupon_expdate"));
                    bundle.putString("coupon_remark", intent.getStringExtra("coupon_remark"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("信息完善", true);
                break;

            case 99://安心打折券

                currentFragment = new CouponBuyFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coupon_buy_class_id", intent.getIntExtra("coupon_buy_class_id", 0));
                    currentFragment.setArguments(bundle);
                }
                setTitleBar("安心打折券", true);
                break;

            case 91://购买会员
                currentFragment = new VipBuyFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("vip_card_level", intent.getIntExtra("vip_card_level", 0));
                    bundle.putInt("vip_card_price", intent.getIntExtra("vip_card_price", 0));
                    bundle.putInt("car_price_id", intent.getIntExtra("car_price_id", 0));
                    bundle.putString("vip_card_small_img", intent.getStringExtra("vip_card_small_img"));
                    bundle.putString("vip_card_name", intent.getStringExtra("vip_card_name"));
                    bundle.putString("vip_card_desc", intent.getStringExtra("vip_card_desc"));

                    currentFragment.setArguments(bundle);
                }
                setTitleBar("购买会员", true);
                break;

            case 20:

                // Like case 99, this passes only a class id, which defaults to 0 when absent.
                currentFragment = new OilCardFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("oil_card_class_id", intent.getIntExtra("oil_card_class_id", 0));
                    currentFragment.setArguments(bundle);
                }
                setTitleBar("加油卡", true);
                break;

            case 24:

                // Cases 24, 23, 30 and 21 pass no arguments and use the plain setTitle styling.
                currentFragment = new MessageListFragment();
                setTitle("我的消息");
                break;

            case 23:

                currentFragment = new FeedBackFragment();
                setTitle("意见反馈");
                break;

            case 30:

                currentFragment = new AddressManageFragment();
                setTitle("管理收货地址");
                break;

            case 21:

                currentFragment = new AboutUsFragment();
                setTitle("关于我们");
                break;

            case 100:

                // The target address is passed on unchanged under web_url; it is null when the
                // caller omitted it.
                currentFragment = new WebViewFragment();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", intent.getStringExtra("web_url"));
                    currentFragment.setArguments(bundle);
                }
                ((WebViewFragment) currentFragment).setCallback(new WebViewFragment.TitleCallback() {
                    // The empty title below hid the title view, so it is shown again here.
                    @Override
                    public void onTitleReceived(String title) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                });
                // whiteOnBlue still applies the blue bar and white back icon although the title
                // text is empty.
                setTitleBar("", true);
                break;

            default:
                break;
        }

        // replace, rather than add, removes any fragment the FragmentManager restored into the
        // container after recreation, so only the new instance built from the Intent is shown.
        // commit is asynchronous, so the fragment attaches after loadFragment returns.
        if (currentFragment != null) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.second_frame_content, currentFragment);
            ft.commit();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the bar. Nothing here makes the icon
     * visible again.
     */
    private void setTitleHideBack(String title, boolean whiteOnBlue) {
        //设置左按钮不可见
        ivLeftBack.setVisibility(View.INVISIBLE);
        applyTitleBar(title, null, whiteOnBlue);
    }

    private void setTitleBar(String title, boolean whiteOnBlue) {
        applyTitleBar(title, null, whiteOnBlue);
    }

    /**
     * Only this helper and setTitleWithRightText leave the layout's colours in place.
     */
    private void setTitle(String title) {
        applyTitleBar(title, null, false);
    }


    private void setTitleWithRightText(String title, String rightBtnStr) {
        applyTitleBar(title, rightBtnStr, false);
    }

    /**
     * whiteOnBlue true gives white title and button text on a blue bar with a white back icon. False
     * leaves the layout's own colours; nothing here resets them, so the bar is styled once per
     * activity.
     */
    private void applyTitleBar(String title, String rightBtnStr, boolean whiteOnBlue) {
        if (whiteOnBlue) {
            int textColor = ContextCompat.getColor(getApplicationContext(), R.color.colorWhite);
            int bgColor = ContextCompat.getColor(getApplicationContext(), R.color.colorBgBlue);
            tvTitle.setTextColor(textColor);
            btnRightText.setTextColor(textColor);
            rlyTop.setBackgroundColor(bgColor);

            ivLeftBack.setImageResource(R.drawable.ic_good_detail_top_back_white);
        }
        // A title that fails StringUtils.checkIsNotNullStr hides the view with GONE. Nothing in
        // this method sets it VISIBLE again; only the case 100 callback does.
        if (StringUtils.checkIsNotNullStr(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Without right text the button is GONE. With text, its listener comes from
        // currentFragment.getRightButtonListener(), so a null currentFragment would throw
        // NullPointerException here.
        if (StringUtils.checkIsNotNullStr(rightBtnStr)) {
            btnRightText.setVisibility(View.VISIBLE);
            btnRightText.setText(rightBtnStr);

            //向Fragment中调用右按钮事件接口,设置监听
            btnRightText.setOnClickListener(currentFragment.getRightButtonListener());
        } else {
            btnRightText.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.second_btn_top_left)
    protected void onClickLeftBack() {
        // With no fragment there is nothing to ask, so the activity closes. Otherwise the
        // fragment's onBackPressed decides: true closes the activity and false keeps it open.
        if (currentFragment == null) {
            finish();
        } else {
            if (currentFragment.onBackPressed()) {
                finish();
            }
        }
    }

    @Override
    protected boolean handleBackPress() {
        onClickLeftBack();
        return true;
    }

}
