/*
 * Service item detail: id, title, description, head image, a list of detail images and a buy-more
 * flag.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class ServiceDetailBean {

    public int item_id;
    public String title;
    public String description;
    public String head_img;
    public int is_buy_more;
    public ArrayList<String> detail_img;

    /**
     * Only an is_buy_more value of 2 gives true; any other value gives false.
     */
    public boolean isBuyMore() {
        return is_buy_more == 2;
    }

}
