/*
 * Builds the grade settings URL from the inherited resource URI and fetches it through the base
 * DAO's get, decoding the reply body into a GroupLevelInfoList.
 */
package nd.sdp.android.im.sdk.group.level.http;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;

/**
 * Http接口：查询适用当前群类型的等级信息
 */
public class GetGroupLevelInfoDao extends BaseGroupDao<GroupLevelInfoList> {

    /**
     * 查询适用当前群类型的等级信息
     * @param expired
     * @return
     * @throws DaoException
     */
    public GroupLevelInfoList get(boolean expired) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/grade/settings");
        // Both branches append the flag, so false is sent explicitly as expired=false and is never
        // left out.
        if (expired) {
            url.append("?expired=true");
        } else {
            url.append("?expired=false");
        }
        return get(url.toString(), null, GroupLevelInfoList.class);
    }
}
