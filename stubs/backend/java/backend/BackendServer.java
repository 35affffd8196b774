package backend;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoWSD;
import fi.iki.elonen.NanoWSD.WebSocketFrame;

/**
 * Backend stand-in for the app's server: a local HTTP + websocket server on 127.0.0.1 answering
 * the paths the app calls with {"code":200|other,"msg":"…","data":…}, computed from the in-memory State
 * seeded from seed.json. Only the path counts (the app's hosts are rewritten to this server).
 * Areas add routes in backend.&lt;Area&gt;Api.register(Routes, State) (see AREAS).
 * The NanoWSD server is the inner Http (NanoHTTPD's own start(int) would clash with the static start(port)).
 */
public class BackendServer {
    /** Area classes whose static register(Routes, State) is called when present. */
    static final String[] AREAS = {"IndexApi", "AccountApi", "PayApi", "TabsApi", "HomeApi", "MemberApi",
            "BoxApi", "ShopApi", "PosApi", "PointApi", "CommunityApi"};
    /** A 1x1 PNG served for every /static image. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    final State state;
    /** HTTP requests being answered now (the host waits for them before it lets the app go on). */
    final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    final Routes routes = new Routes();
    final Map<Integer, Set<Socket>> sockets = new HashMap<>();
    final Http http;

    public BackendServer(int port) {
        http = new Http(port);
        state = new State();
        state.server = this;
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("backend." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                java.lang.reflect.Method m = c.getMethod("register", Routes.class, State.class);
                m.invoke(null, routes, state);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(area + ".register failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area + " has no static register(Routes, State)", e);
            }
        }
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        // No read timeout: websocket connections stay open while idle.
        s.http.start(0, true);
        return s;
    }

