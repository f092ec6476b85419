/*
 * Stand-in for the Sunmi DS (dual screen) SDK (sunmi.ds), not served by Maven Central; on a
 * device it passes files and commands to the customer display's DS service. Here every file and
 * command sent is kept in order (getSent(), "file:<path>" or "cmd:<json>") and answered as
 * delivered with a new task id; a file that does not exist fails.
 */
package sunmi.ds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DataPacket;

public class DSKernel {
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong taskIds = new AtomicLong();

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    /** The package of the DS service on the customer display. */
    public static String getDSDPackageName() {
        return "sunmi.dsd";
    }

    public void sendFile(String receiverPackageName, String path, ISendCallback callback) {
        File file = new File(path);
        if (!file.isFile()) {
            if (callback != null) callback.onSendFail(-1, "no file " + path);
            return;
        }
        sent.add("file:" + path);
        long id = taskIds.incrementAndGet();
        if (callback != null) {
            callback.onSendProcess(file.length(), file.length());
            callback.onSendSuccess(id);
        }
    }

    public void sendCMD(String receiverPackageName, String json, long fileId, ISendCallback callback) {
        sendCMD(new DataPacket(receiverPackageName, json, callback));
    }

    public void sendCMD(DataPacket packet) {
        sent.add("cmd:" + packet.getData());
        long id = taskIds.incrementAndGet();
        if (packet.getCallback() != null) packet.getCallback().onSendSuccess(id);
    }

    public List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
