/*
 * Supplies the application-level objects to both components: the application Context, a private
 * SharedPreferences file named by PREF_NAME, and ObjectMapper, NetApi and ObjectMapperUtils
 * instances. Each method is marked @Singleton, and the component wraps it in a ScopedProvider, so
 * each component calls it at most once.
 */
package com.nd.android.homework.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.homework.model.remote.NetApi;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class AppModule {

	private final Context mContext;
	private String PREF_NAME = "homework_prefs";


	public AppModule(Context context) {
		// The application context is stored even when an Activity is passed in, so the singletons
		// never hold a shorter-lived context.
		mContext = context.getApplicationContext();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Provides
	@Singleton
	Context provideContext() {
		return mContext;
	}

	@Provides
	@Singleton
	SharedPreferences provideSharedPreferences() {
		// MODE_PRIVATE limits the file to this app, and repeated calls with the same name return
		// the same preferences file.
		return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	@Provides
	@Singleton
	ObjectMapper provideObjectMapper() {
		return new ObjectMapper();
	}

	@Provides
	@Singleton
	NetApi provideNetApi() {
		return new NetApi();
	}

	@Provides
	@Singleton
	ObjectMapperUtils provideOjectMapperUtils() {
		return new ObjectMapperUtils();
	}
}
