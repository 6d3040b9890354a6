/*
 * Stand-in for the analytics SDK's event logger (outside code, not rebuilt). Nothing is sent
 * anywhere: while analytics is enabled, each event is built as the app's own CustomEvent and its
 * JSON is written to the Android log.
 */
package com.analytics.tracking;

import android.content.Context;
import android.util.Log;

import com.a.b.event.CustomEvent;

import org.json.JSONArray;

public class EventLogger
{
    private static int serial = 0;

    public static synchronized void logEvent(Context context, String eventId, String value)
    {
        if (!DeviceInfo.isEnabled())
            return;
        CustomEvent event = new CustomEvent(context, ++serial, eventId, null);
        event.getParams().array = new JSONArray().put(value);
        Log.i("EventLogger", event.toJsonString());
    }
}
