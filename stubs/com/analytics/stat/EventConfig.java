/*
 * Stand-in for the analytics SDK's per-event settings (outside code, not rebuilt): values that
 * replace the device's own in an event.
 */
package com.analytics.stat;

public class EventConfig
{
    private final String appKey;
    private final String channel;
    private final String appVersion;
    private final boolean important;

    public EventConfig(String appKey, String channel, String appVersion, boolean important)
    {
        this.appKey = appKey;
        this.channel = channel;
        this.appVersion = appVersion;
        this.important = important;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public boolean isImportant()
    {
        return important;
    }
}
