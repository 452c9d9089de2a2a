/*
 * About-page data whose toString renders the fields as JSON through Gson.
 */
package com.dorsalio.ddb.data.pojo;

import com.google.gson.Gson;

public class AboutUsResult {
    public String logo;
    public String content;
    public String email;
    public String service_tel;
    public String copyright;

    /**
     * Builds a new Gson on each call. Under Gson's default settings, null fields are left out of
     * the output.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
