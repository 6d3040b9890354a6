/*
 * Holds a user's identifier, MAC string and numeric type, all set once by the constructor and only
 * read back through the getters.
 */
package com.a.b.config;

public class UserInfo
{
    private String uid;
    private String mac;
    private int userType;

    public UserInfo(String uid, String mac, int userType)
    {
        this.uid = uid;
        this.mac = mac;
        this.userType = userType;
    }

    public String getUid()
    {
        return uid;
    }

    public String getMac()
    {
        return mac;
    }

    public int getUserType()
    {
        return userType;
    }
}
