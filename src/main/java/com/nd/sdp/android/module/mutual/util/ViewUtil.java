/*
 * Shows a DialogFragment under a tag without creating duplicate copies; the builder is called only
 * when no usable fragment exists for that tag.
 */
package com.nd.sdp.android.module.mutual.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager fm, IDialogBuilder<T> iDialogBuilder, final String tag){
        T t =  (T) fm.findFragmentByTag(tag);

        if (t == null) {
            t = iDialogBuilder.build();
        }else if(t.isVisible()){
            return;
        }

        // A fragment that is attached but not visible is dismissed and replaced by a freshly built
        // one before being added.
        if (t.isAdded()) {
            t.dismiss();
            t = iDialogBuilder.build();
        }

        try {
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(t, tag);
            // Allowing state loss avoids the exception a normal commit throws after the host has
            // saved its state; any other failure is only logged.
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
