/* Stand-in for the CC live SDK's ReplayDraw: one whiteboard drawing of a replay, stored with ObjectBox by the in-tree
   classes ReplayDraw_, ReplayDrawCursor and MyObjectBox. */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ReplayDraw {
    @Id
    public long id;
    public int time;
    public String data;
    public int pageNum;
    public String drawData;
}
