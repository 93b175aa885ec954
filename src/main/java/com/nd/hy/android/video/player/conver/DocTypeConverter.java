/*
 * Maps the integer document type codes 0, 1 and 2 to PDF, HTML and IMAGE; every other value maps
 * to UNKNOWN.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocTypeConverter {

    private static final int HTML = 1;
    private static final int IMAGE = 2;
    private static final int PDF = 0;

    /**
     * Integer转换DocType
     *
     * @param type type
     * @return DocType
     */
    public static Document.Type convertIntToDocType(int type) {
        switch (type) {
            case HTML:
                return Document.Type.HTML;
            case IMAGE:
                return Document.Type.IMAGE;
            case PDF:
                return Document.Type.PDF;
            // For example, 3 or -1 returns UNKNOWN rather than throwing.
            default:
                return Document.Type.UNKNOWN;
        }
    }
}
