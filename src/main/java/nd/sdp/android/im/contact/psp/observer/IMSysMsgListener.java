/*
 * Turns official-account system messages from the IM core into local data updates and observer
 * notifications. The anonymous business processor checks the message's notify type, parses its raw
 * text as JSON, and dispatches to one handler per event. Each handler re-checks the type, requires
 * a matching cmd string, reads oa_id, and then refreshes, deletes or edits the stored account
 * before calling the matching OAObserverManager notifier. Step order differs by handler: subscribe
 * and change-info refresh from the network before reading the account, while unsubscribe reads it
 * before deleting the row.
 */
package nd.sdp.android.im.contact.psp.observer;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.util.PspDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSysMsgListener {
    public static final String VALUE_CMD = "cmd";
    public static final String VALUE_OA_ID = "oa_id";
    /**
     * Null messages, messages without a notify type, and raw text that is not valid JSON are all
     * dropped before dispatch.
     */
    private IBusinessProcessor businessProcessor = new IBusinessProcessor() {
        @Override
        public void processBusiness(SystemMessageImpl msg) {
            if (msg == null) {
                return;
            }
            SystemNotify systemNotify = msg.getSystemNotify();
            if (systemNotify == null) {
                return;
            }
            JSONObject jo;
            try {
                jo = new JSONObject(msg.getRawMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            switch (systemNotify) {
                // Subscribe and collect share one handler, which accepts either cmd value.
                case PSP_SUBSCRIBE_VALUE:
                case PSP_COLLECT_VALUE:
                    handleSubscribe(systemNotify, jo);
                    break;
                case PSP_UNSUBSCRIBE_VALUE:
                    handleUnsubscribe(systemNotify, jo);
                    break;
                case PSP_UNCOLLECT_VALUE:
                    handleUncollect(systemNotify, jo);
                    break;
                case PSP_CANCEL_VALUE:
                    handleCancel(systemNotify, jo);
                    break;
                case PSP_CHANGE_INFO_VALUE:
                    handleChangeInfo(systemNotify, jo);
                    break;
                case PSP_CHANGE_MENU_VALUE:
                    handleChangeMenu(systemNotify, jo);
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isNeedShowInUI(SystemNotify notify, JSONObject jo) {
            // Whether the message is shown depends on the notify constant alone; the JSON is not
            // consulted.
            return notify.getValue();
        }
    };

    /**
     * Eagerly created singleton; the public constructor still allows other instances, each with
     * its own processor.
     */
    private static IMSysMsgListener instance = new IMSysMsgListener();

    public static synchronized IMSysMsgListener getInstance() {
        return instance;
    }

    public IMSysMsgListener() {
    }

    public void regIMSysMsgObserver(){
    }

    /**
     * Fetched on every call from the global context and current URI rather than held in a field.
     */
    private OfficialAccountOperator getOperator() {
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    final void handleSubscribe(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_SUBSCRIBE_VALUE && systemNotify != SystemNotify.PSP_COLLECT_VALUE) {
            return;
        }
        // optString returns "" when cmd is absent, so a missing cmd fails the comparison and
        // nothing happens. Likewise, optLong gives 0 for a missing oa_id.
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_SUBSCRIBE") || cmd.equalsIgnoreCase("OA_COLLECT")) {
            Long subedOaId = jo.optLong(VALUE_OA_ID);
            try {
                // A failed network refresh is only logged; observers are still notified if the
                // account can be read locally afterwards.
                OfficialAccountWrapper.updatePspInfoFromNet(subedOaId);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
            OfficialAccountDetail detailInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(subedOaId);
            if (detailInfo != null) {
                OAObserverManager.getInstance().notifyOfficialAccountSubed(detailInfo);
            }
        }
    }

    final void handleUnsubscribe(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_UNSUBSCRIBE_VALUE) {
            return;
        }
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_UNSUBSCRIBE")) {
            Long oaId = jo.optLong(VALUE_OA_ID);
            // Read before the database row is deleted, so the lookup is not affected by the
            // delete.
            OfficialAccountDetail detailInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
            getOperator().dbDeleteOfficialAccountInfo(oaId);
            if (detailInfo != null) {
                OAObserverManager.getInstance().notifyOfficialAccountUnSubed(detailInfo);
            }
        }
    }

    final void handleUncollect(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_UNCOLLECT_VALUE) {
            return;
        }
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_UNCOLLECT")) {
            //更新取消
            Long oaId = jo.optLong(VALUE_OA_ID);
            OfficialAccountDetail detailInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
            if (detailInfo != null) {
                detailInfo.setIs_visible(0);
                try {
                    PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(detailInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                OAObserverManager.getInstance().notifyOfficialAccountUnCollect(detailInfo);
            }
        }
    }

    final void handleChangeInfo(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_CHANGE_INFO_VALUE) {
            return;
        }
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_CHANGE_INFO")) {
            Long oaId = jo.optLong(VALUE_OA_ID);
            try {
                OfficialAccountWrapper.updatePspInfoFromNet(oaId);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
            OfficialAccountDetail detailInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
            if (detailInfo != null) {
                OAObserverManager.getInstance().notifyOfficialAccountChanged(detailInfo);
            }
        }
    }

    final void handleChangeMenu(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_CHANGE_MENU_VALUE) {
            return;
        }
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_CHANGE_MENU")) {
            // Only the stored menu is deleted here; this handler fetches nothing new.
            long oaId = jo.optLong(VALUE_OA_ID);
            OfficialAccountDetail detailInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
            if (detailInfo != null) {
                OfficialAccountWrapper.deleteMenuFromDb(oaId);
                OAObserverManager.getInstance().notifyOfficialAccountMenuChanged(detailInfo);
            }
        }
    }

    final void handleCancel(SystemNotify systemNotify, JSONObject jo) {
        if (systemNotify != SystemNotify.PSP_CANCEL_VALUE) {
            return;
        }
        String cmd = jo.optString(VALUE_CMD);
        if (cmd.equalsIgnoreCase("OA_CANCEL")) {
            long oaId = jo.optLong(VALUE_OA_ID);
            // Zero, which optLong returns for a missing or non-numeric oa_id, is skipped here,
            // unlike in the other handlers.
            if (oaId > 0) {
                // Reads from the operator's database rather than MyOfficialAccounts, and notifies
                // only when the CANCELLED status is saved successfully.
                OfficialAccountDetail detailInfo = getOperator().dbGetOfficialAccountInfo(oaId);
                if (detailInfo != null) {
                    detailInfo.setStatus("CANCELLED");
                    if(getOperator().dbSaveOrUpdateOfficialAccountInfo(detailInfo)){
                        OAObserverManager.getInstance().notifyOfficialAccountCanceled(oaId);
                    }
                }
            }
        }
    }
}
