/* Stand-in for the NanoHTTPD 3.x layout the 96k SDK was built on (org.nanohttpd.protocols.http.NanoHTTPD):
 * a thin adapter that hands on to the served NanoHTTPD 2.3.1 (fi.iki.elonen.NanoHTTPD), listening on 127.0.0.1 only. */
package com.calvelia.sdk.nanohttpd.protocols.http;

import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

public abstract class NanoHTTPD_ {
    private final NanoHTTPD server;

    /** Port 0 takes a free port; getListeningPort tells which after start. */
    public NanoHTTPD_(int port) {
        server = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public NanoHTTPD.Response serve(final NanoHTTPD.IHTTPSession session) {
                return NanoHTTPD_.this.serve(new IHTTPSession_() {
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
    protected Response serve(IHTTPSession_ session) {
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
    }
}
