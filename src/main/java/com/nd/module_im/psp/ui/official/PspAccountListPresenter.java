/*
 * Declares the contract for loading one page of official accounts, filtered by account type, type
 * id and deleted flag, and for refreshing that list.
 */
package com.nd.module_im.psp.ui.official;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

public interface PspAccountListPresenter {
    void loadAccounts(final OfficialAccountType type, final int accountTypeId, final int page, final boolean deleted);
    void refresh();
}
