/*
 * Keeps app state in three SharedPreferences files, opened in private mode: "LocalInfo" holds the
 * about-us JSON and search history, "WXPayInfo" holds a snapshot of the order being paid, and
 * "UserInfo" holds login fields, the token and the cart selection. Public methods build each key
 * by prefixing the file name, then pass it to private helpers that write synchronously with
 * commit(). Every pay-order save replaces the whole WXPayInfo file, so only the last order is kept
 * until getNowPayOrderInfo reads it or clearNowPayOrderInfo or logout wipes it. Token saves also
 * copy the values into static fields on MyApplication, and logout resets them. The cart selection
 * is a comma-terminated id string such as "1,2,3,", and the static helpers add, remove and test
 * ids in that form.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsalio.ddb.MyApplication;
import com.dorsalio.ddb.data.PayAllOrderForSaveToLocaBean;
import com.dorsalio.ddb.data.pojo.AboutUsResult;
import com.dorsalio.ddb.data.pojo.LoginResult;
import com.dorsalio.ddb.data.pojo.TokenResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SPUtils {

    private SPUtils(){}
    private static SPUtils instance;
    /**
     * Creates the instance on the first call. The class holds only final key strings, so every
     * instance behaves the same.
     */
    public static SPUtils getInstance(){
        if (instance == null) instance = new SPUtils();
        return instance;
    }

    /********************** about_us ********************************/
        //SharePreference的name
        private final String SPName_LocalInfo = "LocalInfo";
        /**
         * Resolves to "LocalInfo_about_us_jsonData", which sits in the same file as the search
         * history, so clearing LocalInfo removes both.
         */
        private final String SPKEY_LocalInfo_jsonData = SPName_LocalInfo + "_about_us_jsonData";

        public void saveAboutUsInfo(Context ctx , AboutUsResult aboutUsResult)
        {
            // getAboutUsInfo parses this text with Gson, so what is stored must be the JSON form
            // of AboutUsResult.
            setStrToSP(ctx,SPName_LocalInfo,SPKEY_LocalInfo_jsonData,aboutUsResult.toString());
        }
        public AboutUsResult getAboutUsInfo(Context ctx)
        {
            String jsonDate = getStrFromSP(ctx,SPName_LocalInfo,SPKEY_LocalInfo_jsonData);
            // getStrFromSP returns "" for a missing key, so a value that was never saved, or was
            // cleared, gives null here.
            if (StringUtils.checkIsNullStr(jsonDate))
                return null;
            else {
                return new Gson().fromJson(jsonDate, AboutUsResult.class);
            }
        }

    /********************** 微信支付流程: 支付服务订单(WXPayInfo) ********************************/
        //SharePreference的name
        private final String SPName_WXPayInfo = "WXPayInfo";
        //SPKEY
        private final String SPKEY_WXPayInfo_timestamp = SPName_WXPayInfo + "_timestamp";
        private final String SPKEY_WXPayInfo_order_id = SPName_WXPayInfo + "_order_id";
        private final String SPKEY_WXPayInfo_order_no = SPName_WXPayInfo + "_order_no";
        private final String SPKEY_WXPayInfo_order_type = SPName_WXPayInfo + "_order_type";
        private final String SPKEY_WXPayInfo_is_from_order_list = SPName_WXPayInfo + "_is_from_order_list";
        //SPKEY_MALL
        private final String SPKEY_WXPayInfo_link_name = SPName_WXPayInfo + "_link_name";
        private final String SPKEY_WXPayInfo_link_phone = SPName_WXPayInfo + "_link_phone";
        private final String SPKEY_WXPayInfo_link_addr = SPName_WXPayInfo + "_link_addr";
        //SPKEY_SERVICE
        private final String SPKEY_WXPayInfo_shop_name = SPName_WXPayInfo + "_shop_name";
        private final String SPKEY_WXPayInfo_shop_address = SPName_WXPayInfo + "_shop_address";
        //SPKEY_VIP
        private final String SPKEY_WXPayInfo_vip_level_name = SPName_WXPayInfo + "_vip_level_name";
        private final String SPKEY_WXPayInfo_vip_card_small_img = SPName_WXPayInfo + "_vip_card_small_img";
        //SPKEY_INTEGRAL
        private final String SPKEY_WXPayInfo_point_charge_num = SPName_WXPayInfo + "_point_charge_num";

        /**
         * 清除当前支付订单信息
         */
        public void clearNowPayOrderInfo(Context ctx)
        {
            // Empties the whole WXPayInfo file, after which getNowPayOrderInfo returns null.
            clearStrsFromSP(ctx,SPName_WXPayInfo);
        }
        /**
         * 保存当前微信支付订单信息
         */
        public void saveNowPayOrderForCommon(Context ctx,String order_id, String order_no, String order_type,int is_from_order_list){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            // The timestamp is stored as decimal milliseconds text. The int is_from_order_list is
            // stored as text too, while the other save methods hard-code "2".
            hashMap.put(SPKEY_WXPayInfo_timestamp, System.currentTimeMillis()+ "");
            hashMap.put(SPKEY_WXPayInfo_order_id, order_id);
            hashMap.put(SPKEY_WXPayInfo_order_no, order_no);
            hashMap.put(SPKEY_WXPayInfo_order_type, order_type);
            hashMap.put(SPKEY_WXPayInfo_is_from_order_list, is_from_order_list + "");
            // setStrsToSP clears the file before writing. Fields from an earlier order of another
            // kind, such as shop_name from a service order, therefore do not carry over into this
            // one.
            setStrsToSP(ctx, SPName_WXPayInfo, hashMap);
        }
        /**
         * 保存积分充值的当前微信支付订单信息
         */
        public void saveNowPayOrderForIntegralCharge(Context ctx,String order_id, String order_no, String order_type,String point_charge_num){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put(SPKEY_WXPayInfo_timestamp, System.currentTimeMillis()+ "");
            hashMap.put(SPKEY_WXPayInfo_order_id, order_id);
            hashMap.put(SPKEY_WXPayInfo_order_no, order_no);
            hashMap.put(SPKEY_WXPayInfo_order_type, order_type);
            hashMap.put(SPKEY_WXPayInfo_point_charge_num,point_charge_num);
            // Marked "2" here; only saveNowPayOrderForCommon lets the caller choose this value.
            hashMap.put(SPKEY_WXPayInfo_is_from_order_list, "2");
            setStrsToSP(ctx, SPName_WXPayInfo, hashMap);
        }
        /**
         * 保存会员卡充值的当前微信支付订单信息
         */
        public void saveNowPayOrderForVip(Context ctx,String order_id, String order_no, String order_type,String vip_level_name,String vip_card_small_img){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put(SPKEY_WXPayInfo_timestamp, System.currentTimeMillis()+ "");
            hashMap.put(SPKEY_WXPayInfo_order_id, order_id);
            hashMap.put(SPKEY_WXPayInfo_order_no, order_no);
            hashMap.put(SPKEY_WXPayInfo_order_type, order_type);
            hashMap.put(SPKEY_WXPayInfo_vip_level_name, vip_level_name);
            hashMap.put(SPKEY_WXPayInfo_vip_card_small_img, vip_card_small_img);
            hashMap.put(SPKEY_WXPayInfo_is_from_order_list, "2");
            setStrsToSP(ctx, SPName_WXPayInfo, hashMap);
        }
