package com.a.b.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Helpers that the events read their common fields from.
 */
public class CommonUtil
{
    private static final String PREF_NAME = "analytics_pref";

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAppVersion(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    public static boolean isStringValid(String value)
    {
        return value != null && value.trim().length() != 0;
    }

    /**
     * A running count of the events built, kept in the preferences so that it goes on across
     * starts.
     */
    public static synchronized int getEventIndex(Context context)
    {
        SharedPreferences pref = getPreferences(context);
        int index = pref.getInt("event_index", 0) + 1;
        pref.edit().putInt("event_index", index).commit();
        return index;
    }

    /**
     * 1 until the first event of this install has been built, then 0.
     */
    public static synchronized int getInstallFlag(Context context)
    {
        SharedPreferences pref = getPreferences(context);
        if (pref.getBoolean("installed", false))
            return 0;
        pref.edit().putBoolean("installed", true).commit();
        return 1;
    }

    /**
     * The offset of the device clock from the server's. Nothing is sent, so no server time is
     * known and the offset is 0.
     */
    public static long getDeltaTimestamp(Context context, boolean refresh)
    {
        return 0;
    }
}
