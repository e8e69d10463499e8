package mireto.rongheng;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import standin.server.ApiServer;
import standin.server.MediaRoom;
import standin.server.RoomServer;
import standin.server.SocketServer;

/**
 * The stand-in servers for the tests and the start: started once per class loader (the app's HTTP client keeps the
 * address it first read), reseeded from the data file for each test, and named to the app by its address setting.
 */
public final class StandIns {

    private static ApiServer api;
    private static SocketServer socket;
    private static RoomServer room;
    private static MediaRoom media;

    private StandIns() {
    }

    public static ApiServer api() throws IOException, InterruptedException {
        if (api == null) {
            api = new ApiServer("stubs/server/data.json").start();
            try (ServerSocket free = new ServerSocket(0)) {
                socket = new SocketServer(free.getLocalPort());
            }
            socket.start();
            api.setSocket(socket);
            room = new RoomServer(api).open();
            media = new MediaRoom().start();
            api.setClassroomServers(room.host() + ":" + room.getPort(), media.host() + ":" + media.port());
        }
        api.reset();
        room.reset();
        media.reset();
        // A new test is a new app process: the last one's login-limit socket is gone with it, and so are its
        // screens that still listen on the event bus.
        MyApplication.disconnectSocket();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("rongheng.server", api.url());
        AppDriver.newProcess();
        return api;
    }

    public static SocketServer socket() {
        return socket;
    }

    /** The classroom's room server (WebSocket). */
    public static RoomServer room() {
        return room;
    }

    /** The classroom's RTC media room. */
    public static MediaRoom media() {
        return media;
    }
}
