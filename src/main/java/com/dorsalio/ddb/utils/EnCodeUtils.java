/*
 * Builds two request values from an app key and the current Unix time in seconds. One is an MD5
 * signature of "appKey_time_KEY"; the other is a Base64 encoding of "appKey_time". Each method
 * reads the clock on its own, so two calls that straddle a second boundary can carry different
 * times.
 */
package com.dorsalio.ddb.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EnCodeUtils {

    private static final String KEY = "SIGN_KEY_PLACEHOLDER";

    public static String getSign(String appKey) {
        long myTime = System.currentTimeMillis() / 1000;
        String myCode = appKey + "_" + myTime + "_" + KEY;
        return getMD5(myCode);
    }

    public static String getRequestData(String appKey) {
        long myTime = System.currentTimeMillis() / 1000;
        String normalString = appKey + "_" + myTime;
        // The DEFAULT flag wraps lines, so the encoded text ends with a newline.
        byte[] encode = Base64.encode(normalString.getBytes(), Base64.DEFAULT);
        return new String(encode, Charset.forName("UTF-8"));
    }

    private static String getMD5(String myCode) {
        return getMD5(myCode.getBytes());
    }

    /**
     * The 16-byte digest becomes a positive BigInteger, which is printed in base 16. On any
     * exception the stack trace is printed and null is returned.
     */
    private static String getMD5(byte[] source) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            BigInteger bi = new BigInteger(1, tmp);
            s = bi.toString(16);
            return s;
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

}
