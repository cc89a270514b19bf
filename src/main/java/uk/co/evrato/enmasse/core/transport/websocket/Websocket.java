/*
 * Implements the Transport contract with a Netty websocket client. connect stores the observer and
 * schedules open on one shared daemon event-loop thread after the given delay. open builds a
 * pipeline of optional TLS, HTTP codec, websocket handshake, frame aggregation, idle detection and
 * FrameHandler, and records the new channel as the current one. FrameHandler reports handshake
 * completion, idle timeouts, text frames and channel loss to the observer, and ignores events from
 * a channel that is no longer current. The closed flag set by disconnect stops further opens and
 * reconnect requests until connect is called again.
 */
package uk.co.evrato.enmasse.core.transport.websocket;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLParameters;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import io.netty.handler.codec.http.websocketx.WebSocketFrameAggregator;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.ReferenceCountUtil;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.ScheduledFuture;
import uk.co.evrato.enmasse.core.transport.Transport;
import uk.co.evrato.enmasse.core.transport.TransportObserver;
import uk.co.evrato.enmasse.util.ELog;

/**
 * Websocket transport on Netty: ws://host:port/ or, with wss support, wss://host:securePort/ with
 * the host name checked against the server's certificate. Text frames go up to the observer as
 * they are. After a failed connect or a lost connection it asks the observer to reconnect.
 */
public class Websocket implements Transport {

    public static final String TAG = "Websocket";
    public static final String PATH = "/";
    /**
     * This 1 MiB cap applies to the aggregated HTTP upgrade response, to a single websocket frame
     * and to a reassembled fragmented message.
     */
    public static final int MAX_FRAME_SIZE = 1024 * 1024;

    /**
     * Read at the start of each open, so a change takes effect on every instance's next connection
     * attempt.
     */
    public static boolean wssSupport;
    /**
     * Shared by all instances and created on first use under the class lock by getGroup and
     * getSslContext.
     */
    public static EventLoopGroup group;
    public static SslContext sslContext;

    public String host;
    public int port;
    public int securePort;
    public int connectTimeout;
    public int idleTimeout;

    /**
     * These fields are volatile because they are read on the event-loop thread while connect and
     * disconnect run on the caller's thread.
     */
    public volatile TransportObserver observer;
    /**
     * The current channel. Handlers compare against it, so late events from a replaced channel are
     * dropped.
     */
    public volatile Channel channel;
    /**
     * Set on HANDSHAKE_COMPLETE and cleared on the next open or loss of the connection;
     * sendTransportMessage refuses to write while it is false.
     */
    public volatile boolean handshaken;
    public volatile boolean closed;
    /**
     * Cancelled and replaced on each connect, so repeated calls leave only the latest scheduled
     * open.
     */
    public ScheduledFuture<?> pendingConnect;

    public static void setWssSupport(boolean wssSupport) {
        Websocket.wssSupport = wssSupport;
    }

    public static synchronized EventLoopGroup getGroup() {
        if (group == null) {
            // The single thread is a daemon, so it does not keep the process alive.
            group = new NioEventLoopGroup(1, new DefaultThreadFactory("enmasse", true));
        }
        return group;
    }

    public static synchronized SslContext getSslContext() throws Exception {
        if (sslContext == null) {
            sslContext = SslContextBuilder.forClient().build();
        }
        return sslContext;
    }

    @Override
    public void init(String host, int port, int securePort, int connectTimeout, int idleTimeout) {
        this.host = host;
        this.port = port;
        this.securePort = securePort;
        this.connectTimeout = connectTimeout;
        this.idleTimeout = idleTimeout;
    }

