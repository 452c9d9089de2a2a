/*
 * Generic response wrapper that Gson fills from the JSON body; a field missing from the JSON keeps
 * its default of 0 or null.
 */
package com.dorsalio.ddb.data;

/**
 * Envelope of every backend answer: code 1001 means success, msg tells why otherwise, and data is
 * the payload. Read the payload through RetrofitClient.extractData.
 */
public class BaseMessage<T> {
    public int code;
    public String msg;
    public T data;
}
