/*
 * Stand-in for the analytics SDK's device information (outside code, not rebuilt). It answers
 * from the device and the app alone; what only the analytics service could assign (a channel, a
 * custom user id) is left out.
 */
package com.analytics.stat;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo
{
    public static String getChannel(Context context)
    {
        return null;
    }

    /** No key is registered with a service, so the app is named by its package. */
    public static String getAppKey(Context context)
    {
        return context.getPackageName();
    }

    public static String getCustomUserId(Context context)
    {
        return null;
    }

    public static String getMachineId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
