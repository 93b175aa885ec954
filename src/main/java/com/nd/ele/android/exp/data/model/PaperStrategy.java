/*
 * Serializable, Jackson-read tree describing how a paper is assembled. The top level carries
 * question bank ids, paper ids, difficulty percentages, parts and a title. Each part holds
 * question strategies, and each of those holds knowledge strategies. The nested classes are static
 * and Serializable, as Java serialization of the outer object needs for non-null list elements.
 * Only getters are defined, and any list whose key is absent stays null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PaperStrategy implements Serializable {

    @JsonProperty("question_bank_ids")
    private List<String> questionBankIds;
    @JsonProperty("paper_ids")
    private List<String> paperIds;
    @JsonProperty("hard_percentages")
    private List<HardPercentagesItem> hardPercentages;
    @JsonProperty("paper_part_strategies")
    private List<PaperPartStrategiesItem> paperPartStrategies;
    @JsonProperty("title")
    private String title;

    public PaperStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One difficulty entry pairing a level with an integer percentage. Nothing here checks that
     * the percentages across the list add up to 100.
     */
    public static class HardPercentagesItem implements Serializable {

        @JsonProperty("level")
        private int level;
        @JsonProperty("percentage")
        private int percentage;

        public HardPercentagesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getLevel() {
            return level;
        }

        public int getPercentage() {
            return percentage;
        }
    }

    /**
     * One part of the paper: a title, a float score and the question strategies within it. The
     * part score is not computed from its questions.
     */
    public static class PaperPartStrategiesItem implements Serializable {

        @JsonProperty("score")
        private float score;
        @JsonProperty("question_strategies")
        private List<QuestionStrategiesItem> questionStrategies;
        @JsonProperty("title")
        private String title;

        public PaperPartStrategiesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public float getScore() {
            return score;
        }

        public List<QuestionStrategiesItem> getQuestionStrategies() {
            return questionStrategies;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A question count, a question type code and a float score, plus an optional list of
     * knowledge-level entries.
     */
    public static class QuestionStrategiesItem implements Serializable {

        @JsonProperty("question_number")
        private int questionNumber;
        @JsonProperty("score")
        private float score;
        @JsonProperty("question_type")
        private int questionType;
        @JsonProperty("knowledge_strategies")
        private List<KnowledgeStrategiesItem> knowledgeStrategies;

        public QuestionStrategiesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public float getScore() {
            return score;
        }

        public int getQuestionType() {
            return questionType;
        }

        public List<KnowledgeStrategiesItem> getKnowledgeStrategies() {
            return knowledgeStrategies;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }
    }

    /**
     * Pairs a knowledge id with its own questionNumber. Nothing checks that these numbers add up
     * to the parent's questionNumber.
     */
    public static class KnowledgeStrategiesItem implements Serializable {

        @JsonProperty("knowledge_id")
        private String knowledgeId;
        @JsonProperty("question_number")
        private int questionNumber;

        public KnowledgeStrategiesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }
    }


    /**
     * Returns the list read from JSON, or null when its key was absent; an empty JSON array gives
     * an empty list instead.
     */
    public List<HardPercentagesItem> getHardPercentages() {
        return hardPercentages;
    }


    public List<PaperPartStrategiesItem> getPaperPartStrategies() {
        return paperPartStrategies;
    }

    public List<String> getQuestionBankIds() {
        return questionBankIds;
    }


    public List<String> getPaperIds() {
        return paperIds;
    }

    public String getTitle() {
        return title;
    }

}
