package com.nd.android.weiboui.activity;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.business.PrivacyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of one privacy list ("param_friends_privacy_manager_type"): those who may not see
 * my microblogs, or those whose microblogs I do not see. Tapping one opens his home page.
 */
public class MicroblogPrivacyMemberManagerActivity extends WeiboSimpleListActivity<Long> {

    @Override
    protected int getTitleId() {
        return R.string.weibo_privacy_setting;
    }

    @Override
    protected List<Long> loadItems() {
        int type = getIntent().getIntExtra("param_friends_privacy_manager_type", PrivacyManager.FORBIT_OTHERS_VISIT);
        MicroblogPrivacyConfig config = PrivacyManager.getPrivacyConfig();
        List<Long> uids = new ArrayList<Long>();
        if (config != null) {
            List<Long> source = type == PrivacyManager.FORBIT_OTHERS_VISIT ? config.getForbidTo() : config.getForbidFrom();
            if (source != null) {
                uids.addAll(source);
            }
        }
        return uids;
    }

    @Override
    protected String nameOf(Long item) {
        String name = UserExt.getDisplayNameByUid(item, false);
        return name == null ? String.valueOf(item) : name;
    }

    @Override
    protected void onItemChosen(Long item) {
        WeiboNavigator.openUserProfile(this, item);
    }
}
