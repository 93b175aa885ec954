/*
 * Strips the keys from the contact cache's (uid, NameValue) pairs so that
 * RoleChangeSingleMessageFunc receives only the NameValue list. It is the first map after
 * getDisplayNames in RoleChangeSinglePresenter.loadSingleMember.
 */
package com.nd.module_im.group.rolechange;

import android.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class NameValueExtractSingleFunc implements Func1<List<Pair<String, NameValue>>, List<NameValue>>{

    final RoleChangeSinglePresenter presenter;

    NameValueExtractSingleFunc(RoleChangeSinglePresenter presenter){
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NameValue> call(List<Pair<String, NameValue>> names){
        return extractValues(names);
    }

    public List<NameValue> extractValues(List<Pair<String, NameValue>> names){
        // The output keeps the input order, and an empty input gives an empty list.
        List<NameValue> values = new ArrayList<>();
        for(Pair<String, NameValue> pair : names){
            values.add(pair.second);
        }
        return values;
    }
}
