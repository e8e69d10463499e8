/*
 * Stand-in for the app's socket.io server, on loopback, through netty-socketio: the one-device login limit and the
 * class chat. A client sends LIMIT-LOGIN with its device id (sid), user id, room key, login time and terminal; it
 * joins that room, and every client in the room hears the event named by the room key, carrying that login as a JSON
 * string. The API server tells every connected client a new class chat message through broadcast.
 */
package standin.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocketServer {

    private final SocketIOServer server;

    public SocketServer(int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        server = new SocketIOServer(configuration);
        server.addEventListener("LIMIT-LOGIN", Map.class, (client, data, ackRequest) -> {
            String roomKey = String.valueOf(data.get("roomKey"));
            client.joinRoom(roomKey);
            Map<String, Object> login = new LinkedHashMap<>();
            for (String field : new String[]{"sid", "clientid", "loginDatatime", "terminal"}) {
                login.put(field, String.valueOf(data.get(field)));
            }
            server.getRoomOperations(roomKey).sendEvent(roomKey, new Gson().toJson(login));
        });
    }

    public SocketServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Sends an event with a JSON string to every connected client. */
    public void broadcast(String event, String json) {
        server.getBroadcastOperations().sendEvent(event, json);
    }

    /** How many clients are in a room now. */
    public int clientsIn(String roomKey) {
        return server.getRoomOperations(roomKey).getClients().size();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getConfiguration().getPort();
    }
}
