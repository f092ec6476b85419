package com.dorsanix.cloudoffices.sunmiComm.bean;

import com.google.gson.Gson;

import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DataPacket;

/** Builds the DS service's commands: JSON {"dataModel":..., "data":...} (the shape of Data). */
public class UPacketFactory {

    public static String createJson(DataModel model, String data) {
        Data json = new Data();
        json.dataModel = model;
        json.data = data;
        return new Gson().toJson(json);
    }

    /** A command removing the folder on the display's storage, for the receiver package. */
    public static DataPacket remove_folders(String receiverPackageName, String folder, ISendCallback callback) {
        return new DataPacket(receiverPackageName, createJson(DataModel.REMOVE_FOLDERS, folder), callback);
    }
}
