/*
 * Declares the singleton dependency graph built from AppModule and RemoteDataSourceModule. Its
 * provision methods return shared SharedPreferences, HomeworkRepository and ObjectMapperUtils
 * instances. Its inject methods fill the injectable fields of objects the caller has already
 * constructed.
 */
package com.nd.android.homework.di;

import android.content.SharedPreferences;

import com.nd.android.homework.component.HKComponent;
import com.nd.android.homework.di.module.RemoteDataSourceModule;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.RemoteDataSource;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        RemoteDataSourceModule.class
})
public interface AppComponent {
    SharedPreferences sharedPreferences();

    HomeworkRepository homeworkRepository();

    ObjectMapperUtils objectMapperUtils();

    // Only the fields of the given instance are filled; nothing is created or returned.
    void inject(RemoteDataSource homeworkRemoteDataSource);

    void inject(HKComponent hkComponent);
}
