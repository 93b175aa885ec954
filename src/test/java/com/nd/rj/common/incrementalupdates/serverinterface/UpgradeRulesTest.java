/*
 * Checks that UpgradeImpl's version check asks for an https address. A connection factory
 * installed on HttpRequest records every URL it is asked for and fails with an IOException instead
 * of connecting. After checkVersion returns, the test expects exactly one recorded URL and that
 * its protocol is https.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.app.Application;

import com.github.kevinsawicki.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The incremental update rules: the version check on the built-in update address asks its server over an
 * encrypted connection, since the answer names the package to download and its MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeRulesTest {

    @Test
    public void builtInVersionCheckGoesOverHttps() {
        final List<URL> asked = new ArrayList<>();
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                asked.add(url);
                // Failing here keeps the check off the network. The asserts are reached only if
                // checkVersion returns normally after this failure.
                throw new IOException("no network here");
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                // Requests through a proxy go to the same recorder, so both paths are counted.
                return create(url);
            }
        });
        try {
            new UpgradeImpl().checkVersion(new CheckUpgradeParam(7, "notes", "Notes", 3, "", true));
        } finally {
            // Passing null puts back the library's default factory, so later tests connect
            // normally even if checkVersion throws.
            HttpRequest.setConnectionFactory(null);
        }
        assertEquals(1, asked.size());
        assertEquals("https", asked.get(0).getProtocol());
    }
}
