/*
 * Stand-in for the analytics SDK's loader of per-event properties (outside code, not rebuilt).
 * Such properties come only from the analytics service, so no event has any.
 */
package com.analytics.stat;

import java.util.Properties;

public class PropertiesLoader
{
    public static Properties getProperties(String eventId)
    {
        return null;
    }
}
