/*
 * Holds the "play" action name as a constant for the cmp package.
 */
package com.hy.nd.android.video.player.cmp;

public class CmpAction {
    public static final String CMP_MSG_PLAY = "play";
}
