/*
 * Entry point for setting up spell checking on a TextView. Each with overload turns its Context,
 * Activity, Fragment or FragmentActivity into a LifecycleManager through LifecycleBinder and wraps
 * it in a Builder. The caller may then pick a check strategy, and finally calls autoCheck.
 * autoCheck builds a SpellCheckViewHelper for the view, registers it as the manager's tracker and
 * hands it the strategy.
 */
package com.nd.sdp.android.check.spell.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.sdp.android.lifecycle.manager.LifecycleBinder;
import com.nd.sdp.android.lifecycle.manager.LifecycleManager;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 拼写检查入口
 */
public class Speller {
    public Speller() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder with(Context context) {
        return new Builder(LifecycleBinder.with(context));
    }

    public static Builder with(Activity activity) {
        return new Builder(LifecycleBinder.with(activity));
    }

    public static Builder with(Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Builder with(android.app.Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(LifecycleBinder.with(activity));
    }

    public static class Builder {
        private LifecycleManager mManager;
        /**
         * Defaults to local checking when checkStrategy is never called; it is read only inside
         * autoCheck, so it must be set before that call.
         */
        private SpellChecker.CheckStrategy strategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
        private SpellCheckViewHelper spellCheckViewHelper;

        public Builder(LifecycleManager manager) {
            mManager = manager;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder checkStrategy(SpellChecker.CheckStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * 对一个TextView进行拼写检查设置
         *
         * @param checkView 待设置的Textview
         */
        public void autoCheck(TextView checkView) {
            // Each call creates a new helper and overwrites this field, so the Builder keeps only
            // the most recent view's helper.
            spellCheckViewHelper = SpellCheckViewHelper.newInstance(checkView);
            mManager.setTracker(spellCheckViewHelper);

            spellCheckViewHelper.setSpellCheckStrategy(strategy);
        }
    }
}
