// Stand-in for LifecycleEvent of StompProtocolAndroid (com.github.NaikSoftware:StompProtocolAndroid),
// which no registry serves. What happened to a StompClient's connection.
package ua.naiksoftware.stomp;

public class LifecycleEvent {

    public enum Type {
        /** the WebSocket opened */
        OPENED,
        /** an opened connection closed */
        CLOSED,
        /** the connection failed or broke */
        ERROR
    }

    private final Type type;

    public LifecycleEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
