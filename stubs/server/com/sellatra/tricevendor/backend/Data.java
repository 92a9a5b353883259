package com.sellatra.tricevendor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The backend's state, in memory: named lists of JSON records (keys = the app beans' field names, "_" keys
 * server-only) copied from the seed files on every reset, plus what the server keeps beside them: bearer
 * tokens, OTPs and the SMS they went out in, uploaded files, and a log of the calls it served.
 * Handlers and tests reach it under the Backend's lock (Backend.data() / synchronized on this object).
 */
public final class Data {
    static final String SEED_FILE = "stubs/server/backend-data.json";
    /** One more seed file per area: its lists are appended to the same-named lists, its objects' keys added. */
    static final String SEED_DIR = "stubs/server/seed";
    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?");

    /** A bearer token and its refresh token, issued by vendorAuthentication or renewAccessToken. */
    public static final class Token {
        public final String userId, access, refresh;
        public final int expiresIn;
        final long expiresAt;

        Token(String userId, String access, String refresh, int expiresIn, long expiresAt) {
            this.userId = userId;
            this.access = access;
            this.refresh = refresh;
            this.expiresIn = expiresIn;
            this.expiresAt = expiresAt;
        }
    }

    /** A text message the backend sent (OTPs). */
    public static final class Sms {
        public final String from, to, body;

        Sms(String from, String to, String body) {
            this.from = from;
            this.to = to;
            this.body = body;
        }
    }

    /** One request the backend served: the ApiInterface method, its Authorization header and the token's owner. */
    public static final class Call {
        public final String method, authorization, userId;
        public final int status;

        Call(String method, String authorization, String userId, int status) {
            this.method = method;
            this.authorization = authorization;
            this.userId = userId;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + status + (userId == null ? "" : " as " + userId);
        }
    }

    /** An uploaded file, or a seeded picture's placeholder, served under /files/. */
    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final JsonObject seed;
    private String baseUrl;
    private JsonObject db;
    private Random random;
    private long nextId;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<Sms> sms = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();

