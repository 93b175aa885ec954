/*
 * Gives WebView JavaScript the display URI of a user's avatar, turning the plain pixel size that
 * the page sends into the matching content-service size constant before the lookup.
 */
package com.nd.social.component.news.jscall;

import android.webkit.JavascriptInterface;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public final class JsCallUserIcon {

    public JsCallUserIcon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public String getUserIconUrl(long userId, int csSize) {
        // The user ID is passed through unchanged; only the size goes through toCsSize.
        return ContentServiceAvatarManager.getDisplayUri(userId, toCsSize(csSize));
    }

    /**
     * Only exact matches map to their own constant, and there is no rounding to the nearest size.
     * For example, 160 gives SIZE_160, but 200, 0 or a negative number all fall to the default
     * SIZE_80.
     */
    private CsManager.CS_FILE_SIZE toCsSize(int size) {
        CsManager.CS_FILE_SIZE csSize;
        switch (size) {
            case 120:
                csSize = CsManager.CS_FILE_SIZE.SIZE_120;
                break;
            case 160:
                csSize = CsManager.CS_FILE_SIZE.SIZE_160;
                break;
            case 240:
                csSize = CsManager.CS_FILE_SIZE.SIZE_240;
                break;
            case 320:
                csSize = CsManager.CS_FILE_SIZE.SIZE_320;
                break;
            case 480:
                csSize = CsManager.CS_FILE_SIZE.SIZE_480;
                break;
            case 640:
                csSize = CsManager.CS_FILE_SIZE.SIZE_640;
                break;
            case 960:
                csSize = CsManager.CS_FILE_SIZE.SIZE_960;
                break;
            default:
                csSize = CsManager.CS_FILE_SIZE.SIZE_80;
        }
        return csSize;
    }

}
