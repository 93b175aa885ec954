/*
 * Names photo sort fields and directions, and combine joins one of each into a single order
 * string.
 */
package com.nd.module_cloudalbum.ui.constants;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

public class OrderTypePhotos {

    public enum PhotosType {
        comment, like, time, download, hot;

        PhotosType() {
            // 永不执行，只引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public enum OrderType {
        asc, desc;

        OrderType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static String combine(PhotosType photosType, OrderType orderType) {
        // Uri.encode turns the space into %20, so combine(hot, desc) returns "hot%20desc"; a null
        // argument becomes the text "null".
        return String.valueOf(photosType) + Uri.encode(" ") + String.valueOf(orderType);
    }
}
