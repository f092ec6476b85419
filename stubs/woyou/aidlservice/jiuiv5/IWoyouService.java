/*
 * Stand-in for the Sunmi woyou service AIDL (woyou.aidlservice.jiuiv5), whose .aidl files are not
 * in the tree; only the customer display (LCD) calls the app makes. Stub.asInterface wraps a binder
 * handed by the service connection; the wrapper keeps the last text and bitmap sent to the LCD.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    void sendLCDString(String string, ICallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IWoyouService {
        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface("woyou.aidlservice.jiuiv5.IWoyouService");
            if (local instanceof IWoyouService) return (IWoyouService) local;
            return new Lcd(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The LCD of a remote service: remembers what was last shown on it. */
    class Lcd implements IWoyouService {
        private final IBinder binder;
        public volatile String lastText;
        public volatile Bitmap lastBitmap;

        Lcd(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public void sendLCDString(String string, ICallback callback) throws RemoteException {
            lastText = string;
            if (callback != null) callback.onRunResult(true);
        }

        @Override
        public void sendLCDBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            lastBitmap = bitmap;
            if (callback != null) callback.onRunResult(true);
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
