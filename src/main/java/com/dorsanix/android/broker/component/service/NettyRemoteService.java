/*
 * Keeps a TLS client connection open to the broker host on port 1024, reconnecting in a loop.
 * onStartCommand builds the client SSL context, then queues a looping task on a single-thread
 * executor. Each pass of that loop calls createBootStrap, which blocks until the channel closes
 * and then sleeps 30 seconds before the next attempt. The pipeline exchanges Java-serialized
 * objects, limited to String and byte[]. The inner handler sends a length-prefixed,
 * gzip-compressed, AndroidDes3Util-encoded heartbeat after the TLS handshake, and the string "1"
 * whenever writing goes idle. onDestroy clears the running flag and closes the current channel so
 * the loop can end.
 */
package com.dorsanix.android.broker.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.AndroidDes3Util;
import com.dorsanix.android.broker.component.utils.ByteToBinary;
import com.dorsanix.android.broker.component.utils.ByteUtil;
import com.dorsanix.android.broker.component.utils.GzipUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.serialization.ClassResolvers;
import io.netty.handler.codec.serialization.ObjectDecoder;
import io.netty.handler.codec.serialization.ObjectEncoder;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;

import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

public class NettyRemoteService extends Service {


    private static final boolean SSL = true;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private boolean running = true;
    private int notificationId = 100;
    /**
     * Stays null if create() throws; initChannel then adds no TLS handler, and the handshake event
     * that triggers the heartbeat never fires.
     */
    SslContext sslCtx;
    /**
     * Holds the latest connection so onDestroy can close it; closing it releases the closeFuture
     * wait in createBootStrap.
     */
    ChannelFuture connectFuture;

    private class Mythread extends Thread {
        @Override
        public void run() {
            // The flag is checked only between attempts, so the loop exits after the current
            // connection closes and the 30-second sleep ends.
            while (running) {
                createBootStrap();
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                }
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            create();
        } catch (SSLException e) {
        }
        // Because the executor has one thread, a loop queued by a later start command runs only
        // after the earlier loop returns.
        executorService.execute(new Mythread());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        // shutdown does not interrupt the running loop; it only stops further tasks from being
        // accepted.
        executorService.shutdown();
        if (connectFuture != null) {
            connectFuture.channel().close();
        }
        stopSelf();
        super.onDestroy();
    }

    private void create() throws SSLException {
        sslCtx = SslContext.newClientContext();

    }

