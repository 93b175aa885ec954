/*
 * Exposes the e-money balance to JavaScript as the module "sdp.wallet". queryEmoneyBalance looks
 * up the provider registered as "com.nd.sdp.component.wallet:coin" and registers an observer on
 * "emoneybalance" that forwards each value to the JavaScript context. It then calls getInt to
 * start the query.
 */
package com.nd.sdp.star.wallet.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class WalletJsModule implements IJsModule {
    public static final String WALLET_JS_NAME = "sdp.wallet";

    public WalletJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return WALLET_JS_NAME;
    }

    @JsMethod(sync = false)
    public void queryEmoneyBalance(final INativeContext context, JSONObject param) {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
        // The observer is registered before getInt so it is in place when the query notifies. Each
        // call adds another observer to the same provider.
        provider.addObserver("emoneybalance", new IKvDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                // A failed query notifies null, and that null is still delivered through success
                // rather than as an error.
                context.success(value);
            }
        });
        // the balance arrives asynchronously through the observer
        provider.getInt("emoneybalance");
    }
}
