/*
 * Stand-in for the analytics SDK's switch (outside code, not rebuilt): whether events are logged.
 */
package com.analytics.tracking;

public class DeviceInfo
{
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable)
    {
        enabled = enable;
    }

    static boolean isEnabled()
    {
        return enabled;
    }
}
