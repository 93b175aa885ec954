/*
 * Converts the kicked members' display-name lookup result, a list of id/NameValue pairs, into a
 * plain list of the NameValue halves for KickRoleCombiner. Input order is kept, and an empty list
 * maps to an empty list, which the combiner then joins to an empty name string.
 */
package com.nd.module_im.group.sysmsg2;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class MemberKickedNameMapper implements Func1 {
    final MemberKickedPresenter presenter;

    MemberKickedNameMapper(MemberKickedPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object result) {
        List<Pair<String, NameValue>> pairs = (List<Pair<String, NameValue>>) result;
        return extractValues(pairs);
    }

    public List<NameValue> extractValues(List<Pair<String, NameValue>> pairs) {
        final List<NameValue> result = new ArrayList<>();

        for (Pair<String, NameValue> pair : pairs) {
            result.add(pair.second);
        }

        return result;
    }
}
