package mireto.rongheng;

import java.io.IOException;
import java.net.ServerSocket;

import standin.server.ApiServer;
import standin.server.SocketServer;

/**
 * The stand-in servers for the tests and the start: started once per class loader (the app's HTTP client keeps the
 * address it first read), reseeded from the data file for each test, and named to the app by its address setting.
 */
public final class StandIns {

    private static ApiServer api;
    private static SocketServer socket;

    private StandIns() {
    }

    public static ApiServer api() throws IOException {
        if (api == null) {
            api = new ApiServer("stubs/server/data.json").start();
            try (ServerSocket free = new ServerSocket(0)) {
                socket = new SocketServer(free.getLocalPort());
            }
            socket.start();
            api.setSocket(socket);
        }
        api.reset();
        // A new test is a new app process: the last one's login-limit socket is gone with it.
        MyApplication.disconnectSocket();
        System.setProperty("rongheng.server", api.url());
        return api;
    }

    public static SocketServer socket() {
        return socket;
    }
}
