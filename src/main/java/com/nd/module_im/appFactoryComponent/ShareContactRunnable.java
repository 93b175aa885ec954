/*
 * Starts the share-to-contact selection screen when run, using the component's context read at
 * that moment, so the start can be deferred as a task.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;

class ShareContactRunnable implements Runnable {
    final IMComponent component;

    ShareContactRunnable(IMComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        ShareInSelectContactActivity.startShareActivity(component.getContext());
    }
}
