package com.bribetix.wstechapi.model;

/**
 * One event for a local module (video, RTMP, IJK): the event number and its arguments.
 */
public class TTTLocalModuleConfig {

    public int eventType;
    public Object[] objs;

    public TTTLocalModuleConfig(int eventType, Object[] objs) {
        this.eventType = eventType;
        this.objs = objs;
    }
}
