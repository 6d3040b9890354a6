/*
 * Custom analytics event carrying an event id, an optional duration, and either an array or
 * key-value attributes. fillSpecific adds these after BaseEvent's common fields. When no array is
 * set, it first merges the properties loaded for the event id into the key-values.
 */
package com.a.b.event;

import android.content.Context;

import com.analytics.stat.EventConfig;
import com.analytics.stat.PropertiesLoader;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends BaseEvent
{
    protected EventParams params = new EventParams();

    /**
     * -1 means unset; only positive values are written as "du".
     */
    private long duration = -1;

    // 将事件对应的附加属性合并到keyValues中
    private void loadExtraProperties ()
    {
        if (params.eventId != null)
        {
            Properties properties = PropertiesLoader.getProperties(params.eventId);
            if (properties != null && properties.size() > 0)
            {
                // With no existing attributes, the properties become the whole object. Otherwise
                // each property is put over the existing map, so a property replaces a caller
                // value that has the same key.
                if (params.keyValues == null || params.keyValues.length() == 0)
                    params.keyValues = new JSONObject(properties);
                else
                {
                    for (Map.Entry<Object, Object> entry : properties.entrySet())
                    {
						try {
							params.keyValues.put(entry.getKey().toString(), entry.getValue());
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                }
            }
        }
    }

    public CustomEvent(Context context, int eventSerial, String eventId, EventConfig config)
    {
        super(context, eventSerial, config);
        params.eventId = eventId;
    }

    public EventParams getParams()
    {
        return params;
    } 

    @Override
    public boolean fillSpecific(JSONObject o) throws JSONException
    {
    	o.put("ei", params.eventId);
        if (duration > 0)
        	o.put("du",duration);
        // An array wins: when it is set, neither the key-values nor the extra properties are
        // written.
        if (params.array == null)
        {
        	this.loadExtraProperties();
        	o.put("kv", params.keyValues);
        }
        else
        {
        	o.put("ar", params.array);
        }
        
        return true;
    }  

    @Override
    public EventType getType()
    {
        return EventType.CUSTOM;
    }
}
