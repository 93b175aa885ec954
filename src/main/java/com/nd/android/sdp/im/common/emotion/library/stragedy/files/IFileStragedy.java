package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

/**
 * Where the files of an emotion group lie: the path (or address) of an emotion's image, of a
 * group's tab icon, and the size of a file.
 */
public interface IFileStragedy {

    /** The image of the emotion pFileName in the group pGroupName. */
    String getImagePath(String pGroupName, String pFileName, String pExt);

    /**
     * The image of the emotion pFileName in the group pGroupName; extType 0 asks for the
     * thumbnail, 1 for the full image.
     */
    String getImagePath(String pGroupName, String pFileName, String pExt, int extType);

    /** The tab icon of the group pGroupName. */
    String getIconPath(String pGroupName, String pFileName, String pExt);

    /** The size in bytes of the emotion file, 0 when unknown. */
    long getFileSize(Context pContext, String pGroupName, String pFileName, String pExt);
}
