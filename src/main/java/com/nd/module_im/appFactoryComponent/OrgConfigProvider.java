/*
 * Feeds the organization-contact module its display and behavior switches by forwarding each one
 * to the static accessors of the org-tree page settings. The user-info request parameters instead
 * come from the default parameter builder.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.android.mycontact.IOrgConfigProvider;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.helper.ParamsBuilder;

import java.util.Map;

/**
* Org相关配置提供方
*/
class OrgConfigProvider implements IOrgConfigProvider {

    final IMComponent component;
    OrgConfigProvider(final IMComponent component){
        this.component = component;
    }

    @Override
    public boolean isOrgCodeVisible() {
        return CompPage_OrgTree.isOrgCodeVisable();
    }

    @Override
    public boolean isRootUserVisible() {
        return CompPage_OrgTree.isOrgTreeRootUserVisible();
    }
    @Override
    public boolean isVOrgOrgMergeShow() {
        // Whether virtual-org and org results are shown merged is answered by the setting for
        // searching users across the whole virtual organization.
        return CompPage_OrgTree.isSearchUserFromWholeVOrg();
    }
    @Override
    public boolean isSupportVOrg() {
        return CompPage_OrgTree.isSupportVOrg();
    }
    
    @Override
    public boolean isOrgUserNameNeedRealName() {
        return CompPage_OrgTree.isOrgUserNameNeedRealName();
    }

    @Override
    public boolean isOrgUserCellClickSupportConfig() {
        return CompPage_OrgTree.isOrgUserCellClickSupportConfig();
    }

    @Override
    public Map<String, String> getUserInfoConfigParam() {
        return ParamsBuilder.createDefault().getParams();
    }

    @Override
    public boolean isSupportIncrement() {
        return CompPage_OrgTree.getOrgIncrementEnable();
    }
}
