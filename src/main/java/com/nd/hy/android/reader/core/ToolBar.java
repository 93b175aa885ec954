/*
 * Lets callers ask whether the reader's toolbar is currently visible.
 */
package com.nd.hy.android.reader.core;

public interface ToolBar {
    
    boolean isToolBarVisible();
}
