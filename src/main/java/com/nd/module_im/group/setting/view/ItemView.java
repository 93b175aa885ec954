/*
 * Anything that can supply a view to place in a settings screen.
 */
package com.nd.module_im.group.setting.view;

import android.view.View;

public interface ItemView {
    View getView();
}