/* *****************  保存当前支付信息 *****************/
        /**
         * 保存当前微信支付信息(服务)
         */
        public void saveNowPayOrderForService(Context ctx,String order_id, String order_no, String order_type,String shop_name,String shop_address){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put(SPKEY_WXPayInfo_timestamp, System.currentTimeMillis()+ "");
            hashMap.put(SPKEY_WXPayInfo_order_id, order_id);
            hashMap.put(SPKEY_WXPayInfo_order_no, order_no);
            hashMap.put(SPKEY_WXPayInfo_order_type, order_type);
            hashMap.put(SPKEY_WXPayInfo_shop_name,shop_name);
            hashMap.put(SPKEY_WXPayInfo_shop_address,shop_address);
            hashMap.put(SPKEY_WXPayInfo_is_from_order_list, "2");
            setStrsToSP(ctx, SPName_WXPayInfo, hashMap);
        }
        /**
         * 保存当前微信支付信息(商城)
         */
        public void saveNowPayOrderForMall(Context ctx,String order_id, String order_no, String order_type,String link_phone,String link_name,String link_addr){
            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put(SPKEY_WXPayInfo_timestamp, System.currentTimeMillis()+ "");
            hashMap.put(SPKEY_WXPayInfo_order_id, order_id);
            hashMap.put(SPKEY_WXPayInfo_order_no, order_no);
            hashMap.put(SPKEY_WXPayInfo_order_type, order_type);
            hashMap.put(SPKEY_WXPayInfo_link_phone,link_phone);
            hashMap.put(SPKEY_WXPayInfo_link_name,link_name);
            hashMap.put(SPKEY_WXPayInfo_link_addr,link_addr);
            hashMap.put(SPKEY_WXPayInfo_is_from_order_list, "2");
            setStrsToSP(ctx, SPName_WXPayInfo, hashMap);
        }
