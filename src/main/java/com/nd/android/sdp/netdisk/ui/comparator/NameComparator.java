package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * By name, in the order of the user's language (Chinese by pinyin).
 */
public class NameComparator implements Comparator<NetDiskDentry> {

    /**
     * Collation always follows Chinese rules, whatever the device's locale.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        // A null name counts as empty, so it sorts before named entries.
        String l = lhs.getName() == null ? "" : lhs.getName();
        String r = rhs.getName() == null ? "" : rhs.getName();
        return collator.compare(l, r);
    }
}
