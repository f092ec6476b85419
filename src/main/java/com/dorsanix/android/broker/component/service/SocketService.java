/*
 * Keeps one long-lived TLS socket open to the broker server and reconnects it when it breaks.
 * startSocketService builds an SSLContext from a key store in the app assets, opens the socket,
 * then starts a heartbeat timer and a reader thread on it. Every frame in either direction is gzip
 * text, passed through AndroidDes3Util and prefixed with a 4-byte length. Incoming frames go to
 * handleBrokerMessage, which dispatches by commandType. A separate status-check timer restarts the
 * connection when the socket is closed or server PONG replies stop arriving. The socket and the
 * flags are shared by the timer threads and the reader thread; only startSocketService and
 * stopSocketService are synchronized.
 */
package com.dorsanix.android.broker.component.service;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.entity.SocketMessageBean;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.AndroidDes3Util;
import com.dorsanix.android.broker.component.utils.ByteConvert;
import com.dorsanix.android.broker.component.utils.ByteUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.client.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.GzipUtil;
import com.dorsanix.android.broker.component.utils.JsonUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.SqlHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * Process-wide singleton from getInstance; the owning component drives it through onCreate and
 * onDestroy.
 */
public class SocketService {

    /*公共静态参数*/
    public static final int READ_SOCKET_MSG_DELAY_IN_MILL = 5 * 1000;
    /**
     * 300 000 ms with no PONG counts as a dead link; at a 120 000 ms ping period, that is two
     * missed replies and more.
     */
    public static final int SOCKET_PONG_RECEIVED_TIMEOUT_IN_MILL = 5 * 60 * 1000;
    /*私有静态变量*/
    private static final int SOCKET_PORT = BrokerApplication.isIsOnlineEnv() ? 17354 : 1024;
    /**
     * Size of the big-endian-or-otherwise int header that ByteConvert writes and reads as the body
     * length of each frame.
     */
    private final static int PACKET_HEADER_SIZE = 4;
    /**
     * 120 000 ms, used both as the ping period and as the first delay of the status check, so the
     * first connect attempt gets time before the watchdog acts.
     */
    private final static long HEART_BEAT_PERIOD_IN_MILL = 2 * 60 * 1000;
    private final static long SOCKET_STATUS_CHECK_PERIOD_IN_MILL = 15 * 1000;
    private final static String PROVIDER = "X509";
    private final static String STORE_TYPE = "BKS";
    /**
     * Asset name and password are both chosen by the environment flag; the same password opens the
     * store and its key entries.
     */
    private final static String KEY_STORE_NAME = BrokerApplication.isIsOnlineEnv() ? "ccClientProdYm.bks" : "ccClientVpn.bks";
    private final static String CLIENT_KEY_STORE_PASSWORD = BrokerApplication.isIsOnlineEnv() ? "CHANGE_ME_PROD_KEYSTORE_PASSWORD" : "CHANGE_ME_TEST_KEYSTORE_PASSWORD";
    private final static String TLS = "TLS";
    /**
     * Chunk size for each read; longer frames are built from several chunks in receiveMsg.
     */
    private final static int READER_BUFFER_SIZE = 1024;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SocketService instance = null;
    /**
     * Set true only after a connect succeeds; the heartbeat task sends PING only while it is true.
     */
    private boolean heartFlag = false;
    /**
     * Loop condition of the reader thread; stopSocketService clears it so the loop ends after its
     * current read.
     */
    private boolean isReceive = true;
    private Socket socket = null;
    private Timer heartBeatTimer;
    private TimerTask heartBeatTask;
    private Timer checkSocketStatusTimer;
    private TimerTask checkSocketStatusTask;
    /**
     * True only between a successful connect and the next stop; the status check reconnects
     * whenever it is false.
     */
    private boolean isStarted;
    /**
     * Stays 0 until the first PONG arrives, and 0 turns off the PONG timeout check in the status
     * task.
     */
    private long lastReceivedServerPongHeartBeatMsgTimeInMill;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads from both building it.
     */
    public static SocketService getInstance() {
        if (null == SocketService.instance) {
            synchronized (SocketService.class) {
                if (null == SocketService.instance) {
                    LogUtil.log("SocketService.getInstance()");
                    SocketService.instance = new SocketService();
                }
            }
        }
        return SocketService.instance;
    }

