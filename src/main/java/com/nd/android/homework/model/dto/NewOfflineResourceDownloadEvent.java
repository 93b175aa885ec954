/*
 * An event that carries a NewOfflineData payload with a type string and a force-update flag. The
 * constructor builds the payload, so data is never null after construction.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class NewOfflineResourceDownloadEvent {
    public static final String NEW_OFFLINE = "new_offline";

    public NewOfflineData data;

    public NewOfflineResourceDownloadEvent(String type, boolean forceUpdate) {
        data = new NewOfflineData(type, forceUpdate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A non-static inner class, so a NewOfflineData instance needs an enclosing event. Here it is
     * created only in the outer constructor.
     */
    public class NewOfflineData{
        public String type;
        public boolean forceUpdate;

        public NewOfflineData(String type, boolean forceUpdate) {
            this.type = type;
            this.forceUpdate = forceUpdate;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
