/*
 * Rewrites server-built HTML so every custom head_img tag loads from the given image base and
 * fills the view width.
 */
package com.dorsalio.ddb.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 对服务器返回的地址进行解析,生成新的Html代码,集中处理 屏蔽屏幕分辨率差
 */
public class WebViewUtil {

    /**
     * @param Content 接口返回后台拼接的  html 代码
     * @return 返回给 H5 界面具体显示的 html
     */
    public static String getNewContent(String Content, String imageUrl) {
        Document doc = Jsoup.parse(Content);
        Elements elementsByTag = doc.getElementsByTag("head_img");
        for (Element element : elementsByTag) {
            String url = element.attr("src");
            // A src made of the stripped host plus /p/1.jpg becomes imageUrl plus /p/1.jpg. A src
            // without that host simply gets imageUrl prefixed.
            url = url.replace("http://www.api.com", "");
            url = imageUrl + url;
            element.attr("width", "100%").attr("height", "auto").attr("src", url);
        }
        // Returns the whole document, including the html/head/body wrappers Jsoup adds around
        // fragments.
        return doc.toString();
    }

}
