/*
 * ArrayList of Raffles entries under its own type name; it adds nothing beyond an empty
 * constructor.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class RafflesList extends ArrayList<Raffles>{
    public RafflesList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
