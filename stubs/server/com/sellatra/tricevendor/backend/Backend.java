package com.sellatra.tricevendor.backend;

import com.google.gson.JsonElement;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The stand-in for the app's REST backend (rest/ApiInterface.java): one HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, its state in memory ({@link Data}, seeded from
 * stubs/server/backend-data.json).
 * <p>
 * Routes come from ApiInterface itself. Each handler class (one per area) has one public method per endpoint,
 * named like the ApiInterface method it serves and taking a {@link Request}; the method's @GET/@POST path and
 * verb route the call, and an @Header("Authorization") parameter means the call must carry a live
 * "Bearer" token (issued by vendorAuthentication). A handler returns a JSON tree (HTTP 200) or a {@link Reply}.
 * Bodies leave without their "_" keys, and every key must be a field of the method's return type (else 500,
 * with the reason on stderr): Gson on the app side reads field names only.
 * <p>
 * Tests: {@code Backend.start()} in @Before (starts the server once per JVM, resets the data, points the app at
 * it), {@code release()} in @After. Robolectric loads this class once per sandbox; the HTTP server itself is
 * kept JVM-wide, and the instance of the sandbox that runs serves it.
 */
public final class Backend {
    private static final String HTTP_SERVER = "com.sellatra.tricevendor.backend.HttpServer";
    private static Backend instance;

    private static final class Route {
        final Method api;
        final String verb, path;
        final boolean auth;
        final Type returns;
        Object target;
        Method handler;

        Route(Method api, String verb, String path, boolean auth) {
            this.api = api;
            this.verb = verb;
            this.path = path;
            this.auth = auth;
            this.returns = ((ParameterizedType) api.getGenericReturnType()).getActualTypeArguments()[0];
        }
    }

    private final HttpServer http;
    private final String url;
    private final Data data = new Data();
    private final Map<String, Route> routes = new HashMap<>();
    private String previousApiUrl;
    private volatile boolean busy;
    private volatile long lastAnswer;

