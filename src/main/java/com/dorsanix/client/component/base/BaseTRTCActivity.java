/*
 * Activity base that gates work on storage, camera and microphone permissions. checkPermission
 * returns true when nothing is missing; otherwise it shows an explanation view, requests the
 * missing permissions and returns false. The outcome then arrives in onRequestPermissionsResult,
 * which hides that view, tallies grants in mGrantedCount and calls the subclass's
 * onPermissionGranted only when every requested permission was granted.
 */
package com.dorsanix.client.component.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dorsanix.client.component.R;
import com.dorsanix.client.component.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTRTCActivity extends BaseWebActivity {

    /**
     * Results carrying any other request code only hide the permission explanation.
     */
    protected static final int REQ_PERMISSION_CODE = 0x1000;

    /**
     * Tally for a single result only; reset to zero after each matching result so a later request
     * starts fresh.
     */
    protected int mGrantedCount = 0;

    protected boolean checkPermission() {
        // Below API 23 permissions are granted at install time, so no runtime check or request is
        // made and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<String>();
            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.CAMERA);
            }
            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // 权限都已经有了
            if (lackedPermission.size() == 0) {
                return true;
            } else {
                // The explanation view stays visible until onRequestPermissionsResult hides it,
                // whatever the user answers.
                Utils.showPermissionMsgView(this, "设别权限使用说明", "用于设备在直播时，与主播进行互动", null);
                // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                ActivityCompat.requestPermissions(this, requestPermissions, REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Utils.hidePermissionMsgView();
        if (requestCode == REQ_PERMISSION_CODE) {
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
            }
            // Example: three permissions requested and two granted gives a count of 2 against a
            // length of 3, so the toast shows instead. An empty result, as when the request is
            // cancelled, also goes to the toast.
            if (grantResults.length > 0 && mGrantedCount == permissions.length) {
                onPermissionGranted();
            } else {
                Toast.makeText(this, getString(R.string.common_please_input_roomid_and_userid), Toast.LENGTH_SHORT).show();
            }
            mGrantedCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void onPermissionGranted();

}
