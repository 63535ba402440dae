/*
 * Sets up process-wide state each time the app process starts, before any activity is created.
 * Help receives the application context, a main-looper Handler, the default EventBus and a failure
 * hook. Realm then gets its default configuration. After that, Api, the managers and the image
 * helpers are initialised, and Calligraphy gets its default font attribute.
 */
package com.lorlalin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lorlalin.core.Help;
import com.lorlalin.core.Migration;
import com.lorlalin.core.TokenManager;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.core.user.PopUpManager;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.service.UploadManager;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.utils.Failer;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.utils.LogUtils;
import com.lorlalin.webservices.Api;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up the helpers, managers, Realm and fonts the app reads
 */
public class LorlalinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Help.setContext(this);
        Help.setMainThreadHandler(new Handler(Looper.getMainLooper()));
        Help.setEventBus(EventBus.getDefault());
        // Debug builds rethrow each reported exception so it crashes at once; release builds only
        // log it and carry on.
        Help.setFailer(new Failer() {
            @Override
            public void failWithException(RuntimeException exception) {
                if (BuildConfig.DEBUG) throw exception;
                LogUtils.e(exception);
            }
        });
        Background.setDebug(BuildConfig.DEBUG);

        // Realm.init has to run before any Realm configuration or instance is built.
        Realm.init(this);
        // A stored Realm whose schema version is below 3 is upgraded by Migration when it is first
        // opened with this configuration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new Migration())
                .build());

        // Passes true in release builds and false in debug builds.
        Api.init(!BuildConfig.DEBUG);

        TokenManager.init();
        TokenManager.get().setContext(this);
        CreationManager.init(this);
        UserManager.init(this);
        PopUpManager.init();
        PopUpManager.get().setContext(this);
        Singleton.init();
        UploadManager.init();
        ImageHelper.init();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