    public boolean busy() {
        return busy.get() > 0;
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public void stop() {
        http.stop();
    }

    public State state() {
        return state;
    }

    /** The latest SMS code sent to this phone (any type), or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /** Sends a text message to every open websocket of this user; returns how many got it. */
    public int push(int userId, String json) {
        List<Socket> to;
        synchronized (sockets) {
            to = new ArrayList<>(sockets.getOrDefault(userId, new CopyOnWriteArraySet<>()));
        }
        int n = 0;
        for (Socket so : to) {
            try {
                so.send(json);
                n++;
            } catch (IOException e) {
                drop(so);
            }
        }
        return n;
    }

    /** A payment voice alert (code 1, msg = audio URL) to the user's sockets, if the user keeps voice alerts on. */
    public int voiceAlert(int userId) {
        synchronized (state) {
            Map<String, Object> u = state.user(userId);
            if (u == null || State.i(u, "is_voice") != 1) {
                return 0;
            }
        }
        int n = 0;
        List<Socket> to;
        synchronized (sockets) {
            to = new ArrayList<>(sockets.getOrDefault(userId, new CopyOnWriteArraySet<>()));
        }
        for (Socket so : to) {
            String base = "http://" + so.getHandshakeRequest().getHeaders().getOrDefault("host", "127.0.0.1:" + getPort());
            try {
                so.send(State.GSON.toJson(State.map("code", 1, "msg", base + "/static/voice/pay.wav")));
                n++;
            } catch (IOException e) {
                drop(so);
            }
        }
        System.out.println("voice alert to user " + userId + ": sent to " + n + " socket(s)");
        return n;
    }

    void drop(Socket so) {
        synchronized (sockets) {
            for (Set<Socket> set : sockets.values()) {
                set.remove(so);
            }
        }
    }

    /** The NanoHTTPD websocket-capable server behind BackendServer. */
    class Http extends NanoWSD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new Socket(handshake);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            busy.incrementAndGet();
            try {
                return answer(session);
            } finally {
                busy.decrementAndGet();
            }
        }
    }

    // ---- websocket /websocket

    class Socket extends NanoWSD.WebSocket {
        Socket(IHTTPSession h) {
            super(h);
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean remote) {
            drop(this);
        }

        /** The app sends {user_id, source}: the socket is kept for that user; an unknown user gets code 0 (the app retries). */
        @Override
        protected void onMessage(WebSocketFrame frame) {
            int uid = 0;
            try {
                Map<String, Object> m = State.GSON.fromJson(frame.getTextPayload(),
                        new TypeToken<Map<String, Object>>() { }.getType());
                uid = State.i(m, "user_id");
            } catch (RuntimeException ignored) {
            }
            boolean known;
            synchronized (state) {
                Map<String, Object> u = state.user(uid);
                known = u != null && State.i(u, "status") != 2;
            }
            if (known) {
                synchronized (sockets) {
                    sockets.computeIfAbsent(uid, k -> new CopyOnWriteArraySet<>()).add(this);
                }
            } else {
                try {
                    send(State.GSON.toJson(State.map("code", 0, "msg", "用户不存在")));
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException e) {
        }
    }

    // ---- HTTP

    Response answer(IHTTPSession session) {
        String path = session.getUri();
        String base = "http://" + session.getHeaders().getOrDefault("host", "127.0.0.1:" + getPort());
        try {
            if (path.startsWith("/static/") || path.startsWith("/files/")) {
                return file(path);
            }
            Map<String, Object> params = new LinkedHashMap<>();
            Request q = new Request(state, path, base, params, token(session));
            readParams(session, q);
            if (q.token == null && q.params.get("token") != null) {
                q.token = String.valueOf(q.params.get("token"));
            }
            Routes.Handler h = routes.get(path);
            if (h == null) {
                return json(base, State.map("code", 404, "msg", "unknown path " + path));
            }
            Object data;
            synchronized (state) {
                data = h.handle(q);
            }
            Map<String, Object> out = State.map("code", 200, "msg", q.msg, "data", data == null ? new LinkedHashMap<>() : data);
            return json(base, out);
        } catch (ApiError e) {
            Response r = json(base, State.map("code", e.code, "msg", e.getMessage()));
            if (Request.EXPIRED.equals(e.getMessage())) r.setStatus(Response.Status.UNAUTHORIZED);
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return json(base, State.map("code", 500, "msg", "服务器错误: " + e));
        }
    }

    static String token(IHTTPSession session) {
        Map<String, String> h = session.getHeaders();
        String t = h.get("token");
        if (t == null && h.get("authorization") != null) {
            t = h.get("authorization").replaceFirst("(?i)^bearer\\s+", "");
        }
        return t;
    }

    /** Stored paths "/static/…" and "/files/…" in answers become absolute URLs of this server. */
    Response json(String base, Map<String, Object> out) {
        String s = State.GSON.toJson(out).replace("\"/static/", "\"" + base + "/static/")
                .replace("\"/files/", "\"" + base + "/files/");
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", s);
    }

    Response file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] b;
        String mime;
        if (path.startsWith("/files/")) {
            synchronized (state) {
                b = state.files.get(name);
            }
            if (b == null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
            }
            mime = mime(name);
        } else if (name.endsWith(".wav") || name.endsWith(".mp3")) {
            b = wav();
            mime = "audio/wav";
        } else if (name.endsWith(".html")) {
            b = ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            mime = "text/html; charset=utf-8";
        } else if (name.endsWith(".apk")) {
            b = new byte[1024];
            mime = "application/vnd.android.package-archive";
        } else {
            b = PNG;
            mime = "image/png";
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }

    static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** 0.2 s of silence, 8 kHz 8-bit mono WAV. */
    static byte[] wav() {
        int n = 1600;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write('R'); o.write('I'); o.write('F'); o.write('F');
        le(o, 36 + n);
        o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(o, 16);
        o.write(1); o.write(0); o.write(1); o.write(0);
        le(o, 8000);
        le(o, 8000);
        o.write(1); o.write(0); o.write(8); o.write(0);
        o.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(o, n);
        for (int k = 0; k < n; k++) {
            o.write(128);
        }
        return o.toByteArray();
    }

    static void le(ByteArrayOutputStream o, int v) {
        o.write(v); o.write(v >> 8); o.write(v >> 16); o.write(v >> 24);
    }

    /** Query string, then the body: multipart (files), form-urlencoded or JSON. */
    void readParams(IHTTPSession session, Request q) throws Exception {
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            q.params.put(e.getKey(), e.getValue().get(0));
        }
        String type = session.getHeaders().getOrDefault("content-type", "").toLowerCase();
        if (type.startsWith("multipart/")) {
            Map<String, String> tmp = new HashMap<>();
            session.parseBody(tmp);
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!tmp.containsKey(e.getKey())) {
                    q.params.put(e.getKey(), e.getValue().get(0));
                }
            }
            for (Map.Entry<String, String> e : tmp.entrySet()) {
                List<String> names = session.getParameters().get(e.getKey());
                String fname = names != null && !names.isEmpty() ? names.get(0) : e.getKey();
                q.files.put(e.getKey(), new Request.Upload(fname, Files.readAllBytes(Paths.get(e.getValue()))));
            }
            return;
        }
        String len = session.getHeaders().get("content-length");
        if (len == null) {
            return;
        }
        byte[] body = readFully(session.getInputStream(), Integer.parseInt(len.trim()));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            Map<String, Object> m = State.GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            if (m != null) {
                q.params.putAll(m);
            }
        } else if (!text.isEmpty()) {
            for (String kv : text.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.params.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                break;
            }
            off += r;
        }
        return b;
    }

    /** Runs the server on 127.0.0.1 (port: system property backend.port, default 18080) until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(Integer.getInteger("backend.port", 18080));
        System.out.println("Backend stand-in at http://127.0.0.1:" + s.getPort() + "/ (websocket ws://127.0.0.1:" + s.getPort() + "/websocket)");
        Thread.currentThread().join();
    }
}
