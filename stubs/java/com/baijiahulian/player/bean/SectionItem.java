/* Stand-in for the BaijiaYun player SDK's bean.SectionItem: one section of a video (used as a type only). */
package com.baijiahulian.player.bean;

public class SectionItem {
    public String title;
    /** Start of the section in seconds. */
    public int startTime;
}
