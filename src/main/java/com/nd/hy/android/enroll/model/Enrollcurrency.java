/*
 * Jackson bean with three strings, code, name and symbol; unknown keys are ignored, and any
 * missing key leaves its field null.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The currency an enrollment's price is given in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Enrollcurrency implements Serializable {

    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;
    /**
     * symbol is taken as plain text from the server, so code that formats a price with it needs a
     * null check.
     */
    @JsonProperty("symbol")
    private String symbol;

    public Enrollcurrency() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
