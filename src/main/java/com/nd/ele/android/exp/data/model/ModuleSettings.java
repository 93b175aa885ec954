package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Switches of a project's feature modules (share, note, ...), each item a type and its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettings implements Serializable {
    @JsonProperty("items")
    private List<Item> items;

    public ModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first item of the type decides; no item of the type means closed.
     */
    public boolean isTypeStatusOpen(String type) {
        // Missing items or a null type count as closed.
        if (items == null || type == null) {
            return false;
        }
        for (Item item : items) {
            // Null entries are skipped. Later items of the same type are never reached.
            if (item != null && type.equals(item.type)) {
                return item.statusOpen;
            }
        }
        return false;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("type")
        private String type;
        @JsonProperty("status")
        private boolean statusOpen;
    }
}
