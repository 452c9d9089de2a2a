/*
 * Advert holding an image string and a url string.
 */
package com.dorsalio.ddb.data.pojo;

public class MallAdvertInfoBean {
    public String img;
    public String url;
}
