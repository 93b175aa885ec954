/*
 * Serializable picker result holding the chosen items, images or videos, plus the original-quality
 * flag.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoIncludeVideoResult implements Serializable {
    private final ArrayList<IPickerData> pickerDataList;
    private final boolean original;

    public PhotoIncludeVideoResult(ArrayList<IPickerData> pickerDataArrayList, boolean original) {
        // Copied here and again in the getter, so later changes to either list object never reach
        // the stored one.
        this.pickerDataList = new ArrayList<>(pickerDataArrayList);
        this.original = original;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<IPickerData> getPickerDataList() {
        return new ArrayList<>(pickerDataList);
    }

    public boolean isOriginal() {
        return original;
    }
}
