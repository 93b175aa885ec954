/*
 * Helpers for the follow-group screens. They check a group name's length and toggle a warning
 * view, de-duplicate a list in place, sort users by full nickname ignoring case, and search users
 * by full or short nickname. The dedup and sort helpers change the list they are given, while
 * searchUserByName builds and returns a new list.
 */
package com.nd.android.weiboplugin.star.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import utils.ContentUtils;

public class WeiboPluginUtils {
    /**
     * Maximum group-name length, counted by ContentUtils.getWordCount.
     */
    public static final int GROUP_NAME_WORD_LIMIT=8 ;

    public WeiboPluginUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void judgeLengthIsOutOfRang(Context context, String content, TextView vWordRemainView) {
        // Only the first element of the returned array is read, as the counted length. With the
        // limit of 8, a count of 9 shows the view and a count of 8 hides it.
        float[] words = ContentUtils.getWordCount(content, false, GROUP_NAME_WORD_LIMIT);
        if (words[0] > GROUP_NAME_WORD_LIMIT) {
            vWordRemainView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so the screen does
            // not shift when the warning toggles.
            vWordRemainView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 去除list中的重复元素
     */
    public  static <T> List<T> removeDuplicate(List<T> list){
        // The HashSet drops duplicates by equals/hashCode but does not keep the original order.
        // The same list is then cleared, refilled and returned, so [3, 1, 3] comes back as two
        // elements in unspecified order.
        Set<T> set=new HashSet<T>(list);
        list.clear();
        list.addAll(set);
        return list;

    }

    public static void sortListByNickName(List<User> list) {
        Collections.sort(list, new Comparator<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(User recommendUserInfo1, User recommendUserInfo2) {
                // A user with a null full nickname makes this throw NullPointerException while
                // sorting.
                return ((User) recommendUserInfo1).getNickNameFull().compareToIgnoreCase(((User) recommendUserInfo2).getNickNameFull());
            }
        });
    }

    public static ArrayList<User> searchUserByName(List<User> userList, String strKey) {
        ArrayList<User> resultList = new ArrayList<User>();
        for (User u : userList) {
            // Case-insensitive substring match on either nickname: the key "LI" matches "Lily",
            // and an empty key matches every user.
            if (u.getNickNameFull().toLowerCase().contains(strKey.toLowerCase())
                    || u.getNickNameShort().toLowerCase().contains(strKey.toLowerCase())) {
                resultList.add(u);
            }
        }
        return resultList;
    }
}
