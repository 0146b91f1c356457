/*
 * Stand-in for the operator's servers, on ONE loopback port (netty): the HTTP API (Api), the chat
 * websocket that socket/RxWebSocketUtils opens at ws://imBackUpDomain:backUpPort (connect.login,
 * connect.ping, live.heart, pushed events {type, data}), Aliyun OSS object PUT/GET (any auth; keys
 * with or without the bucket segment, any Host),
 * and plain web pages (protocol, welfare, share...; pay pages answer that payment is unavailable).
 * State lives in memory; SMS codes are printed to this log. Start: StubServer.start(port) or main.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    static final String HOST = "127.0.0.1";
    private static final AttributeKey<String> UID = AttributeKey.valueOf("stub.uid");
    private static final AttributeKey<WebSocketServerHandshaker> SHAKER = AttributeKey.valueOf("stub.ws");

    final Api api = new Api(this);
    private final Map<String, Set<Channel>> sockets = new ConcurrentHashMap<>();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    /** Tests: replies to OSS PUTs wait until this many are waiting, then go out together (0: at once). */
    int holdPuts;
    final List<Runnable> heldPuts = new java.util.ArrayList<>();
    private final EventLoopGroup boss = new NioEventLoopGroup(1), workers = new NioEventLoopGroup(2);
    private Channel channel;
    private int port;

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.channel = new ServerBootstrap().group(s.boss, s.workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(64 << 20), s.new Handler());
                    }
                }).bind(HOST, port).syncUninterruptibly().channel();
        s.port = ((InetSocketAddress) s.channel.localAddress()).getPort();
        log("listening on " + s.base() + " (API, web pages, OSS bucket " + Api.BUCKET + ") and ws://" + HOST + ":" + s.port);
        return s;
    }

    public static void main(String[] args) {
        String p = args.length > 0 ? args[0] : System.getProperty("STUB_PORT", System.getenv("STUB_PORT"));
        StubServer s = start(p == null || p.isEmpty() ? 8090 : Integer.parseInt(p.trim())).seed();
        log("point the app at it: ConfigPreferenceUtil apiBackUpDomain = " + s.base());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        s.channel.closeFuture().syncUninterruptibly();
    }

    /** Loads stubs/server/seed.json (users, anchors, banners), its media files from stubs/server/seed/ put to OSS. */
    public StubServer seed() {
        try {
            java.nio.file.Path dir = java.nio.file.Paths.get("stubs", "server");
            api.seed(new JsonParser().parse(new String(java.nio.file.Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject(), name -> {
                try {
                    objects.put("seed/" + name, java.nio.file.Files.readAllBytes(dir.resolve("seed").resolve(name)));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "video/mp4";
                objectTypes.put("seed/" + name, type);
                return base() + "/" + Api.BUCKET + "/seed/" + name;
            });
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        log("seeded " + api.users.size() + " users from stubs/server/seed.json");
        return this;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (channel != null) channel.close().syncUninterruptibly();
        workers.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
        boss.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
    }

    String base() {
        return "http://" + HOST + ":" + port;
    }

    /** The SMS code last issued for a phone (tests read it here, the reply never holds it). */
    String phoneCode(String phone) {
        return api.phoneCode(phone);
    }

    boolean online(String uid) {
        return !sockets.getOrDefault(uid, Collections.emptySet()).isEmpty();
    }

    /** Sends {type, data} to every websocket logged in as uid; returns how many got it. */
    public int push(String uid, String type, JsonObject data) {
        return push(uid, Api.obj("type", type, "data", data == null ? new JsonObject() : data));
    }

    /** Sends a whole event {type, data, ...} (a chat message also carries its _request_id at the top). */
    int push(String uid, JsonObject e) {
        String type = Api.s(e, "type");
        int n = 0;
        for (Channel c : sockets.getOrDefault(uid, Collections.emptySet())) {
            c.writeAndFlush(new TextWebSocketFrame(e.toString()));
            n++;
        }
        log("push " + type + " to " + uid + " (" + n + " connection(s))");
        return n;
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    class Handler extends SimpleChannelInboundHandler<Object> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
            if (msg instanceof FullHttpRequest) http(ctx, (FullHttpRequest) msg);
            else if (msg instanceof TextWebSocketFrame) text(ctx.channel(), ((TextWebSocketFrame) msg).text());
            else if (msg instanceof PingWebSocketFrame) ctx.writeAndFlush(new PongWebSocketFrame(((PingWebSocketFrame) msg).content().retain()));
            else if (msg instanceof CloseWebSocketFrame) ctx.channel().attr(SHAKER).get().close(ctx.channel(), ((CloseWebSocketFrame) msg).retain());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String uid = ctx.channel().attr(UID).get();
            if (uid != null) sockets.getOrDefault(uid, Collections.emptySet()).remove(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            log("connection error: " + cause);
            ctx.close();
        }
    }

    private void http(ChannelHandlerContext ctx, FullHttpRequest req) {
        if ("websocket".equalsIgnoreCase(req.headers().get(HttpHeaderNames.UPGRADE))) {
            WebSocketServerHandshaker hs = new WebSocketServerHandshakerFactory("ws://" + req.headers().get(HttpHeaderNames.HOST) + req.uri(),
                    null, true, 1 << 20).newHandshaker(req);
            if (hs == null) WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
            else {
                ctx.channel().attr(SHAKER).set(hs);
                hs.handshake(ctx.channel(), req);
                log("websocket opened from " + ctx.channel().remoteAddress());
            }
            return;
        }
        QueryStringDecoder q = new QueryStringDecoder(req.uri());
        String path = q.path().replaceAll("/+", "/").replaceFirst("^/", ""), lower = path.toLowerCase(Locale.ROOT);
        // Objects are kept by key without the bucket: the SDK sends /bucket/key, //key (IP endpoint) or /key (own domain).
        String key = path.startsWith(Api.BUCKET + "/") ? path.substring(Api.BUCKET.length() + 1) : path;
        HttpMethod m = req.method();
        if (m.equals(HttpMethod.PUT)) {
            // The body is stored as sent, without checking any Content-MD5 header. Aliyun OSS
            // rejects a PUT whose Content-MD5 does not match the body.
            byte[] body = new byte[req.content().readableBytes()];
            req.content().readBytes(body);
            objects.put(key, body);
            objectTypes.put(key, req.headers().get(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream"));
            log("OSS PUT " + key + " (" + body.length + " bytes)");
            FullHttpResponse res = response(HttpResponseStatus.OK, "text/plain", new byte[0]);
            // Here x-oss-request-id comes from the key's hash, so two PUTs to the same key get the
            // same id. OSS issues a distinct request id for every request.
            res.headers().set(HttpHeaderNames.ETAG, "\"" + md5(body) + "\"").set("x-oss-request-id", Integer.toHexString(key.hashCode()));
            synchronized (heldPuts) {
                heldPuts.add(() -> send(ctx, req, res));
                if (heldPuts.size() < holdPuts) return;
                holdPuts = 0;
                heldPuts.forEach(Runnable::run);
                heldPuts.clear();
            }
        } else if (m.equals(HttpMethod.GET) && objects.containsKey(key)) {
            // This GET ignores any Range header and always returns the whole object with 200. OSS
            // honours a Range header with a 206 partial reply.
            FullHttpResponse res = response(HttpResponseStatus.OK, objectTypes.get(key), objects.get(key));
            res.headers().set(HttpHeaderNames.ETAG, "\"" + md5(objects.get(key)) + "\"");
            send(ctx, req, res);
        } else if (m.equals(HttpMethod.GET) && !key.equals(path)) {
            // A missing object gets a plain-text "NoSuchKey <key>" body here. OSS answers 404 with
            // an XML error document whose Code is NoSuchKey.
            send(ctx, req, response(HttpResponseStatus.NOT_FOUND, "text/plain", ("NoSuchKey " + key).getBytes(StandardCharsets.UTF_8)));
        } else if (m.equals(HttpMethod.GET) && (lower.contains("recharge") || lower.contains("pay"))) {
            page(ctx, req, q, "支付不可用", "Payment is not available on the stand-in server: nothing was charged, the order stays unpaid.");
        } else if (m.equals(HttpMethod.POST) || lower.startsWith("api/") || lower.startsWith("game/")) {
            Map<String, String> params = params(req, q);
            JsonObject reply = api.handle(path, params, cookies(req.headers().get(HttpHeaderNames.COOKIE, "")));
            log(m + " /" + path + " " + params.keySet() + " -> " + Api.s(reply, "code") + " " + Api.s(reply, "msg"));
            send(ctx, req, response(HttpResponseStatus.OK, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8)));
        } else if (m.equals(HttpMethod.GET)) {
            page(ctx, req, q, title(lower), "Stand-in page for /" + path + "." + (lower.startsWith("share/") ? "<a href=\"velbevo://share?title=Invite"
                    + "&sub_title=Join me&domain=" + base() + "/share/allshare_home.html&logo=" + base() + "/share/logo.png\">分享 / Share</a>" : ""));
        } else {
            // HEAD and DELETE on an object key end up here with 405 in this stub. OSS serves
            // HeadObject and DeleteObject on the same paths.
            send(ctx, req, response(HttpResponseStatus.METHOD_NOT_ALLOWED, "text/plain", m.name().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Websocket text from the app: connect.login binds the connection, connect.ping and live.heart are answered. */
    private void text(Channel ch, String text) {
        JsonObject m, data;
        try {
            m = new JsonParser().parse(text).getAsJsonObject();
            data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        } catch (RuntimeException e) {
            log("ws: not JSON: " + text);
            return;
        }
        String type = Api.s(m, "type");
        if (type.isEmpty() && m.has("method")) { // the game socket (com.calnovia): {"method", fields}, logged in as the chat is
            type = "game." + Api.s(m, "method");
            data = m;
        }
        if (type.equals("connect.login") || type.equals("game.login")) {
            String owner = api.uidForToken(Api.s(data, "token")), uid = Api.s(data, "uid");
            if (owner == null || !(uid.isEmpty() || uid.equals(owner))) {
                log("ws login refused for uid " + uid);
                ch.writeAndFlush(new TextWebSocketFrame(Api.obj("type", "connect.login_error", "data", Api.obj("code", "400", "msg", "登录已过期")).toString()));
                return;
            }
            ch.attr(UID).set(owner);
            sockets.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet()).add(ch);
            log("ws login uid " + owner);
            ch.writeAndFlush(new TextWebSocketFrame(Api.obj("type", "connect.login", "data", Api.obj("code", "0", "uid", owner)).toString()));
            api.socket(owner, type, data);
        } else if (type.equals("connect.ping")) {
            ch.writeAndFlush(new TextWebSocketFrame(Api.obj("type", "connect.pong", "data", new JsonObject()).toString()));
        } else if (type.equals("live.heart")) {
            ch.writeAndFlush(new TextWebSocketFrame(Api.obj("type", "live.heart", "data", api.heart(Api.s(data, "room_id"))).toString()));
        } else if (!api.socket(ch.attr(UID).get(), type, data)) {
            log("ws " + type + " from uid " + ch.attr(UID).get());
        }
    }

    private void page(ChannelHandlerContext ctx, FullHttpRequest req, QueryStringDecoder q, String title, String text) {
        String who = api.uidForToken(first(q.parameters(), "token"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p>" + (who == null ? "" : "<p>uid " + who + "</p>") + "</body></html>";
        send(ctx, req, response(HttpResponseStatus.OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
    }

    private static String title(String path) {
        String[][] names = {{"protocol", "用户协议 / Agreement"}, {"welfare", "公益福利 / Welfare"}, {"share", "分享 / Share"},
                {"level", "等级 / Level"}, {"rank", "排行榜 / Ranking"}, {"activity", "活动 / Activity"}, {"anchor", "主播 / Anchor"}};
        for (String[] n : names) if (path.contains(n[0])) return n[1];
        return "页面 / Page";
    }

    private static Map<String, String> params(FullHttpRequest req, QueryStringDecoder q) {
        Map<String, String> p = new HashMap<>();
        q.parameters().forEach((k, v) -> p.put(k, v.get(0)));
        String body = req.content().toString(StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            new JsonParser().parse(body).getAsJsonObject().entrySet()
                    .forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (!body.isEmpty()) {
            new QueryStringDecoder(body, StandardCharsets.UTF_8, false).parameters().forEach((k, v) -> p.put(k, v.get(0)));
        }
        return p;
    }

    /** The Cookie header RetrofitFactory sends: "token=...;uid=...;lat=...;" (values may hold '='). */
    private static Map<String, String> cookies(String header) {
        Map<String, String> c = new HashMap<>();
        for (String part : header.split(";")) {
            int i = part.indexOf('=');
            if (i > 0) c.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
        }
        return c;
    }

    private static String first(Map<String, List<String>> m, String k) {
        List<String> v = m.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static FullHttpResponse response(HttpResponseStatus status, String type, byte[] body) {
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(body));
        res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, body.length);
        return res;
    }

    private static void send(ChannelHandlerContext ctx, FullHttpRequest req, FullHttpResponse res) {
        boolean keep = HttpUtil.isKeepAlive(req);
        HttpUtil.setKeepAlive(res, keep);
        if (keep) ctx.writeAndFlush(res);
        else ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
