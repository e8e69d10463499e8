/* Stand-in for the NanoHTTPD 3.x layout the 96k SDK was built on (org.nanohttpd.protocols.http.IHTTPSession):
 * the request as the SDK's server reads it, filled from the served NanoHTTPD 2.3.1 session. */
package com.calvelia.sdk.nanohttpd.protocols.http;

public interface IHTTPSession {
    /** The decoded request path, e.g. "/lesson.m3u8". */
    String getUri();
}
