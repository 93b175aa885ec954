/*
 * Keeps the adapter's selectedMembers list in step with the check boxes. Each check box carries
 * its GroupMember as its view tag.
 */
package com.nd.module_im.group.adapter;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupMemberListAdapter adapter;

    CheckedChangeListener(GroupMemberListAdapter adapter1) {
        this.adapter = adapter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When selectedMembers is null, check changes are ignored.
        if (adapter.selectedMembers != null) {
            GroupMember test = (GroupMember) buttonView.getTag();
            if (isChecked) {
                // The contains check keeps each member in the list at most once, compared by
                // equals.
                if (!adapter.selectedMembers.contains(test)) {
                    adapter.selectedMembers.add(test);
                }
            } else {
                // remove(Object) drops only the first equal element, and removing a member that is
                // not in the list does nothing.
                adapter.selectedMembers.remove(test);
            }
        }
    }
}
