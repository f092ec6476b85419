/*
 * Displays the activity_register layout and nothing more; this class sets up no listeners, input
 * handling or navigation.
 */
package com.dorsanix.cloudoffices.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsanix.cloudoffices.R;

public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
