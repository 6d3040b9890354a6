/*
 * Event kinds, each tied to a fixed integer code that getValue returns.
 */
package com.a.b.event;

public enum EventType
{
    SESSION_ENV(1), CUSTOM(2), NETWORK_DETECTOR(3);

    private final int value;

    EventType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
