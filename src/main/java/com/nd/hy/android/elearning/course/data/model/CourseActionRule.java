/*
 * Maps a JSON object with id, user_id, result and action onto fields through Jackson annotations,
 * skipping unknown keys, and also serves as a DBFlow model. The nested CourseAction has getters
 * only, so Jackson alone fills it, and it goes into storage through CourseActionConverter.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseActionRule extends BaseModel implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("user_id")
    private String userId;
    /**
     * A primitive, so a missing result key leaves false.
     */
    @JsonProperty("result")
    private boolean result;
    @JsonProperty("action")
    private CourseAction action;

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

    /**
     * Named getResult rather than isResult; the field annotation still fixes the JSON key.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public CourseAction getAction() {
        return action;
    }

    public void setAction(CourseAction action) {
        this.action = action;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CourseAction implements Serializable {

        @JsonProperty("code")
        private String code;
        @JsonProperty("message")
        private String message;
        /**
         * Null when the params key is absent, so check it before reading cmp_link or web_link.
         */
        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }


        /**
         * Only the two link keys are kept; any other key inside params is dropped on parsing.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {

            @JsonProperty("cmp_link")
            private String cmpLink;
            @JsonProperty("web_link")
            private String webLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public String getWebLink() {
                return webLink;
            }

        }

        /**
         * Stores a CourseAction as JSON text in the course_action column.
         */
        public static class CourseActionConverter extends TypeConverter<String, CourseAction> {

            /**
             * Both directions delegate to ConvertUtils, and getModelValue passes
             * CourseAction.class so the stored text is read back as that type.
             */
            @Override
            public String getDBValue(CourseAction model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public CourseAction getModelValue(String data) {
                return ConvertUtils.getModelValue(data, CourseAction.class);
            }
        }
    }
}
