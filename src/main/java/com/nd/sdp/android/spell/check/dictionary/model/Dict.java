package com.nd.sdp.android.spell.check.dictionary.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One dictionary of dict_config.json: its locale (language, country), the word list file
 * (Hunspell .dic) and affix file (.aff), and a version that a newer built-in copy raises.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dict {

    @JsonProperty("language")
    private String language;
    @JsonProperty("country")
    private String country;
    @JsonProperty("dict_name")
    private String dictName;
    @JsonProperty("aff_name")
    private String affName;
    @JsonProperty("version")
    private int version;

    public String getLanguage() {
        // A null language or country reads as "", so callers need no null checks.
        return language == null ? "" : language;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getDictName() {
        // The file names are not defaulted; they are null when their key is absent.
        return dictName;
    }

    public String getAffName() {
        return affName;
    }

    public int getVersion() {
        // The version is 0 when the key is missing.
        return version;
    }
}
