/*
 * Abstract parent of the blacklist, cloud office, friend, group and organization entries; it adds
 * only a constructor, leaving every NavEntry method to subclasses.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * im home nav entry Abstract base class
 * 
 */

public abstract class BaseNavEntry implements NavEntry {


    public BaseNavEntry() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