    public void createBootStrap() {
        LogUtil.log("NettyRemoteService " + "重连......");
        // The socket host is the one SocketService uses, from the broker configuration.
        String host = URI.create(BrokerApplication.getAppConfigDataBean().brokerTcpIpPort).getHost();
        // A fresh event loop group is made for each attempt and shut down in finally, so threads
        // do not pile up across reconnects.
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            Bootstrap b = new Bootstrap();
            b.group(group).channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) throws Exception {
                            ChannelPipeline pipeline = ch.pipeline();
                            if (sslCtx != null) {
                                // The host and port are passed to the SSL engine as the peer being
                                // contacted.
                                pipeline.addLast(sslCtx.newHandler(ch.alloc(), host, 1024));
                            }
                            // 这里设置空闲超时时间
                            pipeline.addLast("idle", new IdleStateHandler(5, 10, 10));
                            pipeline.addLast(new ObjectEncoder(),
                                    new ObjectDecoder(className -> {
                                        // The peer sends strings and byte arrays only; any other class in the
                                        // stream is refused before it is loaded. Not with ClassNotFoundException,
                                        // on which the decoder falls back to the default class loader.
                                        if (!String.class.getName().equals(className) && !byte[].class.getName().equals(className)) {
                                            throw new SecurityException("class not allowed: " + className);
                                        }
                                        // Resolves through the default class loader without
                                        // caching, reached only for the two allowed names.
                                        return ClassResolvers.cacheDisabled(null).resolve(className);
                                    }),
                                    new CarmgrClientHandler());
                        }
                    });
            b.option(ChannelOption.SO_KEEPALIVE, true);
            b.option(ChannelOption.TCP_NODELAY, true);
            // SO_TIMEOUT 设为 5000毫秒
            b.option(ChannelOption.SO_TIMEOUT, 5000);

            // sync throws if the connect fails; the catch logs it, and the loop retries after 30
            // seconds.
            connectFuture = b.connect(host, 1024).sync();
            // The future is already complete here, so the listener runs at once and only logs
            // success.
            connectFuture.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        LogUtil.log("NettyRemoteService" + ",连接服务端成功");
                    }
                }
            });

            // Wait until the connection is closed.
            connectFuture.channel().closeFuture().sync();
        } catch (Exception e) {
            // Any failure, including a refused class from the decoder, ends this attempt and
            // returns control to the reconnect loop.
            LogUtil.log("NettyRemoteService error:" + e.getMessage());
        } finally {
            group.shutdownGracefully();
        }
    }

    private class CarmgrClientHandler extends ChannelInboundHandlerAdapter {

        private ChannelHandlerContext ctx;

        public CarmgrClientHandler() {
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx1) {
            LogUtil.log("NettyRemoteService" + " channelActive()");
            // Kept on the field; userEventTriggered uses its own ctx parameter instead.
            this.ctx = ctx1;
        }

        @Override
        public void channelRead(ChannelHandlerContext context, Object message) {
            LogUtil.log("NettyRemoteService" + " channelRead()");
            final String readMessage = message.toString();
            if (readMessage.equals("y")) {

            }
        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx1) {
            // Flushes any writes queued while reading the batch.
            ctx1.flush();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx1, Throwable cause) {
            // Closing the channel on any pipeline error completes closeFuture, which lets
            // createBootStrap return and the loop reconnect.
            ctx1.close();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
        }

        /**
         * 客户端的处理事件
         */
        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // Passes the event on down the pipeline before handling it here.
            super.userEventTriggered(ctx, evt);
            LogUtil.log("NettyRemoteService" + " userEventTriggered evt:" + evt);
            // SSL 握手完成后发送心跳消息
            if (evt instanceof SslHandshakeCompletionEvent) {
                if (ctx != null) {
                    LogUtil.log("Client,channelActive msg:" + "heartbeat".getBytes("utf-8").length);
                    // The heartbeat frame is built in order: gzip the text, encode with
                    // AndroidDes3Util, then prefix the length.
                    byte[] gzipMsg = GzipUtil.compress("heartbeat");
                    LogUtil.log("Client,channelActive gzipMsg:" + gzipMsg.length);

                    byte[] desMsgBytes = AndroidDes3Util.encode(gzipMsg);
                    LogUtil.log("Client,Idle: desMsgBytes:" + ByteToBinary.getBinaryStrFromByteArr(desMsgBytes));

                    // 字节数组中的前4个字节用来记录字节数组的长度
                    byte[] lengthBytes = ByteUtil.intToByteArray(desMsgBytes.length + 4);
                    LogUtil.log("Client,Idle: lengthBytes:" + ByteToBinary.getBinaryStrFromByteArr(lengthBytes) + "--->lenght:" + desMsgBytes.length);

                    // The frame is the 4 length bytes followed by the encoded body.
                    byte[] finalBeSendMsgBytes = ByteUtil.ArrayAppend(lengthBytes, desMsgBytes);
                    LogUtil.log("Client,Idle: finalBeSendMsgBytes:" + ByteToBinary.getBinaryStrFromByteArr(finalBeSendMsgBytes));
                    // The frame goes out as a byte[] object, which ObjectEncoder serializes before
                    // it reaches the TLS layer.
                    ctx.writeAndFlush(finalBeSendMsgBytes);
                }
            }
            // 如果是空闲事件
            else if (evt instanceof IdleStateEvent) {
                IdleStateEvent e = (IdleStateEvent) evt;
                // Only WRITER_IDLE is handled; reader-idle and all-idle events are logged above
                // and otherwise ignored.
                switch (e.state()) {
                    case WRITER_IDLE:
                        // Fires after 10 seconds without a write and sends a plain String, not a
                        // framed message.
                        ctx.writeAndFlush("1");
                        break;
                }
            }

        }
    }





}
