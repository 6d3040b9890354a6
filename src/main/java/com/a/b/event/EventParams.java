package com.a.b.event;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a custom event carries: its id and either key values or an array.
 */
public class EventParams
{
    public String eventId = null;
    public JSONObject keyValues = new JSONObject();
    public JSONArray array = null;
}
