// Stand-in for Stomp of StompProtocolAndroid (com.github.NaikSoftware:StompProtocolAndroid), which no
// registry serves. over() makes a STOMP client that runs over a Java-WebSocket connection.
package ua.naiksoftware.stomp;

import org.java_websocket.WebSocket;

import ua.naiksoftware.stomp.client.StompClient;

public class Stomp {

    /** A client for the STOMP endpoint at uri (ws:// or wss://); `clazz` names the WebSocket library. */
    public static StompClient over(Class<?> clazz, String uri) {
        if (clazz != WebSocket.class) {
            throw new IllegalArgumentException("only org.java_websocket.WebSocket is supported, not " + clazz);
        }
        return new StompClient(uri);
    }
}
