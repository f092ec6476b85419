/* Stand-in for the Sunmi DS SDK (sunmi.ds): one command for the customer display's DS service. */
package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

public class DataPacket {
    private final String receiver;
    private final String data;
    private final ISendCallback callback;

    public DataPacket(String receiver, String data, ISendCallback callback) {
        this.receiver = receiver;
        this.data = data;
        this.callback = callback;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getData() {
        return data;
    }

    public ISendCallback getCallback() {
        return callback;
    }
}
