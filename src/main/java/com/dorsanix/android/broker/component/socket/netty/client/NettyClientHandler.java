/*
 * Netty inbound handler for the broker client. It logs connection lifecycle events and treats
 * every message from the server as a cue to ask BrokerBiz to query node database change info. When
 * the channel goes write-idle, it sends a heartbeat frame built as gzip, then 3DES, then a 4-byte
 * length header.
 */
package com.dorsanix.android.broker.component.socket.netty.client;

import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.AndroidDes3Util;
import com.dorsanix.android.broker.component.utils.ByteToBinary;
import com.dorsanix.android.broker.component.utils.ByteUtil;
import com.dorsanix.android.broker.component.utils.GzipUtil;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * netty客户端接收信息的handler
 */
public class NettyClientHandler extends ChannelInboundHandlerAdapter {
    /**
     * 与服务器的连接通道打开
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        LogUtil.log("Client,channelActive");
    }

    /**
     * 接收服务器发送的数据
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        LogUtil.log("Client,接收到服务端发来的消息:" + msg);
        // The message content is not parsed, because any read only serves as a signal to refresh,
        // and the message is not passed on to later handlers.
        BrokerBiz.getInstance().queryNodeDbDataChangeInfo(true);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        LogUtil.log("Client,exceptionCaught");
        cause.printStackTrace();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LogUtil.log("Client,channelInactive");
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            LogUtil.log("Client,Idle:" + event.state());
            switch (event.state()) {
                case READER_IDLE:
                    break;
                case WRITER_IDLE:
                    // 写空闲时发送心跳包：gzip压缩 -> 3DES加密 -> 加上长度头
                    String msg = "heartbeat";
                    // Logs the plain byte count, 9 for "heartbeat" in UTF-8.
                    LogUtil.log("Client,channelActive msg:" + msg.getBytes("utf-8").length);

                    byte[] gzipMsg = GzipUtil.compress(msg);
                    LogUtil.log("Client,channelActive gzipMsg:" + gzipMsg.length);

                    // CBC with PKCS5 padding pads to the next multiple of 8 above the input
                    // length, e.g. a 29-byte gzip output becomes 32 bytes.
                    byte[] desMsgBytes = AndroidDes3Util.encode(gzipMsg);
                    LogUtil.log("Client,Idle: desMsgBytes:" + ByteToBinary.getBinaryStrFromByteArr(desMsgBytes));
                    // The header value counts its own 4 bytes plus the payload, so a 32-byte
                    // ciphertext gives a header of 36.
                    byte[] lengthBytes = ByteUtil.intToByteArray(desMsgBytes.length + 4);
                    LogUtil.log("Client,Idle: lengthBytes:" + ByteToBinary.getBinaryStrFromByteArr(lengthBytes) + "--->lenght:" + desMsgBytes.length);
                    byte[] finalBeSendMsgBytes = ByteUtil.ArrayAppend(lengthBytes, desMsgBytes);
                    LogUtil.log("Client,Idle: finalBeSendMsgBytes:" + ByteToBinary.getBinaryStrFromByteArr(finalBeSendMsgBytes));
                    // copiedBuffer copies the array into a new Netty buffer before writing.
                    ctx.writeAndFlush(Unpooled.copiedBuffer(finalBeSendMsgBytes));
                    break;
                case ALL_IDLE:
                    break;
                default:
                    super.userEventTriggered(ctx, evt);
                    break;
            }
        } else {
            // Non-idle user events are only logged and not forwarded to later handlers.
            LogUtil.log("Client,Idle return:" + evt);
        }
    }
}
