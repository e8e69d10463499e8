/* Stand-in for the EasyRefreshLayout library: whether scrolling to the bottom asks for more. */
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
