/*
 * Keeps the finish button's label and enabled state in step with the selected-members adapter
 * whenever that adapter reports a full change.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class SelectedCountObserver extends RecyclerView.AdapterDataObserver {
    final MultiSelectContactActivity activity;

    SelectedCountObserver(MultiSelectContactActivity multiSelectContactActivity) {
        activity = multiSelectContactActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged() {
        super.onChanged();

        int count = activity.selectedMembersAdapter.getItemCount();
        // For example, 3 selections give the platform OK string followed by "(3)"; a count of 0
        // adds nothing.
        String countHint = count > 0 ? "(" + count + ")" : "";
        activity.finishButton.setText(activity.getString(android.R.string.ok) + countHint);
        // The button is only ever enabled here; dropping back to zero leaves it enabled.
        if (!activity.finishButton.isEnabled() && count > 0) {
            activity.finishButton.setEnabled(true);
        }
    }
}
