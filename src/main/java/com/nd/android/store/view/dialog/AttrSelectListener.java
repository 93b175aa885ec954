/*
 * Keeps the dialog's selectedArgs in step with an attribute toggle: it clears the key, stores the
 * value again if selected, and then refreshes the adapter's available arguments, the hint and the
 * selection.
 */
package com.nd.android.store.view.dialog;

import com.nd.android.store.view.adapter.ArgumentExpandableAdapter;
import com.nd.sdp.imapp.fix.Hack;

class AttrSelectListener implements ArgumentExpandableAdapter.OnAttrSelectListener {

    final ArgumentDialog dialog;

    AttrSelectListener(ArgumentDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttrSelected(boolean selected, String key, String value) {
        // Removing first means a deselect leaves the key unset.
        if (dialog.selectedArgs.containsKey(key)) {
            dialog.selectedArgs.remove(key);
        }
        if (selected) {
            dialog.selectedArgs.put(key, value);
        }
        dialog.argAdapter.setSelectedArgs(dialog.getAvailableArgs());
        dialog.updateHint();
        dialog.updateSelection();
    }
}
