// Stand-in for StompClient of StompProtocolAndroid (com.github.NaikSoftware:StompProtocolAndroid),
// which no registry serves. Speaks STOMP 1.2 over a Java-WebSocket connection: connect() opens the
// socket and sends CONNECT; topic(destination) sends SUBSCRIBE (once CONNECTED has come) and streams
// the MESSAGE frames of that subscription, sending UNSUBSCRIBE when disposed; disconnect() closes the
// socket; lifecycle() streams OPENED, ERROR and CLOSED (CLOSED only for a connection that had opened).
// Streams are RxJava 2 Flowables that emit on the socket's thread.
package ua.naiksoftware.stomp.client;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import ua.naiksoftware.stomp.LifecycleEvent;

/**
 * Unlike the library's StompClient, this stub has no send method, so nothing can be sent to a
 * destination; it only connects, subscribes, unsubscribes and reports lifecycle events.
 */
public class StompClient {

    private final URI uri;
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private WebSocketClient socket;
    private volatile boolean opened;
    private volatile boolean connected;
    private int nextId;

    private static final class Topic {
        final String id;
        final String destination;
        final FlowableEmitter<StompMessage> emitter;

        Topic(String id, String destination, FlowableEmitter<StompMessage> emitter) {
            this.id = id;
            this.destination = destination;
            this.emitter = emitter;
        }
    }

    public StompClient(String uri) {
        this.uri = URI.create(uri);
    }

    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        socket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.1,1.2");
                headers.put("host", uri.getHost());
                headers.put("heart-beat", "0,0");
                send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(String message) {
                received(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                received(StandardCharsets.UTF_8.decode(bytes).toString());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                connected = false;
                List<Topic> ended;
                synchronized (StompClient.this) {
                    ended = new ArrayList<>(topics.values());
                    topics.clear();
                }
                for (Topic topic : ended) {
                    topic.emitter.onComplete();
                }
                if (opened) {
                    opened = false;
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
                }
            }

            @Override
            public void onError(Exception ex) {
                // The exception is dropped, so this ERROR event carries no cause, whereas the
                // library's ERROR event passes the exception on through getException().
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR));
            }
        };
        socket.connect();
    }

    /** Closes the connection: its topics complete and, if it had opened, lifecycle() emits CLOSED. */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.close();
        }
    }

    /** True once the server has answered CONNECT with CONNECTED, until the connection closes. */
    public boolean isConnected() {
        return connected;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public Flowable<StompMessage> topic(final String destination) {
        return Flowable.create(emitter -> {
            final Topic topic;
            synchronized (StompClient.this) {
                topic = new Topic("sub-" + nextId++, destination, emitter);
                topics.put(topic.id, topic);
                if (connected) {
                    subscribe(topic);
                }
            }
            emitter.setCancellable(() -> {
                synchronized (StompClient.this) {
                    if (topics.remove(topic.id) != null && connected) {
                        Map<String, String> headers = new LinkedHashMap<>();
                        headers.put("id", topic.id);
                        sendFrame(new StompMessage("UNSUBSCRIBE", headers, null));
                    }
                }
            });
        }, BackpressureStrategy.BUFFER);
    }

    private void subscribe(Topic topic) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", topic.id);
        headers.put("destination", topic.destination);
        headers.put("ack", "auto");
        sendFrame(new StompMessage("SUBSCRIBE", headers, null));
    }

    private void sendFrame(StompMessage frame) {
        if (socket != null && socket.isOpen()) {
            socket.send(frame.compile());
        }
    }

    private void received(String data) {
        for (StompMessage frame : StompMessage.parse(data)) {
            switch (frame.getCommand()) {
                case "CONNECTED":
                    synchronized (this) {
                        connected = true;
                        for (Topic topic : topics.values()) {
                            subscribe(topic);
                        }
                    }
                    break;
                case "MESSAGE":
                    for (Topic topic : matching(frame)) {
                        topic.emitter.onNext(frame);
                    }
                    break;
                case "ERROR":
                    List<Topic> failed;
                    synchronized (this) {
                        failed = new ArrayList<>(topics.values());
                        topics.clear();
                    }
                    String message = frame.findHeader("message");
                    Exception error = new Exception("STOMP ERROR: " + (message != null ? message : frame.getPayload()));
                    for (Topic topic : failed) {
                        topic.emitter.tryOnError(error);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private synchronized List<Topic> matching(StompMessage frame) {
        List<Topic> result = new ArrayList<>();
        String id = frame.findHeader("subscription");
        Topic byId = id != null ? topics.get(id) : null;
        if (byId != null) {
            result.add(byId);
            return result;
        }
        String destination = frame.findHeader("destination");
        for (Topic topic : topics.values()) {
            if (topic.destination.equals(destination)) {
                result.add(topic);
            }
        }
        return result;
    }
}
