/*
 * Singleton in-memory copy of the current user's official accounts, keyed by psp id. init clears
 * the map, reloads every stored account through the psp operator for the current context and uri,
 * then listens for account notices. Cancel and unsubscribe notices remove an entry; every other
 * notice overwrites it with the detail it carries. clear empties the map and stops listening. The
 * concurrent map lets notice callbacks and readers work on it at the same time.
 */
package nd.sdp.android.im.sdk.psp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * The current user's official accounts in memory, keyed by psp id: loaded from the psp database by
 * init, kept up to date from the official account notices, emptied by clear.
 */
public class PspCacheManager {
    private static final PspCacheManager INSTANCE = new PspCacheManager();

    private final ConcurrentHashMap<Long, OfficialAccountDetail> mCache = new ConcurrentHashMap<>();

    private final IOAStatusObserver mObserver = new IOAStatusObserver() {
        @Override
        public void onOfficialAccountCanceled(long oaId) {
            mCache.remove(oaId);
        }

        @Override
        public void onOfficialAccountChanged(OfficialAccountDetail oa) {
            put(oa);
        }

        @Override
        public void onOfficialAccountLogoChanged(OfficialAccountDetail oa) {
            put(oa);
        }

        @Override
        public void onOfficialAccountMenuChanged(OfficialAccountDetail oa) {
            put(oa);
        }

        @Override
        public void onOfficialAccountSubed(OfficialAccountDetail oa) {
            put(oa);
        }

        // Removes by the detail's own psp id; a null detail is ignored.
        @Override
        public void onOfficialAccountUnsubed(OfficialAccountDetail oa) {
            if (oa != null) {
                mCache.remove(oa.getPsp_id());
            }
        }

        @Override
        public void onOfficialAccountUnCollect(OfficialAccountDetail oa) {
            put(oa);
        }
    };

    private PspCacheManager() {
    }

    public static PspCacheManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored accounts of the current user and follows their changes. */
    public void init() {
        // Clearing first keeps accounts loaded for an earlier uri out of the new set.
        mCache.clear();
        List<OfficialAccountDetail> all = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri()).getAllPsp();
        if (all != null) {
            for (OfficialAccountDetail detail : all) {
                put(detail);
            }
        }
        // Removing the observer before adding it stops a repeated init from leaving the earlier
        // registration in place next to the new one.
        OAObserverManager.getInstance().removeOAStatusObserver(mObserver);
        OAObserverManager.getInstance().addOAStatusObserver(mObserver);
    }

    /** The account with the psp id; null when it is not the user's. */
    public OfficialAccountDetail getByUri(long pspId) {
        // The long id is boxed to match the map's Long keys; ids that were never put return null.
        return mCache.get(pspId);
    }

    /** The visible accounts of the type (OfficialAccountAll: every type). */
    public List<OfficialAccountDetail> getPspByTag(OfficialAccountType type) {
        List<OfficialAccountDetail> list = new ArrayList<>();
        for (OfficialAccountDetail detail : mCache.values()) {
            // Only accounts whose is_visible is exactly 1 are listed; any other value hides them.
            if (detail.getIs_visible() != 1) {
                continue;
            }
            // A null type or OfficialAccountAll keeps every visible account. Otherwise the type's
            // value must equal the account's type string, ignoring case; an account whose type is
            // null never matches.
            if (type == null || type == OfficialAccountType.OfficialAccountAll
                    || type.getValue().equalsIgnoreCase(detail.getType())) {
                list.add(detail);
            }
        }
        return list;
    }

    public void clear() {
        mCache.clear();
        OAObserverManager.getInstance().removeOAStatusObserver(mObserver);
    }

    /**
     * Null details are dropped; a detail with an existing psp id replaces the old entry.
     */
    private void put(OfficialAccountDetail detail) {
        if (detail != null) {
            mCache.put(detail.getPsp_id(), detail);
        }
    }
}
