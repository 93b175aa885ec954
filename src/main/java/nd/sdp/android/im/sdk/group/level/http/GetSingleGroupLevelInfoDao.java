/*
 * Fetches a single grade setting by adding its id as a path segment to the inherited resource URI
 * and decoding the reply into a GroupLevelSetting.
 */
package nd.sdp.android.im.sdk.group.level.http;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * Http接口：查询指定等级信息
 */
public class GetSingleGroupLevelInfoDao extends BaseGroupDao<GroupLevelSetting> {

    /**
     * 查询指定等级信息
     * @param groupLevelID
     * @return
     * @throws DaoException
     */
    public GroupLevelSetting get(Long groupLevelID) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // groupLevelID must not be null, because toString on a null Long throws before any request
        // is made.
        url.append("/grade/settings/").append(groupLevelID.toString());
        return get(url.toString(), null, GroupLevelSetting.class);
    }
}
