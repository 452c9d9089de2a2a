/*
 * Chainable builder of string form fields. Being Serializable, a filled instance can be passed as
 * an Intent extra and later sent as a field map.
 */
package com.dorsalio.ddb.service.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 可放入Intent传递的请求参数，提交时作为表单字段原样发送
 */
public class RequestParams implements Serializable {
    private final HashMap<String, String> params = new HashMap<>();

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * An int is stored as its decimal text, so 3 becomes "3". Putting an existing key again
     * replaces the earlier value.
     */
    public RequestParams put(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Returns the internal map itself rather than a copy, so later put calls are visible through
     * it.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
