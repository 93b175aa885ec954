// Stand-in for MuPDF's Android viewer outline state (com.artifex.mupdfdemo), not the original library.
package com.artifex.mupdfdemo;

/**
 * The outline (table of contents) state of the document being viewed, shared between screens.
 */
public class OutlineActivityData {

    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData data) {
        singleton = data;
    }

    public static OutlineActivityData get() {
        if (singleton == null) {
            singleton = new OutlineActivityData();
        }
        return singleton;
    }
}
