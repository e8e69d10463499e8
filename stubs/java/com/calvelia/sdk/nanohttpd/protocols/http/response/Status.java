/* Stand-in for the NanoHTTPD 3.x layout the 96k SDK was built on (org.nanohttpd.protocols.http.response.Status):
 * a thin adapter over the served NanoHTTPD 2.3.1 (fi.iki.elonen.NanoHTTPD.Response.Status). */
package com.calvelia.sdk.nanohttpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD;

public enum Status {
    OK(NanoHTTPD.Response.Status.OK),
    NOT_FOUND(NanoHTTPD.Response.Status.NOT_FOUND);

    final NanoHTTPD.Response.Status served;

    Status(NanoHTTPD.Response.Status served) {
        this.served = served;
    }
}
