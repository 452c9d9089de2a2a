/*
 * Null-or-empty checks and string joining. Here "empty" means exactly "", so a string of spaces
 * counts as non-empty.
 */
package com.dorsalio.ddb.utils;

public class StringUtils {

    /**
     * 如果字符串为空, 则输出输入的默认字符
     */
    public static String checkString(String str,String defaultVal)
    {
        // Both null and "" are replaced by defaultVal.
        if (!checkIsNotNullStr(str)) {
            str = defaultVal;
        }
        return str;
    }

    /**
     * Returns true as soon as any argument is null or "". With no arguments it returns false.
     */
    public static boolean checkIsHasNullStr(String ... arrs){
        for (int i = 0; i < arrs.length; i++) {
            if (checkIsNullStr(arrs[i])){
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsNullStr(String str) {
        boolean isNull = false;
        if (str == null || "".equals(str)) {
            isNull = true;
        }

        return isNull;
    }

    public static boolean checkIsNullStr(String str, String checkStr) {
        boolean isNull = false;
        // checkStr is a further value treated as empty. The null check runs first and
        // short-circuits, so str.equals is never called on null.
        if (checkIsNullStr(str) || str.equals(checkStr)) {
            isNull = true;
        }

        return isNull;
    }

    public static boolean checkIsNotNullStr(String str){
        return !checkIsNullStr(str);
    }

    public static String appendStrs(String ... strsToAppend){
        return appendStrs(false,strsToAppend);
    }
    public static String appendStrs(boolean appendNullStr,String ... strsToAppend){
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < strsToAppend.length; i++) {
            // When appendNullStr is true, StringBuffer appends a null entry as the text "null".
            // For example, ("a", null) gives "anull" with true and "a" with false.
            if (strsToAppend[i] != null || appendNullStr)
            buffer.append(strsToAppend[i]);
        }
        return buffer.toString();
    }
}
