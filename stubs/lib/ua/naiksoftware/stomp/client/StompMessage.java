// Stand-in for StompMessage of StompProtocolAndroid (com.github.NaikSoftware:StompProtocolAndroid),
// which no registry serves. One STOMP frame: command, headers and payload, with its wire form
// (STOMP 1.2: "COMMAND\n" + "name:value\n"... + "\n" + body + NUL, header values escaped).
package ua.naiksoftware.stomp.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only getPayload is public in this stub, while the library's StompMessage also makes its command
 * getter, findHeader and compile public, so app code that calls them cannot build against this
 * stub.
 */
public class StompMessage {

    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    String getCommand() {
        return command;
    }

    String findHeader(String name) {
        return headers.get(name);
    }

    String compile() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        boolean escape = !"CONNECT".equals(command);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            sb.append(escape ? escape(h.getKey()) : h.getKey()).append(':')
                    .append(escape ? escape(h.getValue()) : h.getValue()).append('\n');
        }
        sb.append('\n');
        if (payload != null) {
            sb.append(payload);
        }
        return sb.append('\0').toString();
    }

    /** The frames in one WebSocket message; bare line breaks between frames are heart-beats. */
    static List<StompMessage> parse(String data) {
        List<StompMessage> frames = new ArrayList<>();
        int pos = 0;
        int n = data.length();
        while (pos < n) {
            while (pos < n && (data.charAt(pos) == '\n' || data.charAt(pos) == '\r')) {
                pos++;
            }
            if (pos >= n) {
                break;
            }
            int end = data.indexOf('\0', pos);
            if (end < 0) {
                end = n;
            }
            String frame = data.substring(pos, end);
            pos = end + 1;
            int headerEnd = frame.indexOf("\n\n");
            int bodyStart = headerEnd + 2;
            if (headerEnd < 0) {
                headerEnd = frame.indexOf("\r\n\r\n");
                bodyStart = headerEnd + 4;
            }
            if (headerEnd < 0) {
                headerEnd = frame.length();
                bodyStart = frame.length();
            }
            String[] lines = frame.substring(0, headerEnd).split("\r?\n");
            String command = lines[0].trim();
            boolean unescape = !"CONNECTED".equals(command);
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String name = lines[i].substring(0, colon);
                String value = lines[i].substring(colon + 1);
                name = unescape ? unescape(name) : name;
                // the first of repeated headers counts
                if (!headers.containsKey(name)) {
                    headers.put(name, unescape ? unescape(value) : value);
                }
            }
            frames.add(new StompMessage(command, headers, frame.substring(bodyStart)));
        }
        return frames;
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
