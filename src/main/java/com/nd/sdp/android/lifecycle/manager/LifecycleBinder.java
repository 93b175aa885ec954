package com.nd.sdp.android.lifecycle.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Binds work to the lifecycle of a page: a fragment without a view is added to the page (once) and
 * its manager passes the page's start, stop and destroy to the trackers. Work bound to a context
 * that is no page (e.g. the application) has no lifecycle and lives as long as the app.
 */
public final class LifecycleBinder {

    /**
     * Lookup by this tag finds the fragment added earlier, so a page gets one fragment and one
     * manager.
     */
    static final String FRAGMENT_TAG = "com.nd.sdp.android.lifecycle.manager";

    /**
     * Shared by every context that is not a page. The code here never passes it start, stop or
     * destroy.
     */
    private static final LifecycleManager APPLICATION_MANAGER = new LifecycleManager();

    private LifecycleBinder() {
    }

    public static LifecycleManager with(Context context) {
        Context current = context;
        // Unwraps wrapper contexts until an activity is found. FragmentActivity is tested first so
        // the support fragment manager is preferred. A context that is no wrapper ends the search.
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return with((FragmentActivity) current);
            }
            if (current instanceof Activity) {
                return with((Activity) current);
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return APPLICATION_MANAGER;
    }

    public static LifecycleManager with(FragmentActivity activity) {
        return supportManager(activity.getSupportFragmentManager());
    }

    public static LifecycleManager with(Activity activity) {
        if (activity instanceof FragmentActivity) {
            return with((FragmentActivity) activity);
        }
        // A plain activity uses the platform fragment manager.
        return platformManager(activity.getFragmentManager());
    }

    public static LifecycleManager with(Fragment fragment) {
        // The child manager ties the lifecycle to this fragment, not to its activity.
        return supportManager(fragment.getChildFragmentManager());
    }

    public static LifecycleManager with(android.app.Fragment fragment) {
        return platformManager(fragment.getChildFragmentManager());
    }

    private static LifecycleManager supportManager(FragmentManager fragmentManager) {
        // Assumes anything under this tag is a SupportLifecycleFragment. Anything else fails the
        // cast.
        SupportLifecycleFragment fragment = (SupportLifecycleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SupportLifecycleFragment();
            // commitAllowingStateLoss also works after the page state was saved. The manager comes
            // from the new instance without waiting for the transaction to run.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment.getManager();
    }

    private static LifecycleManager platformManager(android.app.FragmentManager fragmentManager) {
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new LifecycleFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment.getManager();
    }
}
