package com.sellatra.tricevendor.backend;

import com.google.gson.JsonElement;

/**
 * What a handler returns when a plain JSON body with HTTP 200 won't do: another HTTP status (the app then
 * gets no body), or bytes (downloads). A handler returns a JsonElement for the usual case.
 */
public final class Reply {
    final int status;
    final JsonElement json;
    final byte[] bytes;
    final String contentType, fileName;

    private Reply(int status, JsonElement json, byte[] bytes, String contentType, String fileName) {
        this.status = status;
        this.json = json;
        this.bytes = bytes;
        this.contentType = contentType;
        this.fileName = fileName;
    }

    /** An HTTP error with a JSON message (Retrofit hands the app a null body and the text as errorBody). */
    public static Reply error(int status, String message) {
        return new Reply(status, Json.obj("responseCode", String.valueOf(status), "message", message), null, null, null);
    }

    /** A file download. */
    public static Reply bytes(byte[] bytes, String contentType, String fileName) {
        return new Reply(200, null, bytes, contentType, fileName);
    }
}
