/*
 * Holds a training access rule: result plus an optional action with a code, a message and params
 * carrying a link. It is read from JSON and stored as a DBFlow model. The nested action is not a
 * table of its own: TrainActionConverter turns it into JSON text for one column and back, using
 * the shared Jackson mapper. As a result, the action's JSON shape is also its database format.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.io.Serializable;

/**
 * 培训的访问规则：是否允许进入，不允许时的处理动作（redirect 跳转 cmp 链接，prompt 提示信息）。
 * 按用户缓存于数据库（表结构见 TrainActionRule_Table）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainActionRule extends BaseModel implements Serializable {

    private String id;

    private String userId;

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("action")
    private TrainAction action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public TrainAction getAction() {
        return action;
    }

    public void setAction(TrainAction action) {
        this.action = action;
    }

    /**
     * Unknown keys are ignored, so added server fields break neither parsing nor reading stored
     * rows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TrainAction implements Serializable {

        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {

            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }
        }

        /**
         * 以 JSON 文本存入数据库
         */
        public static class TrainActionConverter extends TypeConverter<String, TrainAction> {

            @Override
            public String getDBValue(TrainAction model) {
                // A null action becomes a null column instead of the JSON text null.
                if (model == null) {
                    return null;
                }
                try {
                    return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
                } catch (IOException e) {
                    // A serialization failure also stores null, so it cannot be told apart from a
                    // rule without an action.
                    return null;
                }
            }

            @Override
            public TrainAction getModelValue(String data) {
                // Null or empty column text means no action.
                if (data == null || data.isEmpty()) {
                    return null;
                }
                try {
                    return ObjectMapperUtils.getMapperInstance().readValue(data, TrainAction.class);
                } catch (IOException e) {
                    // Unreadable JSON reads back as a null action instead of throwing during the
                    // load.
                    return null;
                }
            }
        }
    }
}
