/* Stand-in for the CC live SDK's PublishInfo: the room's broadcast state (none is served here). */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
