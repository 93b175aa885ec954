/*
 * Gives each menu item a random id, chosen once at construction.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.nd.module_im.viewInterface.menu.MenuItem;

import java.util.Random;

public abstract class BaseMenuItem implements MenuItem {
    private int id;

    public BaseMenuItem() {
        id = new Random().nextInt();
        // Negative values are negated; Integer.MIN_VALUE stays negative because its negation
        // overflows.
        if (id < 0) {
            id = -id;
        }
    }

    @Override
    public int getId() {
        return id;
    }
}
