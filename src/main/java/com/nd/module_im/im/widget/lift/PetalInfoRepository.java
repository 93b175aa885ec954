/*
 * Singleton that reads the petal configuration from the lift/lift.json asset on the first lookup.
 * It then answers which configuration a message text should fire: the first one, in file order,
 * that has not expired and has a keyword inside the text.
 */
package com.nd.module_im.im.widget.lift;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.InputStream;

public enum PetalInfoRepository {
    instance;
    private PetalInfoList petalInfoList;

    PetalInfoRepository() {
    }

    public void loadConfig() {
        InputStream inputStream = null;
        try {
            AssetManager manager = IMGlobalVariable.getContext().getAssets();
            inputStream = manager.open("lift/lift.json");
            // The buffer is sized from available(); if read returns fewer bytes, that is only
            // logged, and the whole buffer is still decoded as UTF-8.
            int length = inputStream.available();
            byte[] dataArray = new byte[length];
            int dataRead = inputStream.read(dataArray);
            if (dataRead != length) {
                Logger.e("loadPetalInfo", " read size != available size");
            }

            inputStream.close();

            String json = new String(dataArray, "utf-8");
            // Any failure in opening, reading or parsing is printed and leaves petalInfoList as it
            // was.
            petalInfoList = new ObjectMapper().readValue(json, PetalInfoList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PetalInfo findPetalInfo(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The config is loaded lazily, so a load that failed is tried again on the next
            // lookup.
            if (petalInfoList == null) {
                loadConfig();
            }
            for (PetalInfo info : petalInfoList.petalInfos) {
                //仍然在有效期内的才返回
                if (!info.isExpire() && info.isTrigger(text)) {
                    return info;
                }
            }
        }
        return null;
    }
}
