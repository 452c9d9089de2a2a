/*
 * Paging numbers shared by the goods, point log, order and message list results, held as three
 * public ints.
 */
package com.dorsalio.ddb.data;

public class PageOfData {
    public int page;
    public int page_total;
    public int page_size;
}
