/* Stand-in for the Sunmi DS (dual screen) SDK (sunmi.ds), not served by Maven Central: progress of one send. */
package sunmi.ds.callback;

public interface ISendCallback {
    void onSendSuccess(long taskId);

    void onSendFail(int errorId, String errorInfo);

    void onSendProcess(long totle, long sended);
}
