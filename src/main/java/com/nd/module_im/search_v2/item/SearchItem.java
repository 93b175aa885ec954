/*
 * Contract for every search result: draw the avatar and label into given views, supply the title
 * as an Observable so it can arrive later, give a key for equality and a rank for sorting.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.search_v2.match.MatchType;

import java.io.Serializable;

import rx.Observable;

/**
 * 搜索项
 */
public interface SearchItem extends Serializable, Comparable<SearchItem> {

    void loadAvatar(ImageView avatarView);

    void bindLabel(TextView labelView);

    String getKey();

    MatchType getRankInfo();

    Observable<CharSequence> buildTitle(Context context);
}
