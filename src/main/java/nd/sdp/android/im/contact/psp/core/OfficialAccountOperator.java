/*
 * Declares the contract for official-account access. It has network methods, which throw
 * ResourceException, and db-prefixed methods that read or write local official-account rows. In
 * the implementation built by OAComFactory, the local methods signal failure through null or false
 * rather than exceptions.
 */
package nd.sdp.android.im.contact.psp.core;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.bean.ResultOfficialAccountMenu;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

public interface OfficialAccountOperator {

    /**
     * Passing this as the limit to dbGetMyOfficialAccount returns every matching row with no row
     * cap.
     */
    public static final int ALL = -1;

    ResultGetPspSubInfoList getSubOfficialAccountList() throws ResourceException;

    /**
     * In the implementation, passing offset and limit both at zero or below sends no paging
     * parameters.
     */
    ResultGetPspInfoList searchOfficialAccount(String KEY,
                                               int offset, int limit) throws ResourceException;

    OfficialAccountDetail subscribeOfficialAccount(long oaid)
            throws ResourceException;

    OfficialAccountDetail unsubscribeOfficialAccount(long oaid)
            throws ResourceException;

    OfficialAccountDetail collectOfficialAccount(long oaid)
            throws ResourceException;

    OfficialAccountDetail cancelCollectOfficialAccount(long oaid)
            throws ResourceException;

    /**
     * Returns null for a null or empty list without any request.
     */
    ResultGetPspInfoList getOfficialAccountInfos(List<Long> oaIds) throws ResourceException;

    ResultOfficialAccountMenu getOfficialAccountMenu(Long oaId)
            throws ResourceException;

    /**
     * Looks up the stored row by psp id. Returns null when no row exists or when the lookup fails.
     */
    OfficialAccountDetail dbGetOfficialAccountInfo(long pspId);

    OfficialAccountDetail dbGetOfficialAccountInfoByUri(String uri);

    /**
     * Only visible rows are returned. The OfficialAccountAll type turns off the type filter.
     */
    List<OfficialAccountDetail> dbGetMyOfficialAccount(OfficialAccountType type, int offset, int limit);

    boolean dbModOfficialAccountInfo(OfficialAccountDetail detail);

    /**
     * Returns false for a null detail or a database error.
     */
    boolean dbSaveOrUpdateOfficialAccountInfo(OfficialAccountDetail detail);

    boolean dbDeleteOfficialAccountInfo(long pspId);

    boolean dbDeleteAllOfficialAccount();

    /**
     * True whenever a row with this psp id is stored, whatever its visibility flag.
     */
    boolean isDbOfficialAccountSubscribed(long pspId);

    /**
     * Matches the keyword as a substring of the name, _spell or _spell_idx columns, among visible
     * rows only.
     */
    List<OfficialAccountDetail> dbSearchOfficialAccount(String keyword,
                                                        int offset, int limit);

    /**
     * Returns null for an empty or null conversation id without querying.
     */
    OfficialAccountDetail dbGetOfficialAccountByConvID(String convID);

    OfficialAccountDetail dbGetOfficialAccountByUri(String uri);

    OfficialAccountFollowInfo getOfficialAccountFollowInfo(long oaid)
            throws ResourceException;

    ResultGetRecommendPspList getRecommendPspList(int offset, int limit) throws ResourceException;


    /**
     * 获取公众号历史聊天记录
     * @param oaid
     * @param message_id
     * @param limit
     * @throws ResourceException
     */
    PspGroupMsgs getGroupMsgs(long oaid, String message_id, long limit) throws ResourceException;

    /**
     * Returns every stored row, hidden ones included, with no paging.
     */
    public List<OfficialAccountDetail> getAllPsp();
}
