/*
 * Parameters for choosing items from the network disk: a count, a list of dentry id strings and a
 * callback name. The fields are private, and their getters and setters follow the underscore field
 * names, such as getDentry_ids. num is 0 until set.
 */
package com.nd.sdp.android.webstorm.model;

import java.io.Serializable;
import java.util.List;

public class NetdiskChooseParams  implements Serializable {

    private int num;
    /**
     * The list is stored and returned by reference, not copied, and is null until set.
     */
    private List<String> dentry_ids;
    private String callback;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getDentry_ids() {
        return dentry_ids;
    }

    public void setDentry_ids(List<String> dentry_ids) {
        this.dentry_ids = dentry_ids;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
