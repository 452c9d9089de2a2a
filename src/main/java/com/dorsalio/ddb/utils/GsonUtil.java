/*
 * Parses JSON array strings into typed ArrayLists with Gson. The TypeToken subclasses carry the
 * generic element type that a plain Class can't express.
 */
package com.dorsalio.ddb.utils;

import com.dorsalio.ddb.data.pojo.MyGoodsOrderGoodItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GsonUtil {

    /**
     * Returns null when the JSON is malformed, after printing the exception. Gson also gives null
     * for null or empty input.
     */
    public static ArrayList<MyGoodsOrderGoodItemBean> getGoodListFromJsonStr(String jsonStr) {
        ArrayList<MyGoodsOrderGoodItemBean> goodList = null;
        try {
            goodList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<MyGoodsOrderGoodItemBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodList;
    }

    /**
     * Input shorter than three characters, such as "" or "[]", returns an empty list without
     * parsing. Longer malformed input throws, because nothing catches the exception.
     */
    public static ArrayList<String> getStringListFromStr(String jsonStr) {
        if (jsonStr == null || jsonStr.length() < 3) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
    }

    /**
     * Same length shortcut and throwing behaviour as getStringListFromStr, but with Integer
     * elements.
     */
    public static ArrayList<Integer> getIntegerListFromStr(String jsonStr) {
        if (jsonStr == null || jsonStr.length() < 3) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }
    }
}
