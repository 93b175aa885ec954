/*
 * Implements OfficialAccountOperator. Every network method is forwarded unchanged to the shared
 * OfficialAccountHttpCom singleton, except the menu call, which also logs the reply as JSON. The
 * db methods run against the OfficialAccountDetail table through a DbUtil that PspDbUtil creates
 * from the SDK's global context on every call. Database exceptions are caught and logged, then
 * turned into null or false, so callers cannot tell a failed query from an empty result. The
 * constructor does not keep the Context or tag it receives.
 */
package nd.sdp.android.im.contact.psp.core;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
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
import nd.sdp.android.im.contact.psp.util.PspDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class OfficialAccountOperatorImpl implements OfficialAccountOperator {
    /**
     * Assigned once in the constructor. It points at the process-wide singleton, so every operator
     * shares the same HTTP helper.
     */
    private OfficialAccountHttpCom httpCom = null;

    public OfficialAccountOperatorImpl(Context context, String tag) {
        httpCom = OfficialAccountHttpCom.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResultGetPspSubInfoList getSubOfficialAccountList()
            throws ResourceException {
        return httpCom.getSubOfficialAccountList();
    }


    @Override
    public ResultGetPspInfoList searchOfficialAccount(String keyword, int offset, int limit) throws ResourceException {
        return httpCom.searchOfficialAccount(keyword, offset, limit);
    }


    @Override
    public OfficialAccountDetail subscribeOfficialAccount(long oaid)
            throws ResourceException {
        return httpCom.subscribeOfficialAccount(oaid);
    }

    @Override
    public OfficialAccountDetail unsubscribeOfficialAccount(long oaid)
            throws ResourceException {
        return httpCom.unsubscribeOfficialAccount(oaid);
    }

    @Override
    public OfficialAccountDetail collectOfficialAccount(long oaid)
            throws ResourceException {
        return httpCom.collectOfficialAccount(oaid);
    }

    @Override
    public OfficialAccountDetail cancelCollectOfficialAccount(long oaid)
            throws ResourceException {
        return httpCom.cancelCollectOfficialAccount(oaid);
    }

    @Override
    public ResultGetPspInfoList getOfficialAccountInfos(List<Long> oaIds) throws ResourceException {
        return httpCom.getOfficialAccountInfo(oaIds);
    }

    @Override
    public ResultOfficialAccountMenu getOfficialAccountMenu(Long oaId)
            throws ResourceException {
        ResultOfficialAccountMenu menu = httpCom.getOfficialAccountMenu(oaId);

        // A new ObjectMapper is made on each call, only to serialise the menu for the PspDebug
        // log. If serialisation fails, a warning is logged and the menu is still returned.
        ObjectMapper mapper = new ObjectMapper();
        try {
            String str = mapper.writeValueAsString(menu);
            Logger.i("PspDebug", "menu:" + str);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("OAOperatorImpl", e.getMessage());
        }

        return menu;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountInfo(long pspId) {
        OfficialAccountDetail psp = null;

        try {
            // Filters on the _psp_id column. findFirst yields the first matching row or null, and
            // a DbException also leaves null.
            Selector sel = Selector.from(OfficialAccountDetail.class);
            sel.where("_psp_id", "=", pspId);
            psp = (OfficialAccountDetail) PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(sel);


        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }
        return psp;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountInfoByUri(String uri) {
        OfficialAccountDetail psp = null;

        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            // This is the same query as dbGetOfficialAccountByUri, but without its empty-string
            // check, so a null or empty uri still reaches the database.
            sel.where("_uri", "=", uri);
            psp = (OfficialAccountDetail) PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(sel);
        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "get group from database by uri id failed!");
            e.printStackTrace();
        }
        return psp;
    }


    @Override
    public List<OfficialAccountDetail> dbGetMyOfficialAccount(OfficialAccountType type, int offset, int limit) {
        List<OfficialAccountDetail> ret = null;
        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            // Visibility is always required. For any type other than OfficialAccountAll, a further
            // _type = type.getValue() condition is added.
            sel.where("_is_visible", "=", 1);
            if (type != OfficialAccountType.OfficialAccountAll) {
                sel.and("_type", "=", type.getValue());
            }
            // The offset is always applied, and the limit only when it is not ALL (-1). Offset 10
            // with limit 20 returns the 11th through 30th visible rows. Offset 0 with limit ALL
            // returns them all.
            sel.offset(offset);
            if (limit != OfficialAccountOperator.ALL) {
                sel.limit(limit);
            }
            // Stays null if the query throws.
            ret = PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(sel);
        } catch (DbException e) {
            e.printStackTrace();
            Logger.e(getClass(), "dbGetMyOfficialAccount exception");
        }
        return ret;
    }


    @Override
    public boolean dbModOfficialAccountInfo(OfficialAccountDetail detail) {
        boolean result = false;
        try {
            // A null detail returns false without touching the database. Otherwise, true means
            // saveOrUpdate finished without a DbException.
            if (detail != null) {
                PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(detail);

                result = true;
            }
        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "save or update group member to database failed!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dbSaveOrUpdateOfficialAccountInfo(
            OfficialAccountDetail psp) {
        boolean result = false;
        try {
            // Behaves like dbModOfficialAccountInfo, except that the string
            // official_account_detail is passed as a second argument to saveOrUpdate.
            String TABLE_NAME = "official_account_detail";

            if (psp != null) {
                PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(psp, TABLE_NAME);

                result = true;
            }
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "save or update group member to database failed!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dbDeleteOfficialAccountInfo(long pspId) {
        boolean result = false;
        try {
            // Ids of zero or below return false, and nothing is logged or deleted.
            if (pspId > 0) {
                // log the call stack of whoever deletes an account
                StringBuilder stack = new StringBuilder("");
                // Constructing an Exception without throwing it fills in its stack trace. That
                // gives every frame from here up through the caller.
                StackTraceElement[] elements = new Exception("dbDeleteOfficialAccountInfo").getStackTrace();
                for(int i = 0; i < elements.length; i++) {
                    stack.append(" " + elements[i] + "\n");
                }
                Logger.d("PspDebug3", "who invoke me\n" + stack.toString());

                PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                        OfficialAccountDetail.class, WhereBuilder.b("_psp_id", "=", pspId));

                // True only means the delete ran without an exception; it may have matched no
                // rows.
                result = true;
            }
        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "delete group member within database failed!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dbDeleteAllOfficialAccount() {
        boolean result = false;

        try {
            // Removes every stored row, visible or hidden. Returns false only when the database
            // throws.
            PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).deleteAll(
                    OfficialAccountDetail.class);

            result = true;
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "delete group member within database failed!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isDbOfficialAccountSubscribed(long pspId) {
        boolean ret = false;
        OfficialAccountDetail psp = null;
        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            sel.where("_psp_id", "=", pspId);
            // Any stored row counts as subscribed, including rows whose _is_visible flag is not 1.
            psp = (OfficialAccountDetail) PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(sel);
            if (psp != null) {
                ret = true;
            }
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    public List<OfficialAccountDetail> dbSearchOfficialAccount(String keyword,
                                                               int offset, int limit) {
        List<OfficialAccountDetail> psps = null;

        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            // The keyword is wrapped as %keyword% for a LIKE on three columns joined by OR, inside
            // a visibility condition. Keyword ab matches a name such as cabin or any spelling
            // containing ab.
            sel.where(WhereBuilder.b("_is_visible" , "=", 1));
            sel.and(WhereBuilder.b("_psp_name", "like", "%" + keyword + "%").or("_spell", "like", "%" + keyword + "%")
                    .or("_spell_idx",
                            "like", "%" + keyword + "%"));
            // Offset and limit are both applied as given. Unlike dbGetMyOfficialAccount, there is
            // no check here for ALL.
            sel.offset(offset);
            sel.limit(limit);
            Logger.i("PspDebug", sel.toString());

            psps = PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(sel);
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }
        return psps;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountByUri(String uri) {
        OfficialAccountDetail ret = null;
        // A null or empty uri returns null before any database access.
        if (TextUtils.isEmpty(uri)) {
            return ret;
        }

        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            sel.where("_uri", "=", uri);
            ret = (OfficialAccountDetail) PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(sel);
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convID) {
        OfficialAccountDetail ret = null;
        // A null or empty conversation id returns null before any database access.
        if (TextUtils.isEmpty(convID)) {

            return ret;
        }

        try {
            Selector sel = Selector.from(OfficialAccountDetail.class);
            sel.where("_conv_id", "=", convID);
            ret = (OfficialAccountDetail)
                    PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(sel);
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public OfficialAccountFollowInfo getOfficialAccountFollowInfo(long oaid)
            throws ResourceException {
        return httpCom.getOfficialAccountFollowInfo(oaid);
    }

    @Override
    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit) throws ResourceException {
        return httpCom.getRecommendPspList(offset, limit);
    }

    @Override
    public PspGroupMsgs getGroupMsgs(long oaid, String message_id, long limit) throws ResourceException {
        return httpCom.getPspGroupMsgs(oaid,message_id,limit);
    }

    @Override
    public List<OfficialAccountDetail> getAllPsp() {
        List<OfficialAccountDetail> officialAccountList = null;
        try {
            // Loads every row, with no visibility filter. Stays null if the query throws.
            officialAccountList= PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(OfficialAccountDetail.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return officialAccountList;
    }
}
