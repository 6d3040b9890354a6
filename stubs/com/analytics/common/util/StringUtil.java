/*
 * Stand-in for the analytics SDK's string helper (outside code, not rebuilt).
 */
package com.analytics.common.util;

public class StringUtil
{
    public static boolean isNotEmpty(String value)
    {
        return value != null && value.length() > 0;
    }
}
