package com.nd.app.factory.wcxjyj;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.delegate.ClassDelegate;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;
import com.nd.smartcan.appfactory.utils.GeneratedJsonFactory;

/**
 * The app's Application: hands the configured component entries (the generated configuration) to the factory.
 */
public class ContainerApplication extends Application implements IAppCertificate {

    @Override
    public void onCreate() {
        super.onCreate();
        GeneratedJsonFactory factory = new GeneratedJsonFactory();
        // The factory is registered before ClassDelegate.onCreate, which receives the component
        // entries built from the same factory.
        AppFactory.instance().setJsonFactory(factory);
        // This object is passed twice: once as the Application and once as the app certificate.
        ClassDelegate.onCreate(this, this, factory.createComponentEntryMap());
    }

    /**
     * The release signing key's modulus belongs to the signed build; this build has none.
     */
    @Override
    public String getPublicKey() {
        // The key text is read from a string resource.
        return getString(R.string.app_certificate_public_key);
    }
}