/* *****************  获得当前支付信息 *****************/
        /**
         * 读取所有保存的当前支付订单信息
         */
        public PayAllOrderForSaveToLocaBean getNowPayOrderInfo(Context ctx){

            // Every stored value comes back as a string, because getStrsFromSP appends "" to each
            // one.
            HashMap<String,String> map = getStrsFromSP(ctx,SPName_WXPayInfo);

            PayAllOrderForSaveToLocaBean bean = new PayAllOrderForSaveToLocaBean();

            // A key the last save did not write reads as null. After saveNowPayOrderForMall, for
            // example, shop_name, shop_address, the vip fields and point_charge_num are all null.
            bean.timestamp = map.get(SPKEY_WXPayInfo_timestamp);

            bean.order_id = map.get(SPKEY_WXPayInfo_order_id);
            bean.order_no = map.get(SPKEY_WXPayInfo_order_no);
            bean.order_type = map.get(SPKEY_WXPayInfo_order_type);

            bean.link_phone = map.get(SPKEY_WXPayInfo_link_phone);
            bean.link_name = map.get(SPKEY_WXPayInfo_link_name);
            bean.link_address = map.get(SPKEY_WXPayInfo_link_addr);

            bean.shop_name = map.get(SPKEY_WXPayInfo_shop_name);
            bean.shop_address = map.get(SPKEY_WXPayInfo_shop_address);

            bean.vip_level_name = map.get(SPKEY_WXPayInfo_vip_level_name);
            bean.vip_card_small_img = map.get(SPKEY_WXPayInfo_vip_card_small_img);

            bean.point_charge_num = map.get(SPKEY_WXPayInfo_point_charge_num);


            bean.is_from_order_list = map.get(SPKEY_WXPayInfo_is_from_order_list);

            // Returns null when order_id, timestamp or order_type is null or "". An empty file,
            // after a clear or before any save, therefore gives null rather than a half-filled
            // bean.
            if (StringUtils.checkIsHasNullStr(
                    bean.order_id,bean.timestamp ,bean.order_type
                    ))
            {
                //信息不全,不符合保存条件
                return null;
            }
            return bean;
        }


    /********************** userinfo ********************************/
        private final String SPName_UserInfo = "UserInfo";
        private final String SPKEY_UserInfo_Login_Phone = SPName_UserInfo + "_Login_Phone";
        private final String SPKEY_UserInfo_Login_UserId = SPName_UserInfo + "_Login_Phone_UserId";
        private final String SPKEY_UserInfo_Login_VipLevel = SPName_UserInfo + "_Login_VipLevel";
        private final String SPKEY_UserInfo_Login_VipExpdate_str = SPName_UserInfo + "_Login_VipExpdate";
        private final String SPKEY_UserInfo_Token = SPName_UserInfo + "_Token";
        /**
         * Stored as a long. isNeedGetTokenByDeadline compares it with the current time in seconds,
         * so it is treated as epoch seconds.
         */
        private final String SPKEY_UserInfo_TokenDeadline= SPName_UserInfo + "_TokenDeadLine";

        private final String SPKEY_UserInfo_CartSelectedIds = SPName_UserInfo + "_CartSelectedIds";
        /********* token 管理 ***********/
            public void setTokenInfo(Context cxt, TokenResult tokenResult){
                // A null tokenResult writes nothing and leaves both the stored token and the
                // in-memory token as they were.
                if (tokenResult != null)
                {
                    setStrToUserInfo(cxt,SPKEY_UserInfo_Token,tokenResult.token);
                    setLongToUserInfo(cxt,SPKEY_UserInfo_TokenDeadline,tokenResult.expire);

                    // The static fields on MyApplication hold the same values as the file; logout
                    // resets them to "" and 0.
                    MyApplication.token = tokenResult.token;
                    MyApplication.tokenDeadline = tokenResult.expire;
                }
            }
            public String getToken(Context cxt)
            {
                // Returns "" when no token has been stored.
                return getStrFromSP(cxt,SPName_UserInfo,SPKEY_UserInfo_Token);
            }
            public long getTokenDeadline(Context cxt){
                // Returns 0 when no deadline has been stored.
                return getLongFromUserInfo(cxt,SPKEY_UserInfo_TokenDeadline);
            }
            public boolean isNeedGetTokenByDeadline(Context cxt){
               // 3*24*60*60 = 259200 seconds, which is three days. For a deadline of 1,000,000 the
               // threshold is 740,800, so a refresh is reported once the current time in seconds
               // passes 740,800. With no stored deadline the threshold is -259200, so the result
               // is always true.
               long time = getLongFromUserInfo(cxt,SPKEY_UserInfo_TokenDeadline) - 3*24*60*60;
               long nowTime = System.currentTimeMillis()/1000;
               return time < nowTime;
            }
        /********* loginInfo 管理 ***********/
            public void setLoginInfo(Context ctx,LoginResult loginResult)
            {
                // A null loginResult writes nothing. Otherwise the user fields are written first
                // and the token last.
                if (loginResult != null) {
                    setStrToUserInfo(ctx,SPKEY_UserInfo_Login_UserId, loginResult.user_id);
                    setStrToUserInfo(ctx,SPKEY_UserInfo_Login_Phone, loginResult.phone);
                    setIntToUserInfo(ctx,SPKEY_UserInfo_Login_VipLevel,loginResult.vip_level);
                    setStrToUserInfo(ctx,SPKEY_UserInfo_Login_VipExpdate_str,loginResult.vip_expdate);

                    // setTokenInfo ignores a null token_info, so the earlier token stays in place
                    // in that case.
                    setTokenInfo(ctx,loginResult.token_info);
                }
            }


            public String getUserPhone(Context ctx)
            {
                return getStrFromSP(ctx,SPName_UserInfo,SPKEY_UserInfo_Login_Phone);
            }
            public String getUserId(Context ctx)
            {
                return getStrFromSP(ctx,SPName_UserInfo,SPKEY_UserInfo_Login_UserId);
            }

        /********* 本地登录状态辅助 ***********/
            public boolean isLogin(Context ctx) {
                // Login state rests only on a non-empty stored phone; a missing key reads as ""
                // and so counts as logged out.
                return !"".equals(getStrFromSP(ctx, SPName_UserInfo, SPKEY_UserInfo_Login_Phone));
            }
            /**
             * Wipes all of UserInfo (login fields, token, deadline and cart selection), all of
             * LocalInfo (search history and the about-us JSON) and the pending pay order, then
             * resets the in-memory token.
             */
            public void logout(Context ctx) {
                //清除登录信息
                clearSPInfo(ctx,SPName_UserInfo);
                //清除搜索历史
                clearSPInfo(ctx,SPName_LocalInfo);
                //清除微信支付临时信息
                clearSPInfo(ctx,SPName_WXPayInfo);
                //注销token信息
                MyApplication.token = "";
                MyApplication.tokenDeadline = 0;
            }

        /********* 购物车选项管理 ***********/
            /**
             * 设置线上购物车选项
             */
            public void setCartSelectedIds(Context ctx ,String ids){
                // The ids must already be in the comma-terminated "1,2,3," form that the add,
                // remove and test helpers expect.
                setStrToUserInfo(ctx,SPKEY_UserInfo_CartSelectedIds,ids);
            }
            public void addGoodToCart(Context ctx,int goodid){
                String
                        ids = getInstance().getCartSeletcedIds(ctx);
                // Returns null when the id is already present, so nothing is written. For example,
                // "3,5," plus 5 gives null, and "3,5," plus 7 gives "3,5,7,".
                ids = getNewIdsAftreAdd(ids,goodid);
                if (ids != null) setStrToUserInfo(ctx,SPKEY_UserInfo_CartSelectedIds,ids);
            }
            public void removeAllFromCart(Context ctx){
                // The empty string means no selection, and isCartSelected then returns false for
                // every id.
                setStrToUserInfo(ctx,SPKEY_UserInfo_CartSelectedIds,"");
            }
            public void removeGoodFromCart(Context ctx,String goodid){
                String
                        ids = getInstance().getCartSeletcedIds(ctx);
                // Null comes back only for a null or empty goodid, and in that case the stored ids
                // stay as they are.
                ids = getNewIdsAftreRemove(ids,goodid);
                if (ids != null) setStrToUserInfo(ctx,SPKEY_UserInfo_CartSelectedIds,ids);
            }
            /**
             * The stored ids are read lazily on the first pass. With an empty goodIds list, ids
             * stays null and nothing is written.
             */
            public void removeGoodsFromCart(Context ctx,ArrayList<Integer> goodIds){
                String
                        ids = null;

                for (int i = 0; i < goodIds.size(); i++) {
                    if (ids == null) ids = getInstance().getCartSeletcedIds(ctx);
                    ids = getNewIdsAftreRemove(ids,String.valueOf(goodIds.get(i)));
                }
                if (ids != null) setStrToUserInfo(ctx,SPKEY_UserInfo_CartSelectedIds,ids);
            }
            public boolean isCartSelected(Context ctx,int goodid){
                String ids = getInstance().getCartSeletcedIds(ctx);
                // The match is on a start of "id," or on ",id," so an id only matches as a whole.
                // With "12,3,", id 2 gives false and id 3 gives true.
                return ids.startsWith(goodid + ",") || ids.contains("," + goodid + ",");
            }

            /**
             * 生成新的ids在remove后
             * @param oldIds : 如: "1,2,3,4,"
             * @param goodIdStr : 如:"1"
             * @return goodIdStr为空时返回null
             */
            public static String getNewIdsAftreRemove(String oldIds,String goodIdStr){
                // A null or empty goodIdStr returns null, which callers take as "don't write". A
                // null or empty oldIds is returned unchanged. Only the whole id is removed: "1,2,3,"
                // minus "2" gives "1,3,", and "12,2," minus "2" gives "12,".
                if (StringUtils.checkIsNotNullStr(goodIdStr))
                {
                    if (StringUtils.checkIsNotNullStr(oldIds)){
                        // The leading comma lets the first id match the ",id," pattern too, and
                        // substring(1) drops it again. For example, removing "1" from "1,2,3,"
                        // goes ",1,2,3," to ",2,3," to "2,3,". replace removes every occurrence.
                        oldIds = ("," + oldIds).replace("," + goodIdStr + ",", ",").substring(1);
                    }
                } else {
                    oldIds = null;
                }
                return oldIds;
            }

            /**
             * 生成新的选中ids
             * @return 已包含该id时返回null
             */
            public static String getNewIdsAftreAdd(String oldIds,int goodid){
                // This is the same whole-id test as isCartSelected. A new id is appended with its
                // trailing comma, so "" plus 4 gives "4,".
                if ((oldIds.startsWith(goodid + ",") || oldIds.contains("," + goodid + ",")))
                {
                   oldIds = null;
                } else {
                    oldIds = oldIds + goodid + ",";
                }
                return oldIds;
            }

            /**
             * 查看id是否为选中的
             */
            public static boolean isCartSelected(String oldIds,int goodid){
                // The same test as the instance isCartSelected, but on a string the caller passes
                // in, without reading preferences.
                return
                (oldIds.startsWith(goodid + ",") || oldIds.contains("," + goodid + ","));
            }

            public String getCartSeletcedIds(Context ctx){
                // Returns "" when no selection has been saved.
                return getStrFromSP(ctx,SPName_UserInfo,SPKEY_UserInfo_CartSelectedIds);
            }

            /**
             * Removes only ids found in a whole-id position, as getNewIdsAftreRemove does. It always
             * writes the result back, even when nothing changed.
             */
            public static void removeIdsArr(Context ctx,ArrayList<Integer> goodIds){
                String ids = getInstance().getCartSeletcedIds(ctx);
                for (int i = 0; i < goodIds.size(); i++) {
                    // An id that is not present leaves ids unchanged, so each pass only ever
                    // shortens the string.
                    if (ids.startsWith(goodIds.get(i)+ ",") || ids.contains("," + goodIds.get(i) + ",")){
                        ids = getNewIdsAftreRemove(ids,String.valueOf(goodIds.get(i)));
                    }
                }
                getInstance().setCartSelectedIds(ctx,ids);
            }