    Data() {
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        seed = read(new File(base, SEED_FILE));
        File[] areas = new File(base, SEED_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(areas == null ? new File[0] : areas);
        for (File area : areas == null ? new File[0] : areas) {
            for (Map.Entry<String, JsonElement> entry : read(area).entrySet()) {
                JsonElement mine = seed.get(entry.getKey());
                if (mine != null && mine.isJsonArray() && entry.getValue().isJsonArray()) {
                    mine.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else if (mine != null && mine.isJsonObject() && entry.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> key : entry.getValue().getAsJsonObject().entrySet()) {
                        mine.getAsJsonObject().add(key.getKey(), key.getValue());
                    }
                } else {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static JsonObject read(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return Json.GSON.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the backend's seed data " + file, e);
        }
    }

    /** Back to the seed data: fresh records, no tokens, OTPs, messages, files or calls. */
    synchronized void reset(String baseUrl) {
        this.baseUrl = baseUrl;
        files.clear();
        db = (JsonObject) resolve(seed.deepCopy());
        JsonObject settings = settings();
        random = new Random(42);
        nextId = settings.get("firstId").getAsLong();
        tokens.clear();
        otps.clear();
        sms.clear();
        calls.clear();
    }

    /** Replaces @today[+-N] and @base in every string of the tree; a picture named @basefiles/... gets a placeholder. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.indexOf('@') < 0) {
                return e;
            }
            if (s.startsWith("@basefiles/")) {
                files.put(s.substring("@basefiles/".length()), placeholder(s));
            }
            Matcher m = TODAY.matcher(s);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, date(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))));
            }
            m.appendTail(out);
            return new JsonPrimitive(out.toString().replace("@base", baseUrl));
        }
        return e;
    }

    public JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Today plus the given days, as the app writes dates (yyyy-MM-dd). */
    public static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    // ---- records ----

    /** The named list (created empty if the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first record of the list whose key holds the value (compared as text), or null. */
    public synchronized JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            if (Json.same(e.getAsJsonObject(), key, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every record of the list whose key holds the value, in list order. */
    public synchronized List<JsonObject> where(String list, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (Json.same(e.getAsJsonObject(), key, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Appends a record to the list and returns it. */
    public synchronized JsonObject add(String list, JsonObject record) {
        list(list).add(record);
        return record;
    }

    /** Removes the records of the list whose key holds the value; returns how many went. */
    public synchronized int remove(String list, String key, Object value) {
        int n = 0;
        for (Iterator<JsonElement> it = list(list).iterator(); it.hasNext(); ) {
            if (Json.same(it.next().getAsJsonObject(), key, value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A new id, unique in this run of the data. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized JsonObject vendor(String userId) {
        return userId == null ? null : find("vendors", "userId", userId);
    }

    public synchronized JsonObject vendorByMobile(String mobile) {
        return mobile == null ? null : find("vendors", "mobileNumber", mobile.trim());
    }

    // ---- tokens ----

    /** Issues a bearer token (and refresh token) for the user. */
    public synchronized Token issueToken(String userId) {
        int lifetime = settings().get("tokenLifetimeSeconds").getAsInt();
        Token token = new Token(userId, "at-" + userId + "-" + secret(), "rt-" + userId + "-" + secret(), lifetime,
                System.currentTimeMillis() + lifetime * 1000L);
        tokens.put(token.access, token);
        return token;
    }

    private String secret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** The owner of an "Authorization: Bearer <token>" value, or null when it is missing, unknown or expired. */
    public synchronized String tokenOwner(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        Token token = tokens.get(authorization.substring("Bearer ".length()).trim());
        return token == null || token.expiresAt < System.currentTimeMillis() ? null : token.userId;
    }

    /** Swaps the token pair whose refresh token this is for a new pair; null if no live pair has it. */
    public synchronized Token renew(String refresh) {
        for (Token token : new ArrayList<>(tokens.values())) {
            if (token.refresh.equals(refresh)) {
                tokens.remove(token.access);
                return issueToken(token.userId);
            }
        }
        return null;
    }

    /** Ends every session of the user. */
    public synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(t -> t.userId.equals(userId));
    }

    public synchronized List<Token> tokens(String userId) {
        List<Token> out = new ArrayList<>();
        for (Token t : tokens.values()) {
            if (t.userId.equals(userId)) {
                out.add(t);
            }
        }
        return out;
    }

    // ---- OTPs and text messages ----

    /** Makes a new OTP for the user and texts it to the mobile number; an earlier OTP stops working. */
    public synchronized String sendOtp(String userId, String mobile) {
        int digits = settings().get("otpDigits").getAsInt();
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            otp.append(random.nextInt(10));
        }
        otps.put(userId, otp.toString());
        sms.add(new Sms(settings().get("smsSender").getAsString(), mobile, "Your verification code is " + otp));
        return otp.toString();
    }

    /** Uses up the user's OTP if the given one matches it. */
    public synchronized boolean takeOtp(String userId, String otp) {
        if (userId == null || otp == null || !otp.trim().equals(otps.get(userId))) {
            return false;
        }
        otps.remove(userId);
        return true;
    }

    /** The last text sent to the number, or null. */
    public synchronized Sms lastSms(String mobile) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).to.equals(mobile)) {
                return sms.get(i);
            }
        }
        return null;
    }

    public synchronized List<Sms> sms() {
        return Collections.unmodifiableList(new ArrayList<>(sms));
    }

    // ---- files ----

    /** Stores uploaded bytes and returns the URL the server serves them under. */
    public synchronized String storeFile(String name, byte[] bytes, String contentType) {
        String key = newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, new StoredFile(bytes, contentType == null ? "application/octet-stream" : contentType));
        return baseUrl + "files/" + key;
    }

    /** A seeded picture: a small image of one colour (the name's), PNG or JPEG as its name says. */
    private static StoredFile placeholder(String name) {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, name.hashCode() & 0xFFFFFF);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        String format = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpeg" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StoredFile(out.toByteArray(), "image/" + format);
    }

    public synchronized byte[] file(String url) {
        String key = url.startsWith(baseUrl + "files/") ? url.substring((baseUrl + "files/").length()) : url;
        StoredFile f = files.get(key);
        return f == null ? null : f.bytes;
    }

    // ---- the call log ----

    synchronized void log(String method, String authorization, String userId, int status) {
        calls.add(new Call(method, authorization, userId, status));
    }

    /** The calls served since the last reset, oldest first. */
    public synchronized List<Call> calls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    /** The calls of one ApiInterface method since the last reset. */
    public synchronized List<Call> calls(String method) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) {
            if (c.method.equals(method)) {
                out.add(c);
            }
        }
        return out;
    }
}
