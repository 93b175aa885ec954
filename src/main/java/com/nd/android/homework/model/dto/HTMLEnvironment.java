/*
 * Holds the page environment settings (a root path, an environment name and a debug flag) in the
 * shape shown by the example above.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

//eg.window.Environment ={"root_path":"", "env":"", "is_debug":"true"}
public class HTMLEnvironment {
    @JsonProperty("root_path")
    public String rootPath;
    /**
     * Not annotated, so it maps to the JSON key env by its field name.
     */
    public String env;
    @JsonProperty("is_debug")
    public boolean isDebug;

    public HTMLEnvironment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
