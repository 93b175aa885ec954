/*
 * Checks that FixedUrl.buildUrl appends only the size marker to an address whose last segment has
 * no extension.
 */
package com.nd.sdp.android.gcl.glide;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The image loader asks for a picture at its shown width by adding a size marker to the picture's address.
 */
public class FixedUrlRulesTest {

    @Test
    public void aPictureAddressWithoutExtensionGetsOnlyTheSizeMarker() {
        // Width 200 and height 0 give "!f200x0" at the very end.
        assertEquals("http://cdn.example.com/pics/abc!f200x0",
                FixedUrl.from("http://cdn.example.com/pics/abc").buildUrl(200, 0));
    }
}
