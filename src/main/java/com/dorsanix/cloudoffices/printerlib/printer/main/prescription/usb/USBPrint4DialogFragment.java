/*
 * A dialog that lists the attached USB devices and connects to the one tapped. connect opens a
 * PrinterInstance whose handler runs on the main looper. When the handler gets message 101, it
 * hands the printer to PrinterHelper, closes the dialog and calls the listener's setCancle so the
 * caller can print again. Any other message is consumed with no action, and the dialog stays open.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 USB 打印机：列出接着的 USB 设备，连上所选的一台后交给 PrinterHelper，再通知调用方重新打印
 */
public class USBPrint4DialogFragment extends DialogFragment {

    /**
     * Set only through newInstance or the setter and not kept in the arguments, so a fragment
     * rebuilt by the system has none. The handler checks it for null.
     */
    private OnClickListenerMiss onClickListenerMiss;

    public interface OnClickListenerMiss {
        /** 已连上 USB 打印机 */
        void setCancle();
    }

    public static USBPrint4DialogFragment newInstance(OnClickListenerMiss listener) {
        USBPrint4DialogFragment fragment = new USBPrint4DialogFragment();
        fragment.setOnOnClickListenerMiss(listener);
        return fragment;
    }

    public void setOnOnClickListenerMiss(OnClickListenerMiss onClickListenerMiss) {
        this.onClickListenerMiss = onClickListenerMiss;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.printer_dialog_usb_select, container, false);
        UsbManager usbManager = (UsbManager) requireContext().getSystemService(Context.USB_SERVICE);
        // Copied into a list so that a tapped position maps to the same device as the name shown
        // there.
        final List<UsbDevice> devices = new ArrayList<>(usbManager.getDeviceList().values());
        List<String> names = new ArrayList<>();
        for (UsbDevice device : devices) {
            // Uses the product name when the device reports one, otherwise the system's device
            // name.
            names.add(device.getProductName() == null ? device.getDeviceName() : device.getProductName());
        }
        TextView empty = view.findViewById(R.id.tv_usb_empty);
        empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = view.findViewById(R.id.lv_usb_devices);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, v, position, id) -> connect(devices.get(position)));
        view.findViewById(R.id.btn_usb_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void connect(UsbDevice device) {
        // A one-element array so the handler lambda, which is created before the printer instance,
        // can read the instance once it is set.
        final PrinterInstance[] printer = new PrinterInstance[1];
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 101) {
                PrinterHelper.getInstance().setPrinterInstanceUSB(printer[0]);
                // Allows state loss because the message may arrive after the fragment's state has
                // been saved.
                dismissAllowingStateLoss();
                if (onClickListenerMiss != null) {
                    onClickListenerMiss.setCancle();
                }
            }
            return true;
        });
        printer[0] = new PrinterInstance(requireContext(), device, handler);
        // Connection results come back through the handler on the main looper.
        printer[0].openConnection();
    }
}