    /**
     * Returns early while a socket is open, so calling it twice does not open a second connection
     * or a second status timer.
     */
    public void onCreate() {
        LogUtil.log("SocketService.onCreate()");
        if (null != this.socket && !this.socket.isClosed()) {
            LogUtil.log("SocketService.onCreate() return");
            return;
        }
        this.startSocketService();
        this.startSocketStatusCheck();
    }

    /**
     * Stops the connection first and then the watchdog; stopping only the connection would let the
     * status check reopen it.
     */
    public void onDestroy() {
        LogUtil.log("SocketService.onDestroy()");
        this.stopSocketService();
        this.stopSocketStatusCheck();
    }

    /*按照commandType分发不同的消息*/
    private void handleBrokerMessage(String brokerMessage) {
        if (TextUtils.isEmpty(brokerMessage)) {
            LogUtil.log("SocketService.handleBrokerMessage() return1");
            return;
        }
        SocketMessageBean socketMessageBean = JsonUtils.parseJson(brokerMessage, SocketMessageBean.class);
        if (socketMessageBean == null) {
            LogUtil.log("SocketService.handleBrokerMessage() return2");
            return;
        }
        String commandType = socketMessageBean.getCommandType();
        // Unknown command types fall through to default and are dropped without a log.
        switch (commandType) {
            case "DOWNLOAD_DATA_CHANGE_INFO_PARAM":
                this.handleDownloadMessage();
                break;
            case "HANDLE_EXCEPTION":/*异常信息*/
                this.handleExceptionMessage(socketMessageBean.getCommandStr());
                break;
            case "NODE_DB_BACKUP_COMMAND":
                this.handleBrokerDBBackup();
                break;
            case "COMMAND_TYPE_PONG":
                // Only records the arrival time; the status-check task compares this against
                // SOCKET_PONG_RECEIVED_TIMEOUT_IN_MILL.
                this.lastReceivedServerPongHeartBeatMsgTimeInMill = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /*数据变更通知，拉取节点数据变更信息*/
    private void handleDownloadMessage() {
        LogUtil.log("cexosync", "SocketService.handleDownloadMessage()");
        // Runs on the BrokerBiz pool so the reader thread can return to reading at once.
        BrokerBiz.threadUtils.execute(() -> BrokerBiz.getInstance().queryNodeDbDataChangeInfo(true));
    }

    /*处理异常消息，token过期时清空token并重新登录*/
    private void handleExceptionMessage(String commandStr) {
        if (TextUtils.isEmpty(commandStr)) {
            LogUtil.log("SocketService.handleExceptionMessage():" + commandStr);
            return;
        }
        // commandStr holds a nested JSON response, so it is parsed a second time into a
        // ResponseBean.
        ResponseBean<Object> responseBean = JsonUtils.parseJson(commandStr, ResponseBean.class);
        if (DataUtils.checkData(responseBean)) {
            return;
        }
        if (!responseBean.isOpFlag()) {
            return;
        }
        if (responseBean.getServiceResult() == null) {
            return;
        }
        String errorCode = responseBean.getServiceResult().getErrorCode();
        // Only a handled response (opFlag) whose service failed with the token-expired code is acted
        // on. The stored token is cleared before the re-login, so heartbeats pause until a new
        // token is saved.
        if (Constants.HttpErrorCode.ERROR_CODE_BROKER_TOKEN_EXPIRED.equals(errorCode)) {
            OkHttpInterceptor.sendLog("SocketService.handleExceptionMessage()", commandStr, "SocketService.handleExceptionMessage() ERROR_CODE_BROKER_TOKEN_EXPIRED", "SocketService.handleExceptionMessage()", "SocketService.handleExceptionMessage()", "warn");
            SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, "");
            BrokerBiz.threadUtils.execute(() -> BrokerBiz.getInstance().brokerSocketLogin());
        }

    }

    /*备份数据库*/
    private void handleBrokerDBBackup() {
        // Runs on the reader thread itself, so no further message is read until the backup call
        // returns.
        BrokerBiz.getInstance().startBackupBrokerDB(false);
    }

    /**
     * Closes the socket but keeps the field and flags; a closed socket is what lets
     * startSocketService go on past its open-socket guard.
     */
    private void resetSocketStatus() {
        if (null != this.socket && !this.socket.isClosed()) {
            try {
                this.socket.close();
            } catch (Exception e) {
                OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.resetSocketStatus exception:" + e.getMessage(), "SocketService", "SocketService", "warn");
                e.printStackTrace();
            }
        }
    }

    /*开始读取服务器端发送过来的消息*/
    private void startMsgLooper(Socket socket) {
        // Each loop reads only the socket passed in, not the field, so after a reconnect the old
        // loop keeps reading its own closed socket until a read throws.
        BrokerBiz.threadUtils.execute(() -> {
            try {
                LogUtil.log("SocketService.startMsgLooper()");
                while (this.isReceive) {
                    String ret = this.receiveMsg(socket);
                    if (ret != null) {
                        // receiveMsg returns this app string resource for a frame too short to
                        // use; that case waits and reads again instead of being dispatched.
                        if (BrokerApplication.getApplication().getString(R.string.txt_socket_data_error).equals(ret)) {
                            Thread.sleep(READ_SOCKET_MSG_DELAY_IN_MILL);
                            continue;
                        }
                        LogUtil.log("SocketService.startMsgLooper():" + ret);
                        this.handleBrokerMessage(ret);
                        continue;
                    }
                    LogUtil.log("SocketService.断开连接----------我心跳异常，我没收到");
                    Thread.sleep(READ_SOCKET_MSG_DELAY_IN_MILL);
                }
            } catch (Exception e) {
                LogUtil.log("SocketService.startMsgLooper exception:" + e.getMessage());
                OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.startMsgLooper exception:" + e.getMessage(), "SocketService", "SocketService", "warn");
            }
        });
    }

    /*发送心跳*/
    private void startHeartBeatTask(Socket socket) {
        // Cancels the timer from a previous connection so only one heartbeat timer pings at a
        // time.
        if (this.heartBeatTimer != null) {
            this.heartBeatTimer.cancel();
        }
        this.heartBeatTimer = new Timer();
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on every tick, but the table cleanup inside checks the saved date and
                    // so does its work at most once per date.
                    SocketService.this.doCleanDataNotWithinSomeDays();
                    // A socket closed by someone else triggers a reconnect on this tick in place
                    // of a ping.
                    if (SocketService.this.socket != null && SocketService.this.socket.isClosed()) {
                        LogUtil.log("SocketService.startHeartBeatTask socket.isClosed() return");
                        SocketService.this.startSocketService();
                        return;
                    }
                    if (SocketService.this.socket != null && SocketService.this.heartFlag) {
                        String token = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, "");
                        // The token is cleared when the server reports it expired, so pings pause
                        // until a new login saves one.
                        if(TextUtils.isEmpty(token)){
                            LogUtil.log("SocketService.startHeartBeatTask token is null return");
                            return;
                        }
                        JSONObject pingMsg = new JSONObject();
                        pingMsg.put("token", token);
                        pingMsg.put("commandType", "PING");
                        pingMsg.put("commandStr", "");
                        pingMsg.put("commandId", "Android_" + DataUtils.getUUID());
                        pingMsg.put("timestamp", System.currentTimeMillis());
                        // Sends on the socket captured when this task was built, not on the
                        // current field.
                        SocketService.this.sendMsg(pingMsg.toString(), socket);

                    }
                } catch (IOException e) {
                    // Any send failure stops the service, which cancels this timer and closes the
                    // socket; the status check reconnects later.
                    SocketService.this.stopSocketService();
                    LogUtil.log("SocketService.断开连接-------startHeartBeatThread-----%%" + e.getMessage());
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.断开连接-------startHeartBeatThread-----%%" + e.getMessage(), "SocketService", "SocketService", "warn");
                } catch (Exception e) {
                    SocketService.this.stopSocketService();
                    LogUtil.log("SocketService.断开连接---startHeartBeatThread----Exception-----%%" + e.getMessage());
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.断开连接---startHeartBeatThread----Exception-----%%" + e.getMessage(), "SocketService", "SocketService", "warn");
                }
            }

        };
        // Delay 0 sends the first ping right after connecting, then one every 120 000 ms.
        this.heartBeatTimer.schedule(heartBeatTask, 0, HEART_BEAT_PERIOD_IN_MILL);
    }

    private void startSocketStatusCheck() {
        // Only one watchdog timer is ever made; stopSocketStatusCheck must null it before a new
        // one can start.
        if (checkSocketStatusTimer != null) {
            LogUtil.log("SocketService.startSocketStatusCheck() return");
            return;
        }
        checkSocketStatusTimer = new Timer();
        checkSocketStatusTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.log("SocketService.startSocketStatusCheck()");
                // Covers a failed or never-made connect (isStarted false or socket null) and a
                // socket closed since.
                if (!SocketService.this.isStarted || null == SocketService.this.socket || SocketService.this.socket.isClosed()) {
                    SocketService.this.resetSocketStatus();
                    LogUtil.log("SocketService.startSocketStatusCheck() startSocketService");
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.startSocketStatusCheck() startSocketService", "SocketService", "SocketService", "warn");
                    SocketService.this.startSocketService();
                    return;
                }
                // Example: last PONG at t = 1 000 000 ms; a check at 1 300 001 ms sees 300 001 >
                // 300 000, closes the socket and reconnects.
                if (SocketService.this.lastReceivedServerPongHeartBeatMsgTimeInMill > 0 && System.currentTimeMillis() - SocketService.this.lastReceivedServerPongHeartBeatMsgTimeInMill > SOCKET_PONG_RECEIVED_TIMEOUT_IN_MILL) {
                    SocketService.this.resetSocketStatus();
                    LogUtil.log("SocketService.startSocketStatusCheck() startSocketService");
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.startSocketStatusCheck() startSocketService", "SocketService", "SocketService", "warn");
                    SocketService.this.startSocketService();
                }
            }
        };
        // First check after 120 000 ms, then every 15 000 ms until stopSocketStatusCheck.
        checkSocketStatusTimer.schedule(checkSocketStatusTask, HEART_BEAT_PERIOD_IN_MILL, SOCKET_STATUS_CHECK_PERIOD_IN_MILL);
    }

    private void stopSocketStatusCheck() {
        if (checkSocketStatusTask != null) {
            checkSocketStatusTask.cancel();
        }
        if (checkSocketStatusTimer != null) {
            checkSocketStatusTimer.cancel();
            // Nulled so the guard in startSocketStatusCheck allows a new timer later.
            checkSocketStatusTimer = null;
        }
    }


    /**
     * Frame layout: text is gzipped, encoded, then sent as a 4-byte length of the encoded bytes
     * and the bytes themselves; 100 encoded bytes go out as 104. The buffered stream is flushed
     * but not closed, since closing a socket's output stream closes the socket.
     */
    private void sendMsg(String sendtext, Socket socket) throws Exception {
        OutputStream out = socket.getOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(out);
        byte[] gzipmsg = GzipUtil.compress(sendtext);
        LogUtil.log("SocketService.sendMsg gzipMsg:"+gzipmsg.length+";msg:"+sendtext+";socket:"+socket);
        byte[] desmsg = AndroidDes3Util.encode(gzipmsg);
        bos.write(ByteUtil.ArrayAppend(ByteConvert.intToBytes(desmsg.length), desmsg));
        bos.flush();

    }

    /**
     * Reads until a read returns 0 or -1 or no more bytes are available right now, so one result
     * holds whatever arrived in that burst, not a counted frame.
     */
    private String receiveMsg(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        byte[] buffer = new byte[READER_BUFFER_SIZE];
        int c;
        do {
            c = in.read(buffer, 0, buffer.length);
            if (c > 0) {
                bops.write(buffer, 0, c);
            } else {
                break;
            }
        } while (in.available() > 0);
        byte[] message = bops.toByteArray();
        // A result of 4 bytes or fewer, or of none, has no body, and the reader loop treats the
        // error string as a cue to wait and retry.
        if (message.length <= PACKET_HEADER_SIZE) {
            return BrokerApplication.getApplication().getString(R.string.txt_socket_data_error) ;
        }
        byte[] lengthBytes = ByteUtil.subBytes(message, 0, PACKET_HEADER_SIZE);
        int bodyLength = ByteConvert.bytesToInt(lengthBytes);
        byte[] body = ByteUtil.subBytes(message, PACKET_HEADER_SIZE, bodyLength);
        // Example: header value 200 with only 150 body bytes received gives the error string, and
        // those bytes are dropped, not kept for the next read.
        if (body.length < bodyLength) {
            return BrokerApplication.getApplication().getString(R.string.txt_socket_data_error) ;
        }
        // Undoes the send order: decode first, then gunzip to text.
        body = AndroidDes3Util.decode(body);
        return GzipUtil.unCompress(body);
    }

    /**
     * Synchronized with stopSocketService so the heartbeat and status timers cannot both open a
     * socket at once.
     */
    public synchronized void startSocketService() {
        LogUtil.log("SocketService.startSocketService():" + this.socket);
        if (null != this.socket && !this.socket.isClosed()) {
            LogUtil.log("SocketService.startSocketService() return:" + this.socket);
            OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.startSocketService() return:" + this.socket, "SocketService", "SocketService", "warn");
            return;
        }
        // Without a network nothing is tried; the status check calls again every 15 000 ms.
        if (NetworkUtils.isConnected()) {
            // Cleared before the attempt so a failure partway leaves the status check seeing a
            // not-started service.
            this.isStarted = false;
            SSLContext TLSctx = null;
            if (TLSctx == null) {
                this.resetSocketStatus();
                try {
                    TLSctx = SSLContext.getInstance(TLS);
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(PROVIDER);
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(PROVIDER);
                    KeyStore keystores_client = KeyStore.getInstance(STORE_TYPE);
                    //C端的证书
                    try (InputStream clientIn = BrokerApplication.getApplication().getAssets().open(KEY_STORE_NAME)) {
                        keystores_client.load(clientIn, CLIENT_KEY_STORE_PASSWORD.toCharArray());
                    }

                    kmf.init(keystores_client, CLIENT_KEY_STORE_PASSWORD.toCharArray());
                    KeyStore keystores_server = KeyStore.getInstance(STORE_TYPE);
                    try (InputStream serverIn = BrokerApplication.getApplication().getAssets().open(KEY_STORE_NAME)) {
                        keystores_server.load(serverIn, CLIENT_KEY_STORE_PASSWORD.toCharArray());
                    }
                    tmf.init(keystores_client);
                    TLSctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);//上面是证书操作
                    SSLSocketFactory factory = TLSctx.getSocketFactory();//获取工厂
                    // Only the host part of the configured URI is used; the port always comes from
                    // SOCKET_PORT.
                    this.socket = factory.createSocket(URI.create(BrokerApplication.getAppConfigDataBean().brokerTcpIpPort).getHost(), SOCKET_PORT);
                    this.socket.setKeepAlive(true);
                    // Flags are set before the heartbeat and reader start, since both check them
                    // at once on their own threads.
                    this.isStarted = true;
                    this.isReceive = true;
                    this.heartFlag = true;
                    LogUtil.log("SocketService.AcceptThread-----------socket线程打开 1111");
                    this.startHeartBeatTask(this.socket);
                    this.startMsgLooper(this.socket);
                } catch (UnknownHostException e) {
                    // Every failure path stops the service, leaving the retry to the status check
                    // or heartbeat.
                    this.stopSocketService();
                    LogUtil.log("SocketService.AcceptThread-------UnknownHostException-----%%" + e.getMessage());
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService.AcceptThread-------UnknownHostException-----%%" + e.getMessage(), "SocketService", "SocketService", "warn");
                } catch (IOException e) {
                    this.stopSocketService();
                    if (e instanceof SocketException) {
                        LogUtil.log("SocketService-------SocketException-----%%" + e.getMessage());
                    }
                    LogUtil.log("SocketService断开连接-------IOException-----%%" + e.getMessage());
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService断开连接-------IOException-----%%" + e.getMessage(), "SocketService", "SocketService", "warn");
                } catch (Exception e) {
                    this.stopSocketService();
                    LogUtil.log("SocketService断开连接-------Exception-----%%" + e.getMessage());
                    OkHttpInterceptor.sendLog("SocketService", "SocketService", "SocketService断开连接-------Exception-----%%" + e.getMessage(), "SocketService", "SocketService", "warn");
                }
            }
        }
    }

    /**
     * Leaves the status-check timer running, so a later check reconnects unless onDestroy also
     * stops it.
     */
    public synchronized void stopSocketService() {
        LogUtil.log("-----------SocketService.socket线程被关闭");
        this.isStarted = false;
        this.isReceive = false;
        this.heartFlag = false;
        // heartBeatTimer is not nulled, so later calls cancel it again, which Timer.cancel allows.
        if (this.heartBeatTimer != null) {
            this.heartBeatTimer.cancel();
            try {
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                    LogUtil.log("-----------SocketService.socket.close");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("-----------SocketService.socket.close error:" + e.getMessage());
                OkHttpInterceptor.sendLog("SocketService", "SocketService", "-----------SocketService.socket.close error:" + e.getMessage(), "SocketService", "SocketService", "warn");
            }

        }
    }

    /**
     * 清理过期的本地日志文件和已上传的变更数据
     */
    private void doCleanDataNotWithinSomeDays() {
        this.doCleanLocalLogFilesNotWithinSomeDays();
        this.doCleanLocalTableUploadedChangeDataNotWithinSomeDays();
    }

    /**
     * 清除《数据》表中已上传到服务器不在指定以内日期的数据
     */
    private void doCleanLocalTableUploadedChangeDataNotWithinSomeDays() {
        LogUtil.log("SocketService.doCleanLocalTableUploadedChangDataNotWithinSomeDays()");
        if (!this.checkCleanLocalTableUploadedChangeDataNotWithinSomeDayCondition()) {
            LogUtil.log("SocketService.doCleanLocalTableUploadedChangDataNotWithinSomeDays() return");
            return;
        }
        SqlHelper.doCleanLocalTableUploadedChangeData();
        SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_CLEAN_LOCAL_TABLE_UPLOADED_CHANGE_DATA_TIME, DateUtils.getDate());

    }

    /**
     * 检测是否需要清理已上传数据 true:需要
     */
    private boolean checkCleanLocalTableUploadedChangeDataNotWithinSomeDayCondition() {
        String lastSetTime = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_CLEAN_LOCAL_TABLE_UPLOADED_CHANGE_DATA_TIME, "");
        if (TextUtils.isEmpty(lastSetTime)) {
            return true;
        } else if (!lastSetTime.equals(DateUtils.getDate())) {
            return true;
        }
        return false;
    }

    /**
     * 清理本地日志文件（当前仅输出日志）
     */
    private void doCleanLocalLogFilesNotWithinSomeDays() {
        LogUtil.log("SocketService.doCleanLocalLogFilesNotWithinSomeDays()");

    }
}
