/*
 * Hands out one cached facade of component URIs, picked by the static POLICY switch.
 * getMyStudyFacade reuses the cached facade while its class matches POLICY. Otherwise it builds a
 * new facade of the matching class, so a change to POLICY takes effect on the next call. The cache
 * is a plain static field with no synchronization.
 */
package com.nd.hy.ele.android.search.util.policy;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.android.search.util.policy.facade.IModuleFacade;
import com.nd.hy.ele.android.search.util.policy.facade.impl.ModuleFacadeCommon;
import com.nd.hy.ele.android.search.util.policy.facade.impl.ModuleFacadeMutual;

public abstract class ModuleCallFactory {

    /**
     * Public and mutable, so callers may reassign it; a cached facade of the wrong class is
     * replaced on the next getMyStudyFacade call.
     */
    public static Policy POLICY = Policy.PUB_CMP;
    private static IModuleFacade myStudyFacade ;
    
    public enum Policy {
        PUB_CMP,
        MUTUAL_CMP;
    }

    public static IModuleFacade getMyStudyFacade() {
        if (null != myStudyFacade) {
            // The cache counts as current only when the facade's concrete class is the one POLICY
            // names.
            if (((myStudyFacade instanceof ModuleFacadeMutual) && Policy.MUTUAL_CMP == POLICY)
                    || ((myStudyFacade instanceof ModuleFacadeCommon) && Policy.PUB_CMP == POLICY)) {
                Ln.d("moduleFacade no change.module instance:[" + myStudyFacade.getClass().getSimpleName());
                return myStudyFacade;
            }
                // A mismatch falls through to the switch below, which overwrites the cached
                // facade.
                Ln.d("moduleFacade change.module instance:[" + myStudyFacade.getClass().getSimpleName());

        }
        switch (POLICY) {
            case MUTUAL_CMP:
                myStudyFacade = new ModuleFacadeMutual();
                break;
            case PUB_CMP:
                myStudyFacade = new ModuleFacadeCommon();
                break;
            // Neither of the two enum constants reaches this branch; it builds the common facade
            // for any other constant.
            default:
                myStudyFacade = new ModuleFacadeCommon();
                break;
        }
        return myStudyFacade;
    }

}
