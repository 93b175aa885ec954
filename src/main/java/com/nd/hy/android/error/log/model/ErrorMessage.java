/*
 * Error payload of an upload record: code, message, possible cause and user identity, written to
 * JSON with short keys. A fluent builder fills the code, message, cause and error type, while the
 * user fields are set directly.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ErrorMessage implements Serializable{
    @JsonProperty("t")
    public int code;                               //错误码

    @JsonProperty("m")
    public String message;                   //错误意思

    @JsonProperty("c")
    public String cause;                    //可能的原因描述

    @JsonProperty("u")
    public String userId;             //用户id

    @JsonProperty("un")
    public String username;

    /**
     * Left out of JSON; it is set by the builder's message(ErrorType) overload, which leaves the
     * message text untouched.
     */
    @JsonIgnore
    public ErrorType errorType;

    public static Builder builder(){
        return new Builder();
    }

    public static final class Builder{
        /**
         * Created once per builder; build returns this same instance, so setters called afterwards
         * still change the returned object.
         */
        ErrorMessage errorMessage;
        private Builder(){
            errorMessage = new ErrorMessage();
        }
        public Builder code(int code){
            errorMessage.code = code;
            return this;
        }

        public Builder message(String message){
            errorMessage.message = message;
            return this;
        }

        public Builder message(ErrorType errorType){
            errorMessage.errorType = errorType;
            return this;
        }

        public Builder cause(String cause){
            errorMessage.cause = cause;
            return this;
        }

        public ErrorMessage build(){
            return errorMessage;
        }
    }
}
