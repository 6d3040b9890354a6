/*
 * Stand-in for the analytics SDK's event manager (outside code, not rebuilt). It only hands out
 * the user's info; the user is known by the device id, the MAC address is left out, and the user
 * type is 0 since no service classifies users.
 */
package com.analytics.stat;

import android.content.Context;

import com.a.b.config.UserInfo;

public class EventManager
{
    private static EventManager instance = null;
    private UserInfo userInfo = null;

    public static synchronized EventManager getInstance(Context context)
    {
        if (instance == null)
            instance = new EventManager();
        return instance;
    }

    public synchronized UserInfo getUserInfo(Context context)
    {
        if (userInfo == null)
            userInfo = new UserInfo(DeviceInfo.getMachineId(context), null, 0);
        return userInfo;
    }
}
