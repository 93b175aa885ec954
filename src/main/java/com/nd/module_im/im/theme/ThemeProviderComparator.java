/*
 * Orders theme providers by ascending getPriority for ChatThemeManager's sort. The stored manager
 * reference is not used by compare.
 */
package com.nd.module_im.im.theme;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

class ThemeProviderComparator implements Comparator<ThemeProvider> {
    final ChatThemeManager manager;

    ThemeProviderComparator(ChatThemeManager manager){
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(ThemeProvider t0, ThemeProvider t1) {
        return comparePriority(t0, t1);
    }

    public int comparePriority(ThemeProvider t0,ThemeProvider t1){
        // For priorities 1 and 5 this returns -4, so priority 1 sorts first. The result assumes
        // the difference fits in an int.
        return t0.getPriority()-t1.getPriority();
    }

}
