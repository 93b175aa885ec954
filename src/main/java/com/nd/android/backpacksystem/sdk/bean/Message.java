/*
 * Jackson-bound default flower messages for two cases, asking and thanking, each given as text and
 * as voice. Unknown JSON keys are ignored.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    /**
     * The receive_message and receive_voice keys fill the ask fields, not fields named receive.
     * Any rename on either side must keep this pairing.
     */
    @JsonProperty("receive_message")
    private String askTextMessage;

    @JsonProperty("receive_voice")
    private String askVoiceMessage;

    /**
     * The thank_message and thank_voice keys fill the thank pair in the same text-and-voice
     * pattern.
     */
    @JsonProperty("thank_message")
    private String thankTextMessage;

    @JsonProperty("thank_voice")
    private String thankVoiceMessage;

    public Message() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAskTextMessage() {
        return askTextMessage;
    }

    public void setAskTextMessage(String askTextMessage) {
        this.askTextMessage = askTextMessage;
    }

    public String getAskVoiceMessage() {
        return askVoiceMessage;
    }

    public void setAskVoiceMessage(String askVoiceMessage) {
        this.askVoiceMessage = askVoiceMessage;
    }

    public String getThankTextMessage() {
        return thankTextMessage;
    }

    public void setThankTextMessage(String thankTextMessage) {
        this.thankTextMessage = thankTextMessage;
    }

    public String getThankVoiceMessage() {
        return thankVoiceMessage;
    }

    public void setThankVoiceMessage(String thankVoiceMessage) {
        this.thankVoiceMessage = thankVoiceMessage;
    }
}
