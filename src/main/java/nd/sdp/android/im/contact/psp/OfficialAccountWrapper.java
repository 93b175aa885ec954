/*
 * Static entry point for official-account (psp) data. Lookups read the local database through the
 * OfficialAccountOperator that OAComFactory supplies for the current context and user URI. The
 * network methods fetch one account by ID through getPspInfoFromNet and then save it locally.
 * updatePspInfoFromNet also notifies OAObserverManager after saving, while updateMissingEntFromNet
 * stores only ENT-type accounts and swallows network errors.
 */
package nd.sdp.android.im.contact.psp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

/**
 * 该类对外提供获取Psp信息，及从网络获取Psp信息等功能
 *
 */
public class OfficialAccountWrapper {
    public OfficialAccountWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the URI is empty, when no account is stored, or when reading the menu
     * throws; otherwise it returns whatever getMenu yields.
     */
    public static List<OfficialAccountMenu> getMenuByPspUri(String pspUri) {
        List<OfficialAccountMenu> officialAccountMenus = null;
        OfficialAccountDetail officialAccountDetail = getOfficialAccountByUri(pspUri);
        if (officialAccountDetail != null) {
            try {
                officialAccountMenus = officialAccountDetail.getMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return officialAccountMenus;
    }

    /**
     * Each URI is read from the local database in turn, and URIs with no stored account are
     * skipped, so the returned list may be shorter than the input and is never null.
     */
    public static List<OfficialAccountDetail> getOfficialAccountListByUris(String[] uriList) {
        List<OfficialAccountDetail> officialAccountDetailList = new ArrayList<>();
        // The operator is fetched once before the loop rather than once per URI.
        OfficialAccountOperator officialAccountOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        for (String uri : uriList) {
            OfficialAccountDetail detail = officialAccountOperator.dbGetOfficialAccountByUri(uri);
            if (detail != null) {
                officialAccountDetailList.add(detail);
            }
        }
        return officialAccountDetailList;
    }

    public static OfficialAccountDetail getOfficialAccountByUri(String pspUri) {
        OfficialAccountDetail officialAccountDetail = null;
        // A null or empty URI skips the database entirely and returns null.
        if (!TextUtils.isEmpty(pspUri)) {
            OfficialAccountDetail temOfficialAccountDetail = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri()).dbGetOfficialAccountByUri(pspUri);
            if (temOfficialAccountDetail != null) {
                officialAccountDetail = temOfficialAccountDetail;
            }
        }
        return officialAccountDetail;
    }

    /**
     * 根据uri获取该uri对应的psp的名字
     * 若不是psp uri 则获取该uri对应的该联系人的名字
     *
     * @param pspUri 公众号的uri
     * @return 返回公众号的名字
     */
    public static String getOfficialAccountNameByUri(String pspUri) {
        String pspName;
        OfficialAccountDetail officialAccountDetail = getOfficialAccountByUri(pspUri);
        // When no account is stored for the URI, the agent user's cached name is used instead, and
        // null is returned if there is no agent user either.
        if (officialAccountDetail == null) {
            AgentUser agentUser = AgentUserManager.getAgentUser(pspUri);
            pspName = agentUser == null ? null : agentUser.getCachename();
        } else {
            pspName = officialAccountDetail.getPsp_name();
        }
        return pspName;
    }

    /**
     * 根据pspId从网络上获取该公众号的信息 并更新该公众号的信息到数据库
     *
     * @param pspId 公众号ID
     * @return 返回该psp信息
     * @throws ResourceException 通信异常
     */
    public static OfficialAccountDetail updatePspInfoFromNet(long pspId) throws ResourceException {
        //从网络获取psp信息
        OfficialAccountDetail officialAccountDetail = getPspInfoFromNet(pspId);
        // Saving and notifying happen only when the server returned an account; a null result is
        // passed straight back and nothing changes locally. Observers are notified after the save.
        if (officialAccountDetail != null) {
            //更新本地数据
            OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri()).dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
            //发出更新通知
            OAObserverManager.getInstance().notifyOfficialAccountChanged(officialAccountDetail);
        }
        return officialAccountDetail;
    }

    /**
     * 本地保存公众号信息
     *
     * @param officialAccountDetail 公众号信息Model
     * @return 保存结果
     */
    public static boolean savePspInfo(OfficialAccountDetail officialAccountDetail) {
        // A null detail is reported as a failed save without touching the database.
        if (officialAccountDetail == null) {
            return false;
        }
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri()).dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
    }

    public static OfficialAccountDetail updateMissingEntFromNet(long entId) {
        try {
            OfficialAccountDetail officialAccountDetail = getPspInfoFromNet(entId);
            //将企业号信息写入数据库
            if (officialAccountDetail != null && "ENT".equals(officialAccountDetail.getType())) {
                OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri()).dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
                return officialAccountDetail;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static OfficialAccountDetail getPspInfoFromNet(long pspId) throws ResourceException {
        //从网络获取psp信息
        OfficialAccountDetail officialAccountDetail = null;
        // An ID of 0 or below returns null without sending a request.
        if (pspId > 0) {
            OfficialAccountOperator officialAccountOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            ArrayList<Long> pspIds = new ArrayList<>();
            pspIds.add(pspId);
            // The batch request is sent with a one-element list and only the first item of the
            // reply is used; a null or empty reply yields null.
            ResultGetPspInfoList resultGetPspInfoList = officialAccountOperator.getOfficialAccountInfos(pspIds);
            if (resultGetPspInfoList != null && resultGetPspInfoList.getItems() != null && !resultGetPspInfoList.getItems().isEmpty()) {
                officialAccountDetail = resultGetPspInfoList.getItems().get(0);
            }
        }
        return officialAccountDetail;
    }

    /**
     * 从本地移除某个Psp对应的Menu
     *
     * @param pspId 公众号ID
     */
    public static void deleteMenuFromDb(long pspId) {
        OfficialAccountOperator officialAccountOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        OfficialAccountDetail officialAccountDetail = officialAccountOperator.dbGetOfficialAccountInfo(pspId);
        // The menu is cleared by saving the stored account back with an empty menu object; an ID
        // with no stored account is left alone.
        if (officialAccountDetail != null) {
            //删除公众号菜单
            officialAccountDetail.setMenu_obj("");
            //更新到本地
            officialAccountOperator.dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
        }
    }
}
