/*
 * Reads and sets the user's recommended-group option at baseUrl + "/user_options". enable and
 * disable post a RecommendStatus with status 1 or 0, and isEnable reads the option back with a
 * GET.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 管理是否启用推荐群的Dao
 */
public class RecommendGroupDao extends RestDao<RecommendStatus> {
    private String baseUrl = "";

    public RecommendGroupDao(String baseUrl) {
        super();
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return this.baseUrl + "/user_options";
    }

    /**
     * 允许启用推荐群
     */
    public void enable() throws DaoException {
        RecommendStatus arg = new RecommendStatus();
        arg.setStatus(1);
        post(arg, null);
    }

    /**
     * 禁止启用推荐群
     */
    public void disable() throws DaoException {
        RecommendStatus arg = new RecommendStatus();
        arg.setStatus(0);
        post(arg, null);
    }

    /**
     * 查询是否允许启用推荐群
     *
     * @throws DaoException
     */
    public boolean isEnable() throws DaoException {
        // Only status 1 counts as enabled, so any other value, including the default 0, gives
        // false. A DaoException from get reaches the caller.
        return get(null).getStatus() == 1;
    }
}
