package com.sellatra.tricevendor.backend;

import com.google.gson.JsonObject;

import java.util.Base64;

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

    /** Whether the catalogue's service is an event's (code EVENTS or type 17): a vendor has several in a community. */
    boolean isEventService(String serviceId) {
        JsonObject service = data.find("services", "serviceId", serviceId);
        return service != null && ("EVENTS".equals(Json.str(service, "serviceCode")) || "17".equals(Json.str(service, "_type")));
    }

    /** A picture sent as Base64, stored and served back; null when none came. */
    String image(String base64, String name) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        return data.storeFile(name + ".jpg", Base64.getMimeDecoder().decode(base64), "image/jpeg");
    }

    /** A body with the given (non-success) responseCode, a message and the given keys. */
    static JsonObject refused(String code, String message, Object... keysAndValues) {
        JsonObject o = Json.obj(keysAndValues);
        Json.put(o, "responseCode", code);
        return Json.put(o, "message", message);
    }
}
