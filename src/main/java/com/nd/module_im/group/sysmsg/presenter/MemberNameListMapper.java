/*
 * Strips the uri keys from the (uri, name) pairs returned by the member name lookup, keeping the
 * NameValue entries in order so that GroupCreatedPresenter.joinNames can join them. It uses
 * android.util.Pair, not the support-library Pair used by the other mappers.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class MemberNameListMapper implements Func1<List<Pair<String, NameValue>>, List<NameValue>> {

    private final GroupCreatedPresenter owner;

    MemberNameListMapper(GroupCreatedPresenter groupCreatedPresenter) {
        this.owner = groupCreatedPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> pairs) {
        return extractValues(pairs);
    }

    /**
     * The output has the same length and order as the input; an empty list gives an empty list.
     */
    public List<NameValue> extractValues(List<Pair<String, NameValue>> memberNames) {
        List<NameValue> nameValues = new ArrayList<>();
        for (Pair<String, NameValue> pair : memberNames) {
            nameValues.add(pair.second);
        }
        return nameValues;
    }
}
