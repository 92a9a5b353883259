// Stand-in for the app's push server: the STOMP 1.2 endpoint (over WebSocket, behind ws.url) of the posts' live counts.
package com.sellatra.tricevendor.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's push server: the STOMP 1.2 endpoint behind ws.url that ViewPostActivity,
 * PostCommentsActivity and PostReplayCommentActivity subscribe to. A Java-WebSocket server on 127.0.0.1 (a free
 * port) that answers CONNECT (CONNECTED), SUBSCRIBE, UNSUBSCRIBE and DISCONNECT, and sends each {@link #publish}ed
 * body as a MESSAGE frame to the subscriptions of that destination. Started once per Robolectric sandbox
 * (Backend.start()); its threads are daemons.
 */
public final class StompServer extends WebSocketServer {
    private static StompServer instance;

    private final CountDownLatch started = new CountDownLatch(1);
    /** Subscriptions: connection -> subscription id -> destination. */
    private final Map<WebSocket, Map<String, String>> subscriptions = new LinkedHashMap<>();
    private long nextMessage;

    private StompServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    /** Starts the server (once) and returns its URL, ws://127.0.0.1:port/wss. */
    static synchronized String url() {
        if (instance == null) {
            StompServer[] made = new StompServer[1];
            Thread starter = new Thread(() -> {   // the server's threads (made here) inherit daemon from this one
                made[0] = new StompServer();
                made[0].start();
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
                StompServer server = made[0];
                if (!server.started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("the STOMP stand-in did not start");
                }
                instance = server;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return "ws://127.0.0.1:" + instance.getPort() + "/wss";
    }

    /** Sends the JSON body to every subscription of the destination (no-op before the server runs). */
    static void publish(String destination, String body) {
        StompServer server;
        synchronized (StompServer.class) {
            server = instance;
        }
        if (server != null) {
            server.send(destination, body);
        }
    }

    /** How many subscriptions the destination has now (tests wait for a screen's subscription with it). */
    public static int subscribers(String destination) {
        StompServer server;
        synchronized (StompServer.class) {
            server = instance;
        }
        if (server == null) {
            return 0;
        }
        synchronized (server) {
            int n = 0;
            for (Map<String, String> subs : server.subscriptions.values()) {
                n += java.util.Collections.frequency(subs.values(), destination);
            }
            return n;
        }
    }

    private synchronized void send(String destination, String body) {
        for (Map.Entry<WebSocket, Map<String, String>> connection : subscriptions.entrySet()) {
            for (Map.Entry<String, String> sub : connection.getValue().entrySet()) {
                if (sub.getValue().equals(destination) && connection.getKey().isOpen()) {
                    connection.getKey().send(frame("MESSAGE", body, "subscription", sub.getKey(),
                            "message-id", String.valueOf(nextMessage++), "destination", destination,
                            "content-type", "application/json"));
                }
            }
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        for (String raw : message.split("\0")) {
            String text = raw.replaceFirst("^[\r\n]+", "");
            if (text.isEmpty()) {
                continue;   // heart-beat
            }
            String[] lines = text.split("\r?\n", -1);
            String command = lines[0].trim();
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    boolean escaped = !"CONNECT".equals(command) && !"STOMP".equals(command);
                    String name = escaped ? unescape(lines[i].substring(0, colon)) : lines[i].substring(0, colon);
                    headers.putIfAbsent(name, escaped ? unescape(lines[i].substring(colon + 1)) : lines[i].substring(colon + 1));
                }
            }
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    // This stub always answers version 1.2 with heart-beating off, without reading
                    // the client's accept-version or heart-beat headers, which a STOMP 1.2 server
                    // uses to settle both.
                    conn.send(frame("CONNECTED", null, "version", "1.2", "heart-beat", "0,0"));
                    break;
                case "SUBSCRIBE":
                    if (headers.get("id") == null || headers.get("destination") == null) {
                        error(conn, "SUBSCRIBE needs id and destination");
                        return;
                    }
                    // Only id and destination are read, so an ack or receipt header on SUBSCRIBE
                    // is ignored; STOMP 1.2 asks a server to answer any client frame that carries
                    // a receipt header with a RECEIPT frame, but in this stub only DISCONNECT gets
                    // one.
                    subscriptions.computeIfAbsent(conn, c -> new LinkedHashMap<>()).put(headers.get("id"), headers.get("destination"));
                    break;
                case "UNSUBSCRIBE":
                    Map<String, String> mine = subscriptions.get(conn);
                    if (mine != null) {
                        mine.remove(headers.get("id"));
                    }
                    break;
                case "DISCONNECT":
                    if (headers.get("receipt") != null) {
                        conn.send(frame("RECEIPT", null, "receipt-id", headers.get("receipt")));
                    }
                    subscriptions.remove(conn);
                    conn.close();
                    return;
                // SEND, ACK, NACK, BEGIN, COMMIT and ABORT, which STOMP 1.2 defines, all land here
                // in this stub: each gets an ERROR frame and the connection is closed.
                default:
                    error(conn, "unsupported frame " + command);
                    return;
            }
        }
    }

    private void error(WebSocket conn, String message) {
        conn.send(frame("ERROR", message, "message", message));
        conn.close();
    }

    private static String frame(String command, String body, String... headers) {
        StringBuilder sb = new StringBuilder(command).append('\n');
        boolean escape = !"CONNECTED".equals(command);
        for (int i = 0; i < headers.length; i += 2) {
            sb.append(escape ? escape(headers[i]) : headers[i]).append(':')
                    .append(escape ? escape(headers[i + 1]) : headers[i + 1]).append('\n');
        }
        return sb.append('\n').append(body == null ? "" : body).append('\0').toString();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char e = s.charAt(++i);
                sb.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 'c' ? ':' : e);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
