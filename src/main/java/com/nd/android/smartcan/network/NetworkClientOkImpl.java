/*
 * Network client that opens each HttpURLConnection through an OkHttp URL factory, passing the SSL
 * socket factory and hostname verifier on to the parent class.
 */
package com.nd.android.smartcan.network;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class NetworkClientOkImpl extends NetworkClientImpl {
	/**
	 * Created per instance, so all connections from one client share one OkHttpClient.
	 */
	private OkUrlFactory factory = new OkUrlFactory(new OkHttpClient());

	public NetworkClientOkImpl(SSLSocketFactory sslSocketFactory,
			HostnameVerifier hostnameVerifier) {
		super(sslSocketFactory, hostnameVerifier);
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return factory.open(url);
	}

	public NetworkClientOkImpl() {
		this(null, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
