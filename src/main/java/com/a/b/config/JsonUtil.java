package com.a.b.config;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
    /**
     * Puts the value only when it is a valid string; an empty or missing value leaves the key out.
     */
    public static void putString(JSONObject o, String key, String value) throws JSONException
    {
        if (CommonUtil.isStringValid(value))
            o.put(key, value);
    }
}
