package com.sellatra.tricevendor.backend;

import com.google.gson.JsonObject;

/**
 * Base of the handler classes (one per area). Each public method {@code Object name(Request r)} serves the
 * ApiInterface method called {@code name}; it returns a JSON tree (sent with HTTP 200) or a {@link Reply}.
 * Helpers that handlers share live here and in {@link Json}; keep everything else non-public.
 */
abstract class Handler {
    protected final Data data;

    Handler(Data data) {
        this.data = data;
    }

    /** A body with responseCode "200" and the given keys. */
    static JsonObject ok(Object... keysAndValues) {
        return Json.put(Json.obj(keysAndValues), "responseCode", "200");
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Rounded to paise (two decimals). */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A body with the given (non-success) responseCode, a message and the given keys. */
    static JsonObject refused(String code, String message, Object... keysAndValues) {
        JsonObject o = Json.obj(keysAndValues);
        Json.put(o, "responseCode", code);
        return Json.put(o, "message", message);
    }
}
