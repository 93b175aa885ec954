/*
 * Declares a data-access object for MenuListOrmModel rows keyed by Integer, adding nothing to the
 * inherited OrmDao behaviour.
 */
package com.nd.android.homework.database;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class MenuListOrmDao extends OrmDao<MenuListOrmModel, Integer>{
    public MenuListOrmDao() {
        // Boolean.FALSE unboxes to false, so this print never runs and only keeps a reference to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
