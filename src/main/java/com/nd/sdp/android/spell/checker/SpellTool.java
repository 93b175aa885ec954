package com.nd.sdp.android.spell.checker;

import android.content.Context;

/**
 * The app's spell checker: checks the checking locale with the dictionary engine and, when the
 * spell-checker-data library is in the app, with its server and history.
 */
public final class SpellTool {

    private static volatile SpellChecker sSpellChecker;

    private SpellTool() {
    }

    /**
     * Starts preparing the dictionaries in the background.
     */
    public static void init(Context context) {
        // Errors are only logged. Until the load completes, the shared engine passes every word.
        SpellCheckerManager.INSTANCE.initAsync(context).subscribe(new rx.Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                com.nd.sdp.android.spell.checker.log.SpellCheckerLogger.get().e(e);
            }

            @Override
            public void onNext(Boolean ready) {
            }
        });
    }

    public static SpellChecker getInstance(Context context) {
        // Double-checked locking; the volatile field makes other threads see only a fully built
        // checker.
        if (sSpellChecker == null) {
            synchronized (SpellTool.class) {
                if (sSpellChecker == null) {
                    Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
                    SpellCheckDataServer server = SpellCheckDataServerManager.instanceServer(SpellCheckDataServerManager.DEFAULT_SERVER_IMPL);
                    // The server can be null, and the checker is then built with null.
                    if (server != null) {
                        server.init(appContext);
                    }
                    // The checker shares the manager's engine, so the dictionary that init loads
                    // is the one it checks with.
                    sSpellChecker = new SpellChecker(appContext, SpellCheckerManager.CHECK_LOCALE,
                            SpellCheckerManager.INSTANCE.getEngine(), server);
                }
            }
        }
        return sSpellChecker;
    }
}
