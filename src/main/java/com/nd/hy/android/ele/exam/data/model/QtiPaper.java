package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A paper in the QTI form of the resource service: item, test parts, assessment sections (the titled groups
 * of the answer card) and their section parts (question references and courseware objects).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiPaper implements Serializable {

    /**
     * Any level of this tree may be null when the service leaves it out, and nothing here defaults
     * it. Walk it with checks.
     */
    @JsonProperty("item")
    private Item item;

    public Item getItem() {
        return item;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {

        @JsonProperty("test_parts")
        private List<TestPart> testParts;

        public List<TestPart> getTestParts() {
            return testParts;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TestPart implements Serializable {

        @JsonProperty("assessment_sections")
        private List<AssessmentSection> assessmentSections;

        public List<AssessmentSection> getAssessmentSections() {
            return assessmentSections;
        }
    }

    /**
     * One titled group of the answer card.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AssessmentSection implements Serializable {

        @JsonProperty("title")
        private String title;

        /**
         * This holds questions and courseware objects together, in one list.
         */
        @JsonProperty("section_parts")
        private List<SectionPart> sectionParts;

        public String getTitle() {
            return title;
        }

        public List<SectionPart> getSectionParts() {
            return sectionParts;
        }
    }

    /**
     * Tell questions from courseware objects by type before using identifier.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SectionPart implements Serializable {

        /**
         * "assessment_item_ref" for a question, "assessment_courseware_object" for a courseware object.
         */
        @JsonProperty("type")
        private String type;

        /**
         * Holds the question's identifier for a question reference, or the object's identifier for
         * a courseware object.
         */
        @JsonProperty("identifier")
        private String identifier;

        public String getType() {
            return type;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