/********************** localinfo ********************************/

        /********* 历史搜索 管理 ***********/
            private final String SPKEY_LocalInfo_SearchHistory = SPName_LocalInfo + "_SearchHistory";
            /**
             * Removes an existing equal entry before appending, so a repeated keyword moves to the
             * end and the newest search is always last. The list is not trimmed here.
             */
            public void addSearchHistory(Context ctx,String keyword) {
                ArrayList<String> items = getSearchHistory(ctx);
                if (items.contains(keyword)) {
                    items.remove(keyword);
                }
                items.add(keyword);

                // Stored as a JSON string array, such as ["a","b"], the form that getSearchHistory
                // reads back through GsonUtil.getStringListFromStr.
                String jstr = new Gson().toJson(items);
                setStrToSP(ctx,SPName_LocalInfo,SPKEY_LocalInfo_SearchHistory,jstr);
            }
            public ArrayList<String> getSearchHistory(Context ctx) {
                String dataStr = getStrFromSP(ctx,SPName_LocalInfo,SPKEY_LocalInfo_SearchHistory);
                // Reads the stored JSON array text, which is "" when nothing is saved, and hands
                // it to GsonUtil for parsing.
                return GsonUtil.getStringListFromStr(dataStr);
            }

            public void clearSearchHistory(Context ctx){
                // Removes only the search-history key; the about-us JSON in the same file stays.
                clearSPInfo(ctx,SPName_LocalInfo,SPKEY_LocalInfo_SearchHistory);
            }


    /**
     * Removes every key in the named file and commits synchronously.
     */
    private void clearStrsFromSP(Context cxt,String SPName){
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    private void setStrsToSP(Context cxt, String SPName, HashMap<String, String> set) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // SharedPreferences applies clear() before the puts in the same commit. The file then
        // holds exactly the keys in the map.
        editor.clear();
        for (String key : set.keySet()) {
            editor.putString(key,set.get(key));
        }

        editor.commit();
    }

    private HashMap<String, String> getStrsFromSP(Context cxt, String SPName) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        HashMap<String, String> strings = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Non-string values become text through + "", so an int 5 is read as "5".
            strings.put(entry.getKey(), entry.getValue() + "");
        }
        return strings;
    }

    private void clearSPInfo(Context cxt,String SPName){
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes a single key and leaves the rest of the file untouched.
     */
    private void clearSPInfo(Context cxt, String SPName, String KEY) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY);
        editor.commit();
    }

    private void setStrToSP(Context cxt, String SPName, String Key, String value) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    private String getStrFromSP(Context cxt, String SPName, String Key) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        // Missing keys come back as "", so callers test for emptiness and never see null from
        // here.
        return sp.getString(Key, "");
    }

    private void setStrToUserInfo(Context cxt, String key, String value) {
        setStrToSP(cxt, SPName_UserInfo, key, value);
    }

    private void setIntToUserInfo(Context cxt, String key, int value) {
        // Values written with putInt or putLong must be read with getInt or getLong. Reading them
        // with getString throws ClassCastException.
        SharedPreferences sp = cxt.getSharedPreferences(SPName_UserInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void setLongToUserInfo(Context cxt, String key, long value) {
        SharedPreferences sp = cxt.getSharedPreferences(SPName_UserInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    private int getIntFromUserInfo(Context cxt,String Key){
        return getIntFromUserInfo(cxt,Key,0);
    }
    private long getLongFromUserInfo(Context cxt,String Key){
        return getLongFromUserInfo(cxt,Key,0);
    }
    private int getIntFromUserInfo(Context cxt, String Key, int defaultvalue){
        SharedPreferences sp = cxt.getSharedPreferences(SPName_UserInfo, Context.MODE_PRIVATE);
        return sp.getInt(Key, defaultvalue);
    }
    private long getLongFromUserInfo(Context cxt, String Key, long defaultvalue){
        SharedPreferences sp = cxt.getSharedPreferences(SPName_UserInfo, Context.MODE_PRIVATE);
        return sp.getLong(Key, defaultvalue);
    }
}
