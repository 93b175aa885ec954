/*
 * Holds the three inputs a report builder reads. The component name goes into the report. The
 * exception decides which builder ExceptionBuilderFactory picks. The ClientResource supplies the
 * trace id that BaseExceptionBuilder.build stamps. Builder offers chained setters, and any value
 * left unset stays null in the built context.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class UploadContext {

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without going through the getters.
     */
    String mComponentName;
    Exception mException;
    ClientResource mClientResource;

    public UploadContext(String componentName, Exception exception, ClientResource clientResource) {
        mComponentName = componentName;
        mException = exception;
        mClientResource = clientResource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Exception getException() {
        return mException;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public ClientResource getClientResource() {
        return mClientResource;
    }

    public static class Builder {

        private String mComponentName;
        private Exception mException;
        private ClientResource mClientResource;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setComponentName(String componentName) {
            this.mComponentName = componentName;
            return this;
        }

        public Builder setException(Exception exception) {
            this.mException = exception;
            return this;
        }

        public Builder setClientResource(ClientResource clientResource) {
            this.mClientResource = clientResource;
            return this;
        }

        /**
         * Each call creates a new context from the current setter values, so one Builder can
         * produce several contexts.
         */
        public UploadContext build() {
            return new UploadContext(mComponentName, mException, mClientResource);
        }
    }


}
