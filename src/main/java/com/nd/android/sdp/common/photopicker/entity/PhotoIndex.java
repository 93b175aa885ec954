/*
 * Pairs a photo with an int position in two public, mutable fields.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoIndex {
    public Photo photo;
    public int position;

    public PhotoIndex(Photo p, int pos) {
        photo = p;
        position = pos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
