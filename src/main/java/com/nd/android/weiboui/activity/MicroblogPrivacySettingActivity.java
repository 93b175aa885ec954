package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.business.PrivacyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy settings: who may not see my microblogs, and whose microblogs I do not see. Each
 * opens its member list.
 */
public class MicroblogPrivacySettingActivity extends WeiboSimpleListActivity<Integer> {

    @Override
    protected int getTitleId() {
        return R.string.weibo_privacy_setting;
    }

    @Override
    protected List<Integer> loadItems() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(PrivacyManager.FORBIT_OTHERS_VISIT);
        list.add(PrivacyManager.FORBIT_OTHERS_MOMENT);
        return list;
    }

    @Override
    protected String nameOf(Integer item) {
        return getString(item == PrivacyManager.FORBIT_OTHERS_VISIT ? R.string.weibo_privacy_forbid_visit
                : R.string.weibo_privacy_forbid_moment);
    }

    @Override
    protected void onItemChosen(Integer item) {
        WeiboNavigator.openPrivacyMemberManager(this, item);
    }
}
