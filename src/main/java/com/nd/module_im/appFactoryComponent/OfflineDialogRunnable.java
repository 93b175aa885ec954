/*
 * Shows the component's offline dialog when run, reading the component's context at that moment,
 * not at construction.
 */
package com.nd.module_im.appFactoryComponent;

class OfflineDialogRunnable implements Runnable {
    final IMComponent component;

    OfflineDialogRunnable(IMComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        IMComponent.showOfflineDialog(component.getContext());
    }
}
