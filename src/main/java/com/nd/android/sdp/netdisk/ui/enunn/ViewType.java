/*
 * Maps the list and icon display modes to the codes 1 and 2 and back.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

public enum ViewType {
    AsList(1),
    AsIcon(2),;

    private final int value;

    ViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static ViewType fromValue(int value) {
        switch (value) {
            case 1:
                return AsList;
            case 2:
                return AsIcon;
        }
        // Unknown codes, e.g. 0 or 3, fall back to AsList instead of throwing.
        return AsList;
    }
}
