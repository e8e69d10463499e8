/* Stand-in for the NanoHTTPD 3.x layout the 96k SDK was built on (org.nanohttpd.protocols.http.NanoHTTPD):
 * a thin adapter that hands on to the served NanoHTTPD 2.3.1 (fi.iki.elonen.NanoHTTPD), listening on 127.0.0.1 only. */
package com.calvelia.sdk.nanohttpd.protocols.http;

import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import java.io.IOException;

public abstract class NanoHTTPD {
    private final fi.iki.elonen.NanoHTTPD server;

    /** Port 0 takes a free port; getListeningPort tells which after start. */
    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD("127.0.0.1", port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(final fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                return NanoHTTPD.this.serve(new com.calvelia.sdk.nanohttpd.protocols.http.IHTTPSession() {
                    @Override
                    public String getUri() {
                        return session.getUri();
                    }
                }).served();
            }
        };
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public int getListeningPort() {
        return server.getListeningPort();
    }

    /** Answers what a subclass does not serve. */
    @Deprecated
    protected Response serve(IHTTPSession session) {
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
    }
}