    private Backend() throws IOException {
        addRoutes(new AccountHandler(data), new DashboardHandler(data), new ProfileHandler(data),
                new OrdersHandler(data), new SubscriptionHandler(data), new RestaurantHandler(data),
                new StoreHandler(data), new EventsHandler(data), new PostHandler(data), new FoodHandler(data));
        HttpServer server = (HttpServer) System.getProperties().get(HTTP_SERVER);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(HTTP_SERVER, server);
        }
        http = server;
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the backend (once per JVM), resets its data to the seed, and points the app's ApiClient at it. */
    public static synchronized Backend start() {
        try {
            if (instance == null) {
                instance = new Backend();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend", e);
        }
        instance.serveHere();
        instance.data.reset(instance.url);
        instance.pointApp(true);
        System.setProperty("ws.url", StompServer.url());   // the posts' live counts: the STOMP stand-in
        forgetFileProviderRoots();
        return instance;
    }

    /** Robolectric gives each test new storage folders, and FileProvider keeps the first ones in a static map. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the answers still on their way reach the app within this test (a screen that closed with a call
     * out would otherwise get it in the next test), then points the app back where it was before start()
     * (tests that expect no backend use 127.0.0.1:1).
     */
    public void release() {
        Screens.idleUntil(() -> !busy && System.nanoTime() - lastAnswer > 100_000_000L, 5_000);
        pointApp(false);
    }

    /** The base URL, "http://127.0.0.1:<port>/". */
    public String url() {
        return url;
    }

    /** The state: records, tokens, OTP messages, uploaded files, the call log. */
    public Data data() {
        return data;
    }

    /** Signs the vendor in as a login does: issues a token and stores the session prefs (TestSession). */
    public String signIn(String userId) {
        String token = data.issueToken(userId).access;
        com.sellatra.tricevendor.TestSession.login(userId, token);
        return token;
    }

    private void serveHere() {
        try {
            http.removeContext("/");
        } catch (IllegalArgumentException none) {
            // first start: no context yet
        }
        http.createContext("/", this::serve);
    }

    private void pointApp(boolean here) {
        if (here) {
            previousApiUrl = System.getProperty("api.url");
            System.setProperty("api.url", url);
            System.setProperty("ifsc.url", url + "getIfscCode/");   // the IFSC lookup (IfscTextWatcher)
        } else if (previousApiUrl == null) {
            System.clearProperty("api.url");
        } else {
            System.setProperty("api.url", previousApiUrl);
        }
        if (!here) {
            System.clearProperty("ifsc.url");
        }
        // ApiClient keeps the first Retrofit it builds: drop one that points elsewhere (or here, on release)
        try {
            Field field = ApiClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            if (retrofit != null && retrofit.baseUrl().toString().equals(url) != here) {
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routing ----

    private void addRoutes(Object... handlers) {
        Map<String, Route> byName = new HashMap<>();
        for (Method m : ApiInterface.class.getDeclaredMethods()) {
            String verb = m.isAnnotationPresent(GET.class) ? "GET" : m.isAnnotationPresent(POST.class) ? "POST" : null;
            String path = verb == null ? "" : verb.equals("GET") ? m.getAnnotation(GET.class).value() : m.getAnnotation(POST.class).value();
            path = path.trim();   // OkHttp drops the space that ends "api/store/saveVendorUsers "
            if (path.isEmpty()) {
                path = m.getName() + "/";   // @Url (the IFSC lookup, another host): served at /<method>/<rest of the URL>
            }
            boolean auth = false;
            for (Annotation[] annotations : m.getParameterAnnotations()) {
                for (Annotation a : annotations) {
                    auth |= a instanceof Header && "Authorization".equals(((Header) a).value());
                }
            }
            Route route = new Route(m, verb, path, auth);
            byName.put(m.getName(), route);
            routes.putIfAbsent(verb + " " + path, route);
        }
        for (Object h : handlers) {
            for (Method m : h.getClass().getDeclaredMethods()) {
                if (!Modifier.isPublic(m.getModifiers())) {
                    continue;
                }
                Route route = byName.get(m.getName());
                if (route == null || m.getParameterCount() != 1 || m.getParameterTypes()[0] != Request.class) {
                    throw new IllegalStateException(h.getClass().getSimpleName() + "." + m.getName()
                            + ": a public handler method is named like an ApiInterface method and takes a Request");
                }
                Route served = routes.get(route.verb + " " + route.path);
                if (served.handler != null) {
                    throw new IllegalStateException(route.verb + " " + route.path + " has two handlers");
                }
                route.target = h;
                route.handler = m;
                routes.put(route.verb + " " + route.path, route);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        busy = true;
        try {
            String verb = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(verb) && path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(verb + " " + path);
            String query = ex.getRequestURI().getRawQuery();
            int slash = path.indexOf('/');
            if (route == null && slash > 0 && routes.containsKey(verb + " " + path.substring(0, slash + 1))) {
                route = routes.get(verb + " " + path.substring(0, slash + 1));   // an @Url method: the rest as "path"
                query = "path=" + path.substring(slash + 1);
            }
            if (route == null || route.handler == null) {
                String why = route == null ? "no ApiInterface method has " + verb + " /" + path
                        : route.api.getName() + " has no handler in the stand-in backend yet";
                System.err.println("backend: " + why);
                send(ex, route == null ? 404 : 501, Json.obj("message", why));
                return;
            }
            Request request = new Request(query, body,
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (data) {
                Object out;
                if (route.auth && (request.userId = data.tokenOwner(request.authorization)) == null) {
                    out = Reply.error(401, request.authorization == null ? "Authorization missing" : "Unknown or expired token");
                } else {
                    try {
                        out = route.handler.invoke(route.target, request);
                    } catch (InvocationTargetException e) {
                        System.err.println("backend: " + route.api.getName() + " failed");
                        e.getCause().printStackTrace();
                        out = Reply.error(500, String.valueOf(e.getCause()));
                    }
                }
                data.log(route.api.getName(), request.authorization, request.userId, respond(ex, route, out));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            ex.close();
            lastAnswer = System.nanoTime();
            busy = false;
        }
    }

    private int respond(HttpExchange ex, Route route, Object out) throws IOException {
        Reply reply = out instanceof Reply ? (Reply) out : null;
        if (reply != null && reply.bytes != null) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.fileName != null) {
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName + "\"");
            }
            ex.sendResponseHeaders(200, reply.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.bytes);
            }
            return 200;
        }
        int status = reply != null ? reply.status : 200;
        JsonElement json = Json.visible(reply != null ? reply.json : (JsonElement) out);
        if (status == 200) {
            List<String> problems = new ArrayList<>();
            check(json, route.returns, route.api.getName(), problems);
            if (out == null || !problems.isEmpty()) {
                String why = out == null ? route.api.getName() + " returned nothing" : String.join("; ", problems);
                System.err.println("backend: " + why);
                status = 500;
                json = Json.obj("message", why);
            }
        }
        send(ex, status, json);
        return status;
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        Data.StoredFile file;
        synchronized (data) {
            file = data.files.get(key);
        }
        if (file == null) {
            send(ex, 404, Json.obj("message", "no file " + key));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file.contentType);
        ex.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(file.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the body's keys against the return type's fields ----

    private static void check(JsonElement e, Type type, String at, List<String> problems) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        Class<?> raw = raw(type);
        if (raw == ResponseBody.class || raw == Object.class) {
            return;
        }
        if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
            if (!e.isJsonArray()) {
                problems.add(at + " should be a list");
                return;
            }
            Type item = raw.isArray() ? raw.getComponentType()
                    : type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            int i = 0;
            for (JsonElement v : e.getAsJsonArray()) {
                check(v, item, at + "[" + i++ + "]", problems);
            }
        } else if (Map.class.isAssignableFrom(raw)) {
            if (!e.isJsonObject()) {
                problems.add(at + " should be an object (a map)");
            }
        } else if (raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == String.class
                || raw == Boolean.class || raw == Character.class) {
            if (!e.isJsonPrimitive()) {
                problems.add(at + " should be a single value, not " + e);
            } else if (raw != String.class && raw != boolean.class && raw != Boolean.class && raw != char.class
                    && raw != Character.class && !e.getAsJsonPrimitive().isNumber()) {
                try {
                    Double.parseDouble(e.getAsString());
                } catch (NumberFormatException notANumber) {
                    problems.add(at + " should be a number, not " + e);
                }
            }
        } else if (!e.isJsonObject()) {
            problems.add(at + " should be an object (" + raw.getSimpleName() + "), not " + e);
        } else {
            Map<String, Type> fields = fields(raw);
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Type fieldType = fields.get(entry.getKey());
                if (fieldType == null) {
                    problems.add(at + "." + entry.getKey() + ": " + raw.getSimpleName() + " has no such field");
                } else {
                    check(entry.getValue(), fieldType, at + "." + entry.getKey(), problems);
                }
            }
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return raw(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Map<String, Type> fields(Class<?> c) {
        Map<String, Type> fields = new HashMap<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    fields.putIfAbsent(f.getName(), f.getGenericType());
                }
            }
        }
        return fields;
    }
}
