/* Stand-in for the Sunmi woyou printer service AIDL (woyou.aidlservice.jiuiv5), whose .aidl files are not in the tree: result callback of a service call. */
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

public interface ICallback extends android.os.IInterface {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;
}
