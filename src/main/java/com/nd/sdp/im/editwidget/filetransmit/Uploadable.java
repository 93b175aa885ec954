/*
 * Contract an item fulfils to be uploaded: it extends Storable and adds a scope code, a dentry ID
 * that can be read and set, and its own session and upload observables. CSFileUploader subscribes
 * to the session observable before building the upload, and CSScope maps scope codes to constants.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public interface Uploadable extends Storable {

    enum CSScope {
        Private(0),
        Public(1);

        private int mValue;

        CSScope(int value) {
            mValue = value;
            // never executed; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear scan of the constants; an unknown code such as 2 gives null, so callers must
         * handle a null result.
         */
        public static CSScope getType(int value){
            for (CSScope type : values()){
                if (type.mValue == value){
                    return type;
                }
            }
            return null;
        }
    }

    /**
     *
     * @return Scope value, see {@link CSScope}
     */
    int getScope();

    void setDentryID(String id);

    /**
     *
     * @return Dentry ID
     */
    String getDentryID();

    Observable<CSSession> getUploadSessionObservable();

    Observable<UploadProgress> getUploadObservable(Context context);
}
