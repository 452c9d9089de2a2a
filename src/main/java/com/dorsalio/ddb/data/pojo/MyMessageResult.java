/*
 * One page of user messages together with its paging numbers.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

public class MyMessageResult {
    public PageOfData page;
    public ArrayList<MyMsgBean> message_list;
}
