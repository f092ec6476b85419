/*
 * Shows the paired Bluetooth devices in a list and returns the tapped one's address as the bt_mac
 * extra with RESULT_OK. The devices and names lists are built in the same order, so a list
 * position indexes both. A missing adapter or a refused Bluetooth permission leaves the list empty
 * and shows the empty notice.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorsanix.cloudoffices.printerlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择已配对的蓝牙打印机；选中后以 "bt_mac" 返回它的地址（RESULT_OK）
 */
public class BluetoothDeviceListActivity extends Activity {
    public static final String EXTRA_BT_MAC = "bt_mac";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_activity_bluetooth_devices);
        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                // Reading bonded devices needs the Bluetooth permission. A SecurityException is
                // logged and leaves the list empty.
                devices.addAll(adapter.getBondedDevices());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        for (BluetoothDevice device : devices) {
            String name = null;
            try {
                name = device.getName();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // A named device shows as its name, two spaces, then its address. An unnamed device,
            // or one whose name could not be read, shows the address alone.
            names.add((name == null ? "" : name + "  ") + device.getAddress());
        }
        findViewById(R.id.tv_bt_empty).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.lv_bt_devices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Leaving without a tap gives the activity's default RESULT_CANCELED with no data.
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_BT_MAC, devices.get(position).getAddress()));
            finish();
        });
    }
}
