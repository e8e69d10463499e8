/* Stand-in for the NanoHTTPD 3.x layout the 96k SDK was built on (org.nanohttpd.protocols.http.response.Response):
 * a thin adapter that builds the served NanoHTTPD 2.3.1 response (fi.iki.elonen.NanoHTTPD.Response). */
package com.calvelia.sdk.nanohttpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Response {
    private final NanoHTTPD.Response served;

    private Response(NanoHTTPD.Response served) {
        this.served = served;
    }

    /** The served library's response, which the adapter's server hands back to NanoHTTPD. */
    public NanoHTTPD.Response served() {
        return served;
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, InputStream data, long totalBytes) {
        return new Response(NanoHTTPD.newFixedLengthResponse(status.served, mimeType, data, totalBytes));
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, byte[] data) {
        return newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(data), data.length);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String text) {
        return new Response(NanoHTTPD.newFixedLengthResponse(status.served, mimeType, text));
    }
}
