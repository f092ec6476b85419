package com.dorsanix.client.component.base;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** Base of the app's screens. */
public class BaseActivity extends AppCompatActivity {

    /** Whether this permission is granted already. */
    public boolean checkSinglePermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
