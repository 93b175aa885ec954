package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the picker's results.
 */
public final class PickerDataUtils {

    private PickerDataUtils() {
    }

    /**
     * The items of data whose media type is type, in order; an empty list for null data.
     */
    public static List<IPickerData> selectPickerDataList(ArrayList<IPickerData> data, MediaType type) {
        // Null items are skipped, and items keep their input order.
        List<IPickerData> result = new ArrayList<>();
        if (data != null) {
            for (IPickerData item : data) {
                if (item != null && item.getMediaType() == type) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
