package co.evrato.standin;

import java.io.InputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;

import com.google.gson.JsonObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.GlobalEventExecutor;

/**
 * Stand-in for the realtime server and the static hosts the app reads (not served here), on this
 * machine (127.0.0.1):
 * - HTTPS (default port 443): https://<host>/<path> answers the class path file data/<host>/<path>
 *   (stubs/server/data), except the realtime host's events/../history.json, which the show
 *   keeps current;
 * - the realtime websocket on a plain port (8080) and a TLS port (8443), path "/" (see Show).
 * TLS uses the self-signed key tls/keystore.p12 (made with keytool -genkeypair, EC, for the host
 * names of the file hosts); a run trusts it through -Djavax.net.ssl.trustStore=tls/truststore.p12
 * and finds the names through -Djdk.net.hosts.file=hosts.
 * Tests take the one server of their JVM from shared(); the operator's methods (putEvent, removeEvent, publish,
 * update, revoke, reveal, stopPoll, issueToken) act on the running show.
 */
public class StandInServer {

    public static final String REALTIME_HOST = "lvis.example";
    public static final String PASSWORD = "changeit";
    public static final Pattern HISTORY_PATH = Pattern.compile("/events/[^/]+/([^/]+)/history\\.json");
    public static final String STOPPER_PROPERTY = "co.evrato.standin.stopper";

    public final int httpsPort;
    public final int wsPort;
    public final int wssPort;

    public volatile Show show;
    public EventLoopGroup bossGroup;
    public EventLoopGroup workerGroup;
    public ChannelGroup channels;

    public static StandInServer shared;

    public final Backend backend = new Backend(this);

    public final VoteSigner signer = new VoteSigner(this);

    public StandInServer(int httpsPort, int wsPort, int wssPort) {
        this.httpsPort = httpsPort;
        this.wsPort = wsPort;
        this.wssPort = wssPort;
    }

    public StandInServer() {
        this(443, 8080, 8443);
    }

