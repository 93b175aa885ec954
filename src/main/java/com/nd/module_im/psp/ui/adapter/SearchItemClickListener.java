/*
 * Click handler for a search result row that opens the account's info screen, passing the account
 * in the intent extras. When the adapter's source type is 0, it also records a search event first.
 */
package com.nd.module_im.psp.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

class SearchItemClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final OfficialAccountDetail detail;

    SearchItemClickListener(SearchResultAdapter adapter, OfficialAccountDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (detail != null) {
            // sourceType comes from the last setItems call and is 0 by default.
            if (adapter.sourceType == 0) {
                EventAspect.triggerEvent("IM_public_search","推荐");
            }
            Intent intent = new Intent();
            Bundle data = new Bundle();
            // The info screen reads the account under the key "psp_info_data".
            data.putSerializable("psp_info_data", detail);
            intent.putExtras(data);
            intent.setClass(v.getContext(), PspInfoActivity.class);
            v.getContext().startActivity(intent);
        }
    }
}