    @Override
    public synchronized void connect(long delay, TransportObserver observer) {
        this.observer = observer;
        // Cleared here so a transport that was disconnected can be connected again.
        closed = false;
        // cancel(false) does not interrupt an open that is already running.
        if (pendingConnect != null) pendingConnect.cancel(false);
        pendingConnect = getGroup().schedule(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    public final void open() {
        // disconnect may have run between scheduling and this run.
        if (closed) return;

        // The static flag is read once so that the URI, port and TLS handler of this attempt all
        // agree.
        final boolean secure = wssSupport;
        final int connectPort = secure ? securePort : port;
        ELog.d(TAG, "connect " + (secure ? "wss" : "ws") + "://" + host + ":" + connectPort + PATH);
        // Cleared before the new channel exists, so sends fail until its handshake completes.
        handshaken = false;
        try {
            final URI uri = new URI((secure ? "wss" : "ws") + "://" + host + ":" + connectPort + PATH);
            final SslContext ssl = secure ? getSslContext() : null;

            Bootstrap bootstrap = new Bootstrap()
                    .group(getGroup())
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            if (ssl != null) {
                                // Host and port give the engine the peer host, which the HTTPS
                                // endpoint check below compares against the server's certificate.
                                SslHandler sslHandler = ssl.newHandler(ch.alloc(), host, connectPort);
                                SSLParameters parameters = sslHandler.engine().getSSLParameters();
                                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                                sslHandler.engine().setSSLParameters(parameters);
                                ch.pipeline().addLast(sslHandler);
                            }
                            // Order matters. TLS sits nearest the socket, and the codec and
                            // aggregator carry the HTTP upgrade. The protocol handler performs the
                            // handshake and fires HANDSHAKE_COMPLETE. The idle handler fires
                            // IdleStateEvent when nothing is read for idleTimeout ms.
                            ch.pipeline().addLast(
                                    new HttpClientCodec(),
                                    new HttpObjectAggregator(MAX_FRAME_SIZE),
                                    new WebSocketClientProtocolHandler(WebSocketClientHandshakerFactory.newHandshaker(
                                            uri, WebSocketVersion.V13, null, true, new DefaultHttpHeaders(), MAX_FRAME_SIZE)),
                                    new WebSocketFrameAggregator(MAX_FRAME_SIZE),
                                    new IdleStateHandler(idleTimeout, 0, 0, TimeUnit.MILLISECONDS),
                                    new FrameHandler());
                        }
                    });

            ChannelFuture future = bootstrap.connect(host, connectPort);
            // Assigned before the listener is added, so a failure can be matched to this attempt;
            // a later open replaces it and silences this one.
            channel = future.channel();
            future.addListener(f -> {
                // Failures of a replaced channel, or after disconnect, are not reported.
                if (!f.isSuccess() && future.channel() == channel && !closed) {
                    failedToConnect(String.valueOf(f.cause()));
                }
            });
        } catch (Exception e) {
            // URI or TLS context errors are reported like a failed connect, so a reconnect is
            // still requested.
            failedToConnect(e.toString());
        }
    }

    public final void failedToConnect(String reason) {
        // A local copy, so both calls reach the same observer even if connect swaps it in between.
        TransportObserver observer = this.observer;
        observer.onFailedToConnect(reason);
        observer.onScheduleReconnect();
    }

    @Override
    public synchronized void disconnect() {
        // Set before closing, so channelInactive and the connect listener see it and skip the
        // reconnect request.
        closed = true;
        if (pendingConnect != null) pendingConnect.cancel(false);
        Channel ch = channel;
        if (ch != null) ch.close();
    }

    /**
     * Takes Netty frames. A message that can't go out is handed back through
     * onFailedToSendMessage, still readable there, and released after.
     */
    @Override
    public void sendTransportMessage(final Object message) {
        final TransportObserver observer = this.observer;
        Channel ch = channel;
        // Before the handshake completes, the channel may be active but cannot carry frames yet.
        if (ch == null || !ch.isActive() || !handshaken) {
            try {
                observer.onFailedToSendMessage(message, "not connected");
            } finally {
                ReferenceCountUtil.release(message);
            }
            return;
        }

        // writeAndFlush releases the message once it is written; this extra reference keeps it
        // readable in the listener, which drops it after the callback.
        ReferenceCountUtil.retain(message);
        ch.writeAndFlush(message).addListener(f -> {
            try {
                if (f.isSuccess()) {
                    observer.onMessageSent(message);
                } else {
                    observer.onFailedToSendMessage(message, String.valueOf(f.cause()));
                }
            } finally {
                ReferenceCountUtil.release(message);
            }
        });
    }

    public class FrameHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // Events from a channel that is no longer current are passed along untouched.
            if (ctx.channel() != channel) {
                super.userEventTriggered(ctx, evt);
            } else if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) {
                handshaken = true;
                observer.onConnected();
            } else if (evt instanceof IdleStateEvent) {
                observer.onIdleTimeout();
                // Closing triggers channelInactive, which then reports either a disconnect or a
                // failed connect and requests a reconnect.
                ctx.close();
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            try {
                if (msg instanceof TextWebSocketFrame && ctx.channel() == channel) {
                    // The frame is released as soon as this returns, so the observer must read or
                    // retain its content before returning.
                    observer.onMessageReceived(msg);
                }
            } finally {
                // Every inbound message is released here, including non-text frames and frames
                // from old channels.
                ReferenceCountUtil.release(msg);
            }
        }

        /**
         * A connection lost after the handshake is a disconnect; one lost before it, a failed
         * connect. Either way a reconnect is asked for, unless disconnect() closed it.
         */
        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (ctx.channel() != channel || closed) return;

            if (handshaken) {
                // Cleared before the callbacks, so a send made from onDisconnected fails at once.
                handshaken = false;
                observer.onDisconnected();
                observer.onScheduleReconnect();
            } else {
                failedToConnect("connection closed before the handshake");
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ELog.d(TAG, "exception " + cause);
            // Closing hands the failure to channelInactive, which decides between a disconnect and
            // a failed connect.
            ctx.close();
        }
    }
}
