/*
 * Shows the current user's linked third-party accounts, each with an unbind button. load() fetches
 * the JSON in the background, show() rebuilds the form from it, and each successful unbind calls
 * load() again to refresh the list.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.uc.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前帐号已绑定的第三方帐号，可解除绑定。数据来自 GET users/{user_id}/third_users {"items":[{"source_plat":...}]}
 */
public class UcThirdUsersActivity extends UcBaseActivity {

    /**
     * Holds the rows. It is cleared and rebuilt on every load.
     */
    private LinearLayout mForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_third_users);
        mForm = UcViews.form(this);
        load();
    }

    private void load() {
        new UcTask<String>(this, R.string.uc_component_network_error) {
            @Override
            protected String run() throws Exception {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                // With no logged-in user the JSON is null, which show() treats as an empty list.
                return user == null ? null : user.getThirdUsers();
            }

            @Override
            protected void onSuccess(String json) {
                show(json);
            }
        }.start();
    }

    private void show(String json) {
        // Clearing first keeps a reload after unbind from adding a second copy of the rows.
        mForm.removeAllViews();
        JSONArray items = null;
        // Malformed JSON, or a body without an items array, is shown the same as having no linked
        // accounts.
        try {
            items = json == null ? null : new JSONObject(json).optJSONArray("items");
        } catch (Exception e) {
            items = null;
        }
        if (items == null || items.length() == 0) {
            UcViews.text(mForm, getString(R.string.uc_component_no_third_users));
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) {
                continue;
            }
            // optString gives an empty string when source_plat is absent, so that row's label and
            // unbind key are empty.
            final String sourcePlat = item.optString("source_plat");
            TextView tv = UcViews.text(mForm, sourcePlat);
            // Tags the label with its platform, so the row can be found by that value.
            tv.setTag(sourcePlat);
            UcViews.button(mForm, R.string.uc_component_unbind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button captures its own row's sourcePlat.
                    unbind(sourcePlat);
                }
            });
        }
    }

    private void unbind(final String sourcePlat) {
        new UcTask<Boolean>(this, R.string.uc_component_network_error) {
            @Override
            protected Boolean run() throws Exception {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                if (user != null) {
                    user.unbindThirdUser(sourcePlat);
                }
                // With no current user nothing is unbound, but the list still reloads.
                return true;
            }

            @Override
            protected void onSuccess(Boolean result) {
                load();
            }
        }.start();
    }
}
