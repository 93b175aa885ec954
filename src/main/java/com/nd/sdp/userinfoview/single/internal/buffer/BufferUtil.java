/*
 * Turns a batch of InfoKeys into fetch Requests. p_s2ssl groups keys by component, keeping the
 * first key's extras and the distinct uids in first-seen order. infoKeys2requests then cuts each
 * component's uid list into requests of up to 20 ids. Requests come out in HashMap iteration order
 * over components, not in posting order.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BufferUtil {
    private BufferUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds requests component by component. An empty key list gives an empty list, and a null
     * one throws inside p_s2ssl.
     */
    static List<Request> infoKeys2requests(List<InfoKey> infoKeys) {
        HashMap s2ssl = p_s2ssl(infoKeys);
        ArrayList requests = new ArrayList();
        Set components = s2ssl.keySet();
        Iterator componentIterator = components.iterator();

        while(componentIterator.hasNext()) {
            String component = (String)componentIterator.next();
            Pair pair = (Pair)s2ssl.get(component);
            List idLists = (List)pair.second;

            // split the uids of a component into requests of at most 20 ids
            for(int step = 0; step < idLists.size(); step += 20) {
                Request.Builder builder = new Request.Builder();
                builder.setComponent(component);
                // Every chunk of a component carries the same extras map, the one taken from that
                // component's first key.
                builder.setExtraParams((Map)pair.first);
                // E.g. 45 uids: steps 0, 20 and 40 give lengths 20, 20 and 45 - 40 = 5.
                int length = 20;
                if(idLists.size() - step <= 20) {
                    length = idLists.size() - step;
                }

                long[] ids = new long[length];

                for(int i = 0; i < length; ++i) {
                    ids[i] = ((Long)idLists.get(step + i)).longValue();
                }

                builder.setIds(ids);
                Request request = builder.createRequest();
                requests.add(request);
            }
        }

        return requests;
    }

    @NonNull
    @VisibleForTesting
    static HashMap<String, Pair<Map<String, String>, List<Long>>> p_s2ssl(List<InfoKey> infoKeys) {
        HashMap s2ssl = new HashMap();
        Iterator keyIterator = infoKeys.iterator();

        while(keyIterator.hasNext()) {
            InfoKey infoKey = (InfoKey)keyIterator.next();
            String component = infoKey.getComponent();
            long id = infoKey.getUid();
            // For a known component only the uid is looked at, so a later key with different
            // extras adds its uid under the first key's extras.
            if(s2ssl.containsKey(component)) {
                boolean exists = false;
                Iterator uidIterator = ((List)((Pair)s2ssl.get(component)).second).iterator();

                // Linear scan for a repeated uid. A repeat leaves the list unchanged, so each uid
                // appears once per component.
                while(uidIterator.hasNext()) {
                    long exUid = ((Long)uidIterator.next()).longValue();
                    if(exUid == id) {
                        exists = true;
                    }
                }

                if(!exists) {
                    ((List)((Pair)s2ssl.get(component)).second).add(Long.valueOf(id));
                }
            } else {
                // The first key seen for a component fixes that component's extras and starts its
                // uid list.
                ArrayList uids = new ArrayList();
                uids.add(Long.valueOf(id));
                Map extraParams = infoKey.getExtraParams();
                Pair pair = new Pair(extraParams, uids);
                s2ssl.put(component, pair);
            }
        }

        return s2ssl;
    }
}
