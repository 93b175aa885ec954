/*
 * A singleton that decides which ChatTheme a chat screen uses and which bottom input style goes
 * with it. The constructor builds a list of theme checkers sorted by priority and a fixed map from
 * theme to style. getTheme asks the checkers in that order and takes the first non-null answer,
 * falling back to Normal. changes() and notifyChanged form a simple broadcast so listeners know
 * when to query again.
 */
package com.nd.module_im.im.theme;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme2.BirthdayThemeChecker;
import com.nd.module_im.im.theme2.BurnThemeChecker;
import com.nd.module_im.im.theme2.FestivalThemeChecker;
import com.nd.module_im.im.theme2.FriendThemeChecker;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.BirthdayInputStyle;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.BurnInputStyle;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.FriendInputStyle;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.InputStyle;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.SkinInputStyle;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  ChatThemeManager {
    INSTANCE;

    private List<ThemeProvider> providers = new ArrayList<>();
    private HashMap<ChatTheme,InputStyle> themes = new HashMap<>();
    /**
     * A PublishSubject delivers only to current subscribers, so a notifyChanged that happens
     * before someone subscribes is not replayed.
     */
    private PublishSubject<Void> changeSubject = PublishSubject.create();

    ChatThemeManager(){
        initProviders();
        initThemes();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Void> changes(){
        return changeSubject.asObservable();
    }

    /**
     * Emits null because the stream type is Void; subscribers should treat each item only as a
     * signal.
     */
    public void notifyChanged(){
        changeSubject.onNext(null);
    }


    /**
     * cid is not checked like the other parameters; it may be null or empty and is passed to every
     * checker as is.
     */
    public ChatTheme getTheme(Class<? extends ChatFragment> chatType, String clickType,
                              BurnOption burnOption, String cid, ActivityLifecycleProvider lifecycleProvider){
        if (chatType==null||
                TextUtils.isEmpty(clickType)||
                burnOption==null||
                lifecycleProvider==null){
            Log.w("ChatActivityTheme", "getTheme Some of the params is invalid");
            return ChatTheme.Normal;
        }
        // Providers are sorted by ascending getPriority, so the one with the lowest value is asked
        // first. If two checkers would both return a theme, only the earlier one's answer is used.
        for (ThemeProvider provider:providers) {
            ChatTheme theme = provider.resolveTheme(chatType,clickType,burnOption , cid, lifecycleProvider);
            if (theme!=null){
                return theme;
            }
        }
        return ChatTheme.Normal;
    }

    /**
     * Every ChatTheme has a map entry, so the fallback applies only to a null theme and builds a
     * new SkinInputStyle each time. A mapped theme always gets the same instance created at
     * startup.
     */
    public InputStyle getBottomTheme(ChatTheme theme){
        InputStyle style =  themes.get(theme);
        if (style == null){
            style = new SkinInputStyle();
        }
        return style;
    }

    /**
     * The clear() call means a repeat call does not duplicate entries. The sort fixes the query
     * order that getTheme relies on.
     */
    private void initProviders(){
        providers.clear();
        providers.add(new BurnThemeChecker());
        providers.add(new BirthdayThemeChecker());
        providers.add(new FestivalThemeChecker());
        providers.add(new FriendThemeChecker());
        Collections.sort(providers,new ThemeProviderComparator(this));
    }

    /**
     * Festival and Normal each get their own SkinInputStyle instance.
     */
    private void initThemes(){
        themes.clear();
        themes.put(ChatTheme.Burn,new BurnInputStyle());
        themes.put(ChatTheme.Birthday,new BirthdayInputStyle());
        themes.put(ChatTheme.Friend,new FriendInputStyle());
        themes.put(ChatTheme.Festival,new SkinInputStyle());
        themes.put(ChatTheme.Normal,new SkinInputStyle());
    }

}
