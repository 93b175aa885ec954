/*
 * Describes a question as read from JSON: id, version, complex_body, question_type,
 * complex_explain and a list of sub_items. Each sub_item is a SubQuestion with its own type, body,
 * options, score, answer and explanation. SubQuestion also holds two @JsonIgnore fields, sqCode
 * and standardScoreInfoList, which are set through accessors rather than from JSON. Both classes
 * implement Serializable, so a whole question can also go through Java serialization.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CourseQuestion implements Serializable {

	@JsonProperty("id")
	private String questionId;
	@JsonProperty("version")
	private int version;
	@JsonProperty("complex_body")
	private String complexBody;
	@JsonProperty("question_type")
	private int questionType;
	/**
	 * Stays null when the JSON has no sub_items; getSubQuestionSize guards against that.
	 */
	@JsonProperty("sub_items")
	private List<SubQuestion> subQuestions;
	@JsonProperty("complex_explain")
	private String complexExplain;

	/**
	 * This is the no-argument constructor Jackson can use to build instances. The Boolean.FALSE
	 * branch never executes.
	 */
	public CourseQuestion() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds a question directly from values at hand. The sub-question list is stored by
	 * reference, not copied, so later changes to the caller's list show up here.
	 */
	public CourseQuestion(String questionId, int version, String complexBody, int questionType, List<SubQuestion> subQuestions, String complexExplain) {
        this.questionId = questionId;
        this.version = version;
        this.complexBody = complexBody;
        this.questionType = questionType;
        this.subQuestions = subQuestions;
        this.complexExplain = complexExplain;
    }

    /**
     * Returns 0 when the list is null, otherwise its size; for three sub_items it returns 3.
     */
    public int getSubQuestionSize() {
		return subQuestions == null ? 0 : subQuestions.size();
	}

	/**
	 * One sub-item of a question. It is static, so it can be created and deserialized without an
	 * enclosing CourseQuestion.
	 */
	public static class SubQuestion implements Serializable {
		@JsonProperty("question_type")
		private int questionType;
		@JsonProperty("body")
		private String body;
		@JsonProperty("options")
		private List<String> options;
		/**
		 * The score is a float, so fractional values such as 0.5 survive deserialization.
		 */
		@JsonProperty("score")
		private float score;
		@JsonProperty("answer")
		private String answer;
		@JsonProperty("explain")
		private String explain;
		/**
		 * 该小题code，填空题为k+填空题空数，判断题为j,单选为1-x,复选0-x-m
		 */
		@JsonIgnore
		private String sqCode;
		@JsonIgnore
		private List<CourseStandardScoreInfo> standardScoreInfoList;

		/**
		 * This no-argument constructor lets Jackson create sub-items. The guarded branch never
		 * runs.
		 */
		public SubQuestion() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public SubQuestion(int questionType, String body, List<String> options, float score, String answer, String explain, String sqCode, List<CourseStandardScoreInfo> standardScoreInfoList) {
			this.questionType = questionType;
			this.body = body;
			this.options = options;
			this.score = score;
			this.answer = answer;
			this.explain = explain;
			this.sqCode = sqCode;
			this.standardScoreInfoList = standardScoreInfoList;
		}

		public int getQuestionType() {
			return questionType;
		}

		public void setQuestionType(int questionType) {
			this.questionType = questionType;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public List<String> getOptions() {
			return options;
		}

		public void setOptions(List<String> options) {
			this.options = options;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public String getExplain() {
			return explain;
		}

		public void setExplain(String explain) {
			this.explain = explain;
		}

		public String getSqCode() {
			return sqCode;
		}

		public void setSqCode(String sqCode) {
			this.sqCode = sqCode;
		}

		public List<CourseStandardScoreInfo> getStandardScoreInfoList() {
			return standardScoreInfoList;
		}

		public void setStandardScoreInfoList(List<CourseStandardScoreInfo> standardScoreInfoList) {
			this.standardScoreInfoList = standardScoreInfoList;
		}

		/**
		 * Prints only the type, body, options and score. The answer, explain, sqCode and the
		 * standard score list are left out.
		 */
		@Override
		public String toString() {
			return "SubQuestion{" +
					"questionType=" + questionType +
					", body='" + body + '\'' +
					", options=" + options +
					", score=" + score +
					'}';
		}
	}
	
	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getComplexBody() {
		return complexBody;
	}

	public void setComplexBody(String complexBody) {
		this.complexBody = complexBody;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public List<SubQuestion> getSubQuestions() {
		return subQuestions;
	}

	public void setSubQuestions(List<SubQuestion> subQuestions) {
		this.subQuestions = subQuestions;
	}

	public String getComplexExplain() {
		return complexExplain;
	}

	public void setComplexExplain(String complexExplain) {
		this.complexExplain = complexExplain;
	}

	/**
	 * Leaves out complexExplain. Each sub-question prints through SubQuestion.toString.
	 */
	@Override
	public String toString() {
		return "Question{" +
				"questionId='" + questionId + '\'' +
				", version=" + version +
				", complexBody='" + complexBody + '\'' +
				", questionType=" + questionType +
				", subQuestions=" + subQuestions +
				'}';
	}
}
