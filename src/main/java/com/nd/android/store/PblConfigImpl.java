/*
 * Gives the PBL SDK the current user id, an organization id and the PBL server URL. Both ids fall
 * back to 0 on failure, and the URL is resolved lazily and cached on the shared StoreComponent.
 */
package com.nd.android.store;

import android.text.TextUtils;

import com.nd.android.pblsdk.IPBLConfig;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.frame.exception.DaoException;

class PblConfigImpl implements IPBLConfig {

    final StoreComponent component;

    PblConfigImpl(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUid() {
        // Any failure while reading the current user yields 0 instead of an exception.
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }catch (Exception e) {
        }
        return uid;
    }

    @Override
    public long getCurrentOrgId() {
        try {
            // A non-empty virtual organization name takes precedence, and the virtual organization
            // id is returned without consulting the user's own organization.
            if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                return VORGManager.getInstance().getVOrganizationId();
            }
            // When the user's organization is null, getUserInfo is called first; if it is still
            // null afterwards, the resulting exception is caught below and 0 is returned.
            if (UCManager.getInstance().getCurrentUser().getUser().getOrganization() == null) {
                UCManager.getInstance().getCurrentUser().getUserInfo();
            }
            return UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId();

        } catch (AccountException e) {
            e.printStackTrace();
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getPBLUrl() {

        if (TextUtils.isEmpty(component.mPBLUrl)) {
            component.mPBLUrl = component.getServerUrl("PBL_host_url");
        }
        return component.mPBLUrl;
    }
}
