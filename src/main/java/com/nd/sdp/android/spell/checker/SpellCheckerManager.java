package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.check.dictionary.DictManager;
import com.nd.sdp.android.spell.check.dictionary.model.Dict;
import com.nd.sdp.android.spell.checker.engine.DictionarySpellCheckEngine;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Prepares the spell checking of the app once: copies the built-in dictionaries to the cache and
 * loads the dictionary of the checking locale into the engine.
 */
public enum SpellCheckerManager {
    INSTANCE;

    /** The locale that is checked. */
    public static final Locale CHECK_LOCALE = Locale.US;

    private final DictionarySpellCheckEngine mEngine = new DictionarySpellCheckEngine(Locale.US.toString());
    private volatile boolean mInitialized;

    DictionarySpellCheckEngine getEngine() {
        return mEngine;
    }

    /**
     * The lock plus the flag make the copy and load run at most once; concurrent callers wait for
     * the first one to finish.
     */
    public synchronized void init(Context context) {
        if (mInitialized) {
            return;
        }
        // The application context keeps the singleton from holding an activity. The given context
        // is used only when there is no application context.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        DictManager dictManager = new DictManager();
        dictManager.update(appContext);
        Dict dict = dictManager.getDict(CHECK_LOCALE);
        // Without a dictionary for the locale, the engine stays empty and passes every word.
        if (dict != null && dict.getDictName() != null) {
            mEngine.load(new File(DictManager.getCacheDictDirPath(appContext), dict.getDictName()));
        }
        // The flag is set even when no dictionary was loaded, so later calls do not retry. An
        // exception above leaves it false.
        mInitialized = true;
    }

    /**
     * init on an IO thread; gives true when done.
     */
    public Observable<Boolean> initAsync(final Context context) {
        // An exception thrown by init reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                init(context);
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }
}
