/*
 * Bundles device, app, resource, device state, request and error details into one upload record,
 * saved in the VideoUploadErrorMessage table and written to JSON with one- or two-letter keys.
 * Callers assemble it through the builder, and any part left unset stays null.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name = "VideoUploadErrorMessage")
public class UploadErrorMessage extends Model{

    @JsonProperty("d")
    public DeviceMessage deviceMessage;

    @JsonProperty("a")
    public AppMessage appMessage;

    /**
     * Each of the four annotated parts is stored as JSON text of its element class in a single
     * column.
     */
    @Column(element = ResourceMessage.class, isJsonText = true)
    @JsonProperty("r")
    public ResourceMessage resourceMessage;

    @Column(element = DeviceStateMessage.class, isJsonText = true)
    @JsonProperty("s")
    public DeviceStateMessage deviceStateMessage;

    @Column(element = RequestMessage.class, isJsonText = true)
    @JsonProperty("rq")
    public RequestMessage requestMessage;

    @Column(element = ErrorMessage.class, isJsonText = true)
    @JsonProperty("e")
    public ErrorMessage errorMessage;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * One instance per builder; setters overwrite without checks and build returns that
         * instance uncopied, so reusing the builder keeps changing it.
         */
        UploadErrorMessage uploadErrorMessage;

        private Builder() {
            uploadErrorMessage = new UploadErrorMessage();
        }

        public Builder deviceMessage(DeviceMessage deviceMessage) {
            uploadErrorMessage.deviceMessage = deviceMessage;
            return this;
        }

        public Builder appMessage(AppMessage appMessage) {
            uploadErrorMessage.appMessage = appMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            uploadErrorMessage.resourceMessage = resourceMessage;
            return this;
        }

        public Builder deviceStateMessage(DeviceStateMessage deviceStateMessage) {
            uploadErrorMessage.deviceStateMessage = deviceStateMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            uploadErrorMessage.requestMessage = requestMessage;
            return this;
        }

        public Builder errorMessage(ErrorMessage errorMessage) {
            uploadErrorMessage.errorMessage = errorMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return uploadErrorMessage;
        }
    }
}
