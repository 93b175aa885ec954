/*
 * Reports an error that arrives as an Object. It prints the stack trace and shows the error's
 * message in a short toast on the select-contact activity.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SelectErrorHandler implements Action1 {

    final SelectContactActivity activity;

    SelectErrorHandler(SelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The cast expects a Throwable; a null value passes the cast and is then ignored by
        // showError.
        showError((Throwable) o);
    }

    public void showError(Throwable error) {
        // A null error skips both the printing and the toast.
        if (error != null) {
            error.printStackTrace();
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
