/*
 * Creates official-account operators, and supplies the base URL that prefixes each request path in
 * this package. The URL is read from EnvironmentConfig on every call.
 */
package nd.sdp.android.im.contact.psp.core;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public final class OAComFactory {

    public OAComFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call returns a new operator. The context and account arguments are handed to its
     * constructor.
     */
    public static OfficialAccountOperator getPspOperator(Context context, String account) {
        return new OfficialAccountOperatorImpl(context, account);
    }

    public static String getmBaseUrl() {
        return EnvironmentConfig.getPspUrl();
    }
}
