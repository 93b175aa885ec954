/*
 * Static entry points for the conference session lookup and the history message search. Each one
 * checks its input, returns null without any request when a required string is empty, and
 * otherwise delegates to the matching DAO.
 */
package nd.sdp.android.im.core.im.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.bean.CNFSession;
import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;

public class IMDaoManager {

    public IMDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取cnf分配的session
     *
     * @param conferenceId 会议id
     * @return 会议分配给用户的session相关信息
     */
    public static CNFSession getCNFSession(String conferenceId) throws Exception {
        CNFSession cnfSession = null;
        if (!TextUtils.isEmpty(conferenceId)) {
            // Requested only for a non-empty id; the null argument is passed straight to the DAO's
            // get.
            cnfSession = new GetCNFSessionDao(conferenceId).get(null);
        }
        return cnfSession;
    }

    /**
     * 搜索历史消息
     *
     * @param id           搜索所在的id
     * @param keyword      待搜索的关键字
     * @param beginTime    搜索的开始时间
     * @param endTime      结束时间
     * @param $offset      要从第offset条记录开始检索，小于0时按0处理
     * @param $limit       要检索的条数，限制在20到200之间
     * @return 搜索结果
     * @throws DaoException
     */
    public static SearchHistoryMsgResult searchHistoryMsg(String id, String keyword, String beginTime, String endTime, long $offset, long $limit) throws DaoException {
        SearchHistoryMsgResult searchHistoryMsgResult = null;
        // All four strings must be non-empty, or the method returns null without a request.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            if ($offset < 0) {
                $offset = 0;
            }
            // Clamps the page size to 20..200, e.g. 500 becomes 200, 5 becomes 20, and 50 is kept.
            // The offset becomes 0 when negative, e.g. -3.
            if ($limit > 200) {
                $limit = 200;
            } else if ($limit < 20) {
                $limit = 20;
            }
            searchHistoryMsgResult = new SearchHistoryMsgDao().get(id, keyword, beginTime, endTime, $offset, $limit);
        }
        return searchHistoryMsgResult;
    }
}
