/*
 * Fetches the area tree rooted at one area id, fixed at construction, as a nested AreaTreeNode.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class GetAreaTree extends RestDao<AreaTreeNode> {
    private final long mAreaId;

    /**
     * Creates a DAO for the area tree of the given area.
     *
     * @param areaId the area id
     */
    public GetAreaTree(long areaId) {
        mAreaId = areaId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AreaTreeNode get() throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        // The key must match the ${area_id} placeholder in getResourceUri. For example, for areaId
        // 42 the map holds area_id=42.
        param.put("area_id", mAreaId);
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "areas/${area_id}/trees";
    }
}
