/*
 * Stands in for the broker's TLS socket server, which cannot be had. It listens on 127.0.0.1 at
 * the port SocketService uses (1024 in the test environment), presents the certificate that the
 * client keystore asset ccClientVpn.bks trusts and asks for the client certificate kept there
 * (stubs/standin/broker/socket-server.p12). Frames are a 4-byte big-endian length and the
 * 3DES-encrypted gzip of the JSON text, as SocketService writes them. A PING with a live token
 * (one the BrokerStandIn's login issued) gets COMMAND_TYPE_PONG, one with a dead token gets
 * HANDLE_EXCEPTION with the token-expired code; new change data of other nodes is announced with
 * DOWNLOAD_DATA_CHANGE_INFO_PARAM, and push() sends any other command (NODE_DB_BACKUP_COMMAND).
 */
package com.dorsanix.standin;

import com.dorsanix.android.broker.component.utils.AndroidDes3Util;
import com.dorsanix.android.broker.component.utils.ByteConvert;
import com.dorsanix.android.broker.component.utils.GzipUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

public class SocketStandIn implements AutoCloseable {
    private static final char[] PASSWORD = "standin-socket".toCharArray();

    private final BrokerStandIn broker;
    private final ServerSocket server;
    /** Open connections and the node each one's last PING named (null before the first PING). */
    private final Map<Socket, String> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger connections = new AtomicInteger();

    public SocketStandIn(BrokerStandIn broker, int port) throws Exception {
        this.broker = broker;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(BrokerStandIn.DATA_DIR.resolve("socket-server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.setNeedClientAuth(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        server = socket;
        broker.onChange(change -> {
            for (Map.Entry<Socket, String> session : sessions.entrySet()) {
                if (!session.getValue().equals(change.sourceNode())) {
                    send(session.getKey(), "DOWNLOAD_DATA_CHANGE_INFO_PARAM", "");
                }
            }
        });
        Thread acceptor = new Thread(this::accept, "socket-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Connections accepted so far. */
    public int connections() {
        return connections.get();
    }

    /** Messages received so far, decoded. */
    public List<JsonObject> received() {
        return received;
    }

    /** Sends a command to every connection whose node is known; returns how many got it. */
    public int push(String commandType, String commandStr) {
        int sent = 0;
        for (Map.Entry<Socket, String> session : sessions.entrySet()) {
            if (!session.getValue().isEmpty() && send(session.getKey(), commandType, commandStr)) {
                sent++;
            }
        }
        return sent;
    }

    /** Ends the node's login: its token dies and its connection is told so at once. */
    public void expireToken(String nodeId) {
        broker.expireTokens(nodeId);
        for (Map.Entry<Socket, String> session : sessions.entrySet()) {
            if (nodeId.equals(session.getValue())) {
                send(session.getKey(), "HANDLE_EXCEPTION", tokenExpired());
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : sessions.keySet()) {
            socket.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sessions.put(socket, "");
                connections.incrementAndGet();
                Thread reader = new Thread(() -> read(socket), "socket-stand-in-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JsonObject message = JsonParser.parseString(GzipUtil.unCompress(AndroidDes3Util.decode(body))).getAsJsonObject();
                received.add(message);
                if ("PING".equals(message.get("commandType").getAsString())) {
                    String nodeId = broker.nodeOfToken(message.get("token").getAsString());
                    if (nodeId == null) {
                        send(socket, "HANDLE_EXCEPTION", tokenExpired());
                    } else {
                        sessions.put(socket, nodeId);
                        send(socket, "COMMAND_TYPE_PONG", "");
                    }
                }
            }
        } catch (Exception e) {
            String nodeId = sessions.remove(socket);
            if (nodeId != null && !nodeId.isEmpty()) {
                broker.nodeWentOffline(nodeId);
            }
        }
    }

    /** One frame per write, as SocketService reads one frame per read. */
    private synchronized boolean send(Socket socket, String commandType, String commandStr) {
        JsonObject message = new JsonObject();
        message.addProperty("commandType", commandType);
        message.addProperty("commandStr", commandStr);
        try {
            byte[] body = AndroidDes3Util.encode(GzipUtil.compress(message.toString()));
            byte[] frame = new byte[body.length + 4];
            System.arraycopy(ByteConvert.intToBytes(body.length), 0, frame, 0, 4);
            System.arraycopy(body, 0, frame, 4, body.length);
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String tokenExpired() {
        return BrokerStandIn.envelope(false, BrokerStandIn.TOKEN_EXPIRED, "token expired", null).toString();
    }
}
