/*
 * Builds the common part of an analytics event and writes it as JSON. The constructor records the
 * time in seconds, channel, app version and app key from device data, and lets a non-null
 * EventConfig override each of these whenever its value is valid. It also fixes the send index and
 * a machine id that all instances share. fillJson writes these common fields under short keys,
 * then passes the same object to the subclass's fillSpecific. toJsonString wraps that call in a
 * fresh JSONObject.
 */
package com.a.b.event;

import android.content.Context;

import com.analytics.common.util.StringUtil;
import com.analytics.stat.DeviceInfo;
import com.analytics.stat.EventConfig;
import com.analytics.stat.EventManager;
import com.a.b.config.CommonUtil;
import com.a.b.config.JsonUtil;
import com.a.b.config.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent
{
    // 必备属性-------begin

    /**
     * 构造事件时保存context，生成json信息时会使用到
     */
    protected Context context = null;

    /**
     * 事件发生的时间，unix时间戳，精确到秒
     */
    protected long timestamp;

    /**
     * 事件发生的序号
     */
    protected int serial;

    /**
     *  应用自身的唯一性标识
     */
    protected String appKey = null;

    /**
     * 事件发送时的序号
     */
    protected int sendIndex;
    /**
     * 用户信息
     */
    protected UserInfo userInfo = null;

    /***
     * 自定义用户ID
     */
    protected String customId = null;

    /**
     * app版本标志
     */
    protected String appVersion = null;
    /**
     * APPSTORE alias
     */
    protected String channel = null;

    /**
     * 是否为重要事件，取自config
     */
    protected boolean important = false;

    private EventConfig eventConfig = null;

    /**
     * Static, so every instance shares it. The first constructor that finds it empty fills it,
     * using "0" when the device gives no valid id.
     */
    private static String machineId = null;
    // 必备属性-------end

    BaseEvent(Context context, int eventSerial, EventConfig config)
    {
    	this.context = context;
    	// Whole seconds: milliseconds divided by 1000 drops the rest, e.g. 5123 ms becomes 5.
    	this.timestamp = System.currentTimeMillis() / 1000L;
        this.serial = eventSerial;

        // 1 channel
        channel = DeviceInfo.getChannel(context);
        // 2 appVersion
        appVersion = CommonUtil.getAppVersion(context);
        // 3 appKey
        appKey = DeviceInfo.getAppKey(context);
        // 当config可用时，将appKey、channel、version用config中的三个字段替换
        if (null != config)
        {
            eventConfig = config;
            if (CommonUtil.isStringValid(eventConfig.getAppKey()))
                appKey = config.getAppKey();
            
            if (CommonUtil.isStringValid(eventConfig.getChannel()))
                channel = config.getChannel();
            
            if (CommonUtil.isStringValid(eventConfig.getAppVersion()))
                appVersion = config.getAppVersion();
            
            important = config.isImportant();
        }
        customId = DeviceInfo.getCustomUserId(context);
        // 4 userInfo
        userInfo = EventManager.getInstance(context).getUserInfo(context);

        // getType is virtual and runs here before subclass fields are set, so an override must not
        // read subclass state. Network-detector events take the negated type value as their index
        // rather than a value from CommonUtil.getEventIndex.
        if (this.getType() != EventType.NETWORK_DETECTOR)
        	this.sendIndex = CommonUtil.getEventIndex(context);
        else  //监测信息用负值表示
            this.sendIndex = -EventType.NETWORK_DETECTOR.getValue();
        
        // Only an event that finds the shared id empty looks it up, so later events reuse the
        // stored value.
        if(!StringUtil.isNotEmpty(machineId))
        {
        	machineId = DeviceInfo.getMachineId(context);
        	if(!CommonUtil.isStringValid(machineId))
    		{
    			machineId = "0";
    		}
        }
  
    }

    /**
     * 将事件转化为json格式
     */
    public boolean fillJson(JSONObject o)
    {
    	boolean result = false;
    	try
        {
        	JsonUtil.putString(o,"ky", this.appKey);
        	
        	o.put("et", this.getType().getValue());
            
            if (userInfo != null)
            {
            	o.put("ui", userInfo.getUid());
            	JsonUtil.putString(o,"mc", userInfo.getMac());
                int ut = userInfo.getUserType();
                o.put("ut", ut);
                
                // "ia" is written only when the user type is 0 and the install flag is 1.
                if (ut == 0 && CommonUtil.getInstallFlag(context) == 1)
                	o.put("ia", 1);         
            }
            JsonUtil.putString(o,"cui", customId);
            
            // Session-environment events leave out app version and channel.
            if (this.getType() != EventType.SESSION_ENV)
            {
            	JsonUtil.putString(o,"av", appVersion);
            	JsonUtil.putString(o,"ch", channel);
            }
            if(this.important)
            {
            	o.put("impt", 1);
            }
            
            JsonUtil.putString(o,"mid", machineId);
            o.put("idx", sendIndex);
            o.put("si", serial);
            o.put("ts", this.timestamp);
            o.put("dts", CommonUtil.getDeltaTimestamp(this.context, false));

           // fillJson returns what the subclass returns. Any throwable, including one from
           // fillSpecific, is swallowed and leaves false, and o may already hold some fields.
           result = this.fillSpecific(o);
        }
        catch (Throwable ex)
        {
        }
    	return result;
    }
    
    public abstract boolean fillSpecific(JSONObject o) throws JSONException;

    public abstract EventType getType();

    public long getTimestamp()
    {
    	return this.timestamp;
    }
    
    public EventConfig getEventConfig()
    {
    	return eventConfig;
    }
    
    public Context getContext()
    {
    	return context;
    }

    public boolean isImportant()
    {
    	return important;
    }
    
    public String toJsonString()
    {
    	String result = "";
    	try
    	{
    		JSONObject object = new JSONObject();
			// The boolean from fillJson is ignored, so a failed fill still yields the fields
			// written before the failure.
			fillJson(object);
			result = object.toString();
    	}
    	catch (Throwable e)
        {
        }
        
    	return result;
    }
}
