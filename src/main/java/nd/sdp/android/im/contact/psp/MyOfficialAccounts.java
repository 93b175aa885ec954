package nd.sdp.android.im.contact.psp;

import android.util.Log;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.Observable;
import rx.Subscriber;

/**
 * The current user's official accounts (psp): the local list kept in the psp database and the
 * server calls that change it. Pages are numbered from 0.
 */
public enum MyOfficialAccounts {
    INSTANCE;

    private static final String TAG = "MyOfficialAccounts";

    /**
     * Asked for on each call with the current context and uri, so every call works on the accounts
     * of the user signed in at that moment.
     */
    private OfficialAccountOperator getOperator() {
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    /**
     * Loads the user's subscribed and collected accounts from the server into the local list,
     * dropping the accounts no longer there, and announces the list through PspInitPublisher.
     * On a server error the local list is kept and announced as it is.
     */
    public void initMyOfficialAccounts(long uid) {
        OfficialAccountOperator operator = getOperator();
        List<OfficialAccountDetail> list = null;
        try {
            ResultGetPspSubInfoList result = operator.getSubOfficialAccountList();
            if (result != null && result.getItems() != null) {
                list = result.getItems();
                // The local list is emptied only after the server has answered with a list, so a
                // failed request keeps the old accounts. An empty server list still empties it.
                operator.dbDeleteAllOfficialAccount();
                for (OfficialAccountDetail detail : list) {
                    operator.dbSaveOrUpdateOfficialAccountInfo(detail);
                }
            }
        } catch (ResourceException e) {
            Log.w(TAG, "init official accounts of " + uid + " failed: " + e.getMessage());
        }
        // List is null when the request failed or the answer had no items; the local list is
        // announced then.
        if (list == null) {
            list = operator.getAllPsp();
        }
        // Listeners never get null, at worst an empty list.
        PspInitPublisher.INTSANCE.notifyInitComplete(list == null ? new ArrayList<OfficialAccountDetail>() : list);
    }

    /** The account from the local list; null when it is not there. */
    public OfficialAccountDetail getOfficialAccount(long oaId) {
        return getOperator().dbGetOfficialAccountInfo(oaId);
    }

    /** The local account whose conversation is convId; null when there is none. */
    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convId) {
        return getOperator().dbGetOfficialAccountByConvID(convId);
    }

    /** One page of the local accounts of the type (OfficialAccountAll: every type). */
    public List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int pageIndex, int pageSize) {
        // The page becomes a row offset: page 2 of size 20 starts at row 40.
        List<OfficialAccountDetail> list = getOperator().dbGetMyOfficialAccount(type, pageIndex * pageSize, pageSize);
        return list == null ? new ArrayList<OfficialAccountDetail>() : list;
    }

    /** One page of the local accounts whose name or spell contains the keyword. */
    public List<OfficialAccountDetail> searchLocalOfficialAccount(String keyword, int page, int pageSize) {
        return getOperator().dbSearchOfficialAccount(keyword, page * pageSize, pageSize);
    }

    /** One page of the server's accounts matching the keyword. */
    public ResultGetPspInfoList searchPublicSrvByKeyword(String keyword, int page, int pageSize) throws ResourceException {
        return getOperator().searchOfficialAccount(keyword, page * pageSize, pageSize);
    }

    /** One page of the accounts the server recommends. */
    public ResultGetRecommendPspList getRecommendPspList(int page, int pageSize) throws ResourceException {
        return getOperator().getRecommendPspList(page * pageSize, pageSize);
    }

    /** Subscribes on the server and keeps the account in the local list. */
    public OfficialAccountDetail subscribeOfficialAccount(long oaId) throws ResourceException {
        OfficialAccountDetail detail = getOperator().subscribeOfficialAccount(oaId);
        // Stored with is_visible 1, which also shows again a copy that
        // cancelCollectOfficialAccount hid.
        saveLocal(detail);
        return detail;
    }

    /** Unsubscribes on the server and drops the account from the local list. */
    public OfficialAccountDetail unsubscribeOfficialAccount(long oaId) throws ResourceException {
        OfficialAccountOperator operator = getOperator();
        OfficialAccountDetail detail = operator.unsubscribeOfficialAccount(oaId);
        // The local row goes only after the server call returned; a ResourceException leaves it in
        // place.
        operator.dbDeleteOfficialAccountInfo(oaId);
        return detail;
    }

    /** Collects (follows) an enterprise account on the server and keeps it in the local list. */
    public OfficialAccountDetail collectOfficialAccount(long oaId) throws ResourceException {
        OfficialAccountDetail detail = getOperator().collectOfficialAccount(oaId);
        saveLocal(detail);
        return detail;
    }

    /** Cancels the collection on the server; the local copy is hidden (is_visible 0). */
    public OfficialAccountDetail cancelCollectOfficialAccount(long oaId) throws ResourceException {
        OfficialAccountOperator operator = getOperator();
        OfficialAccountDetail detail = operator.cancelCollectOfficialAccount(oaId);
        // Unlike unsubscribing, the local row is kept and only hidden; nothing happens when there
        // is no local row.
        OfficialAccountDetail local = operator.dbGetOfficialAccountInfo(oaId);
        if (local != null) {
            local.setIs_visible(0);
            operator.dbSaveOrUpdateOfficialAccountInfo(local);
        }
        return detail;
    }

    /**
     * The group messages the official account pspId sent, pageSize of them before messageId ("0"
     * or empty: the newest).
     */
    public Observable<PspGroupMsgs> getPspGroupMsgsObservable(final long pspId, final String messageId,
                                                             final int pageSize) {
        // The work runs on the subscribing thread when subscribed, and every subscription asks the
        // server again.
        return Observable.create(new Observable.OnSubscribe<PspGroupMsgs>() {
            @Override
            public void call(Subscriber<? super PspGroupMsgs> subscriber) {
                try {
                    // "0" is sent as null, i.e. start from the newest message; any other value is
                    // passed unchanged.
                    String from = "0".equals(messageId) ? null : messageId;
                    PspGroupMsgs msgs = getOperator().getGroupMsgs(pspId, from, pageSize);
                    // The subscriber always gets one non-null PspGroupMsgs with a non-null list,
                    // possibly empty.
                    if (msgs == null) {
                        msgs = new PspGroupMsgs();
                    }
                    if (msgs.pspGroupMsgs == null) {
                        msgs.pspGroupMsgs = new ArrayList<>();
                    }
                    subscriber.onNext(msgs);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * A null detail is skipped, so a server call that returned nothing leaves the local list as it
     * was.
     */
    private void saveLocal(OfficialAccountDetail detail) {
        if (detail != null) {
            detail.setIs_visible(1);
            getOperator().dbSaveOrUpdateOfficialAccountInfo(detail);
        }
    }
}
