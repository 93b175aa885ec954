/*
 * Exposes four settings as BehaviorSubjects seeded from the current user's preferences when the
 * singleton is built. Each setter writes the preference and then pushes the new value, so a
 * subscriber gets the current value at once and every later change. The subjects are read only
 * once, so a change of uid takes effect only after clear() drops the instance and getInstance
 * builds a new one from the new user's file.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The user's message notification settings (new message, sound, vibration; each stored as 1 on
 * or 0 off) and the spell check switch of the chat input, as observable values.
 */
public final class SettingsProvider implements SingletonRegistry.Clearable {

    public static final String KEY_NEW_MSG_DISTURB = "new_msg_disturb";
    public static final String KEY_VOICE_DISTURB = "voice_disturb";
    public static final String KEY_VIBRATE_DISTURB = "vibrate_disturb";
    public static final String KEY_SPELL_CHECK = "spell_check";

    private static final String PREF = "im_notify_settings";

    private static SettingsProvider sInstance;

    private final BehaviorSubject<Boolean> notification;
    private final BehaviorSubject<Boolean> sound;
    private final BehaviorSubject<Boolean> vibrate;
    private final BehaviorSubject<Boolean> spellCheck;

    private SettingsProvider() {
        SharedPreferences prefs = prefs();
        // The three notification settings default to 1, meaning on when never set. Any stored
        // number other than 1, such as 2, reads as off.
        notification = BehaviorSubject.create(prefs.getInt(KEY_NEW_MSG_DISTURB, 1) == 1);
        sound = BehaviorSubject.create(prefs.getInt(KEY_VOICE_DISTURB, 1) == 1);
        vibrate = BehaviorSubject.create(prefs.getInt(KEY_VIBRATE_DISTURB, 1) == 1);
        // Spell check is stored as a boolean, unlike the three int settings, and defaults to off.
        spellCheck = BehaviorSubject.create(prefs.getBoolean(KEY_SPELL_CHECK, false));
        SingletonRegistry.getInstance().register(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized SettingsProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsProvider();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return IMGlobalVariable.getContext().getSharedPreferences(PREF + "_" + IMGlobalVariable.getCurrentUid(),
                Context.MODE_PRIVATE);
    }

    public Observable<Boolean> isNotificationEnabled() {
        // asObservable hides the subject, so callers can only listen; values change only through
        // the setters.
        return notification.asObservable();
    }

    public Observable<Boolean> isSoundEnabled() {
        return sound.asObservable();
    }

    public Observable<Boolean> isVibrateEnabled() {
        return vibrate.asObservable();
    }

    /** whether spell check runs in the chat input */
    public Observable<Boolean> observeBottomState() {
        return spellCheck.asObservable();
    }

    public void setNewMsgDisturb(int value) {
        prefs().edit().putInt(KEY_NEW_MSG_DISTURB, value).apply();
        // A value of 1 emits true and 0 emits false. Any other number, such as -1, is stored as
        // given but emitted as false, and it is read as false again when the instance is next
        // built.
        notification.onNext(value == 1);
    }

    public void setVoiceDisturb(int value) {
        prefs().edit().putInt(KEY_VOICE_DISTURB, value).apply();
        sound.onNext(value == 1);
    }

    public void setVibrateDisturb(int value) {
        prefs().edit().putInt(KEY_VIBRATE_DISTURB, value).apply();
        vibrate.onNext(value == 1);
    }

    public void setSpellCheckEnabled(Boolean enabled) {
        // A null argument counts as off and is stored as false.
        boolean on = enabled != null && enabled;
        prefs().edit().putBoolean(KEY_SPELL_CHECK, on).apply();
        spellCheck.onNext(on);
    }

    @Override
    public void clear() {
        synchronized (SettingsProvider.class) {
            // Subscribers of the old instance keep its subjects and get no values from setters
            // called on the new instance.
            sInstance = null;
        }
    }
}