    /**
     * The server of this JVM on the default ports, started on first use, and again where it was
     * stopped (as another test sandbox takes the ports). A server that another class loader of the
     * JVM started (another test sandbox) is stopped first; while another process holds a port, this
     * waits for it, up to two minutes.
     */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null || shared.channels == null) {
            Object stopper = System.getProperties().get(STOPPER_PROPERTY);
            if (stopper instanceof Runnable) ((Runnable) stopper).run();

            StandInServer server = new StandInServer();
            long deadline = System.currentTimeMillis() + 120_000;
            while (true) {
                try {
                    server.start();
                    break;
                } catch (BindException e) {
                    server.stop();
                    if (System.currentTimeMillis() > deadline) throw e;
                    Thread.sleep(1000);
                }
            }
            shared = server;
            Runnable stop = server::stop;
            System.getProperties().put(STOPPER_PROPERTY, stop);
            Runtime.getRuntime().addShutdownHook(new Thread(stop));
        }
        return shared;
    }

    /**
     * Starts with the show as the data files give it.
     */
    public synchronized void start() throws Exception {
        show = new Show(REALTIME_HOST);
        bossGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("standin-boss", true));
        workerGroup = new NioEventLoopGroup(2, new DefaultThreadFactory("standin", true));
        channels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);

        SslContext ssl = serverSslContext();
        bind(httpsPort, ssl, false);
        bind(wsPort, null, true);
        bind(wssPort, ssl, true);
        workerGroup.scheduleAtFixedRate(() -> show.ping(), 20, 20, TimeUnit.SECONDS);
    }

    /**
     * Closes the ports and every connection.
     */
    public synchronized void stop() {
        if (channels != null) channels.close().awaitUninterruptibly();
        if (bossGroup != null) bossGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
        if (workerGroup != null) workerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
        channels = null;
        bossGroup = null;
        workerGroup = null;
    }

    public synchronized void restart() throws Exception {
        stop();
        start();
    }

    public static SslContext serverSslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin/keystore.p12")) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        return SslContextBuilder.forServer(keyManagers).build();
    }

    public void bind(int port, final SslContext ssl, final boolean websocket) throws Exception {
        Channel server = new ServerBootstrap()
                .group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        channels.add(ch);
                        if (ssl != null) ch.pipeline().addLast(ssl.newHandler(ch.alloc()));
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1024 * 1024));
                        if (websocket) {
                            ch.pipeline().addLast(new WebSocketServerProtocolHandler("/", null, true, 1024 * 1024),
                                    new SocketHandler());
                        } else {
                            ch.pipeline().addLast(backend.handler(), new FileHandler());
                        }
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        channels.add(server);
    }

    // ---- operator

    /** Files that the operator has replaced while the server runs (host + path to body). */
    public final java.util.Map<String, String> files = new java.util.concurrent.ConcurrentHashMap<>();

    /** Serves {@code body} at https://host/path instead of the data file, until {@link #resetFiles()}. */
    public void putFile(String host, String path, String body) {
        files.put(host + path, body);
    }

    public void resetFiles() {
        files.clear();
    }

    public void putEvent(String projectUuid, JsonObject event) {
        show.putEvent(projectUuid, event);
    }

    public void removeEvent(String projectUuid, String eventId) {
        show.removeEvent(projectUuid, eventId);
    }

    public void publish(String eventId, JsonObject element) {
        show.publish(eventId, element);
    }

    public void update(String eventId, JsonObject element) {
        show.update(eventId, element);
    }

    public void revoke(String eventId, String elementId) {
        show.revoke(eventId, elementId);
    }

    public void reveal(long pollId, int correctOption) {
        show.reveal(pollId, correctOption);
    }

    public void stopPoll(long pollId) {
        show.stopPoll(pollId);
    }

    public String issueToken(String user, long time) {
        return show.issueToken(user, time);
    }

    // ---- handlers

    public class SocketHandler extends SimpleChannelInboundHandler<TextWebSocketFrame> {

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof WebSocketServerProtocolHandler.HandshakeComplete) {
                show.open(ctx.channel());
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame frame) {
            show.receive(ctx.channel(), frame.text());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            show.close(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            System.err.println("StandInServer: " + cause);
        }
    }

    public class FileHandler extends SimpleChannelInboundHandler<FullHttpRequest> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            String host = String.valueOf(request.headers().get(HttpHeaderNames.HOST)).replaceFirst(":\\d+$", "");
            String path = new QueryStringDecoder(request.uri()).path();

            String body = null;
            byte[] bytes = null;
            Matcher history = HISTORY_PATH.matcher(path);
            if (REALTIME_HOST.equals(host) && history.matches()) {
                JsonObject json = show.history(history.group(1));
                if (json != null) body = json.toString();
            } else if (files.containsKey(host + path)) {
                body = files.get(host + path);
            } else {
                bytes = Show.bytes(host + path);
            }
            if (body != null) bytes = body.getBytes(StandardCharsets.UTF_8);

            FullHttpResponse response = bytes == null
                    ? new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND)
                    : new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.wrappedBuffer(bytes));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, contentType(path));
            HttpUtil.setContentLength(response, response.content().readableBytes());
            boolean keepAlive = HttpUtil.isKeepAlive(request);
            HttpUtil.setKeepAlive(response, keepAlive);
            if (keepAlive) {
                ctx.writeAndFlush(response);
            } else {
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    public static String contentType(String path) {
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".aac")) return "audio/aac";
        if (path.endsWith(".vtt")) return "text/vtt; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        return "text/plain; charset=utf-8";
    }

    /**
     * Starts on the default ports, or on "httpsPort wsPort wssPort", until the process ends.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = args.length == 3
                ? new StandInServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]))
                : new StandInServer();
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("StandInServer: https " + server.httpsPort + ", ws " + server.wsPort + ", wss " + server.wssPort);
        Thread.currentThread().join();
    }
}
