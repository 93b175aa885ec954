/*
 * Maps numeric question-type codes to a readable label from string resources, and back: getCode
 * and getName read a constant, while fromCode turns a code into its constant. Every label is
 * fetched through AppContextUtil.getString once, while the enum class initializes, so the first
 * use of QuestionType runs all of these lookups and the labels stay fixed afterwards. Codes fall
 * into three bands, 10 to 50, 201 to 234 and 401 to 455, with -1 kept for UNKNOW, which fromCode
 * also returns for any code it does not know.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.wq.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public enum QuestionType {

    /**
     * UNKNOW doubles as the fallback of fromCode, so a caller cannot tell an explicit -1 from an
     * unmatched code such as 300; both give this constant.
     */
    UNKNOW(-1, AppContextUtil.getString(R.string.ele_exp_wq_question_type_unknow)),
    /**
     * 云迁移题型
     */
    CLOUD_SINGLE_CHOICE(10, AppContextUtil.getString(R.string.ele_exp_wq_question_type_single_choice)),
    /**
     * The codes 10 to 50 are not consecutive; gaps such as 11 to 14 have no constant and map to
     * UNKNOW in fromCode.
     */
    CLOUD_MULTIPLE_CHOICE(15, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multiple_choice)),
    CLOUD_INDEFINITE_CHOICE(18, AppContextUtil.getString(R.string.ele_exp_wq_question_indefinite_choice)),
    CLOUD_COMPLETION(20, AppContextUtil.getString(R.string.ele_exp_wq_question_type_completion)),
    CLOUD_SUBJECTIVITY(25, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite)),
    CLOUD_JUDGMENT(30, AppContextUtil.getString(R.string.ele_exp_wq_question_type_judgment)),
    CLOUD_MATCHING(40, AppContextUtil.getString(R.string.ele_exp_wq_question_type_matching)),
    CLOUD_COMPLEX(50, AppContextUtil.getString(R.string.ele_exp_wq_question_type_complex)),
    /**
     * Reuses the label resource of CLOUD_SINGLE_CHOICE at 10, just as MULTIPLE_CHOICE, JUDGMENT,
     * MATCHING and COMPLETION reuse those of their CLOUD_ forms, so getName cannot be turned back
     * into a single code.
     */
    SINGLE_CHOICE(201, AppContextUtil.getString(R.string.ele_exp_wq_question_type_single_choice)),
    MULTIPLE_CHOICE(202, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multiple_choice)),
    JUDGMENT(203, AppContextUtil.getString(R.string.ele_exp_wq_question_type_judgment)),
    SEQUENCING_QUESTION(204, AppContextUtil.getString(R.string.ele_exp_wq_question_type_sequencing)),
    MATCHING(205, AppContextUtil.getString(R.string.ele_exp_wq_question_type_matching)),
    ESSAY_QUESTION(206, AppContextUtil.getString(R.string.ele_exp_wq_question_type_essay_question)),
    PUZZLE_QUESTION(207, AppContextUtil.getString(R.string.ele_exp_wq_question_type_puzzle)),
    COMPOSITE_QUESTION(208, AppContextUtil.getString(R.string.ele_exp_wq_question_type_composite)),
    COMPLETION(209, AppContextUtil.getString(R.string.ele_exp_wq_question_type_completion)),
    HANDWRITE_QUESTION(210, AppContextUtil.getString(R.string.ele_exp_wq_question_type_handwriting)),
    ESSAY(211, AppContextUtil.getString(R.string.ele_exp_wq_question_type_essay)),
    WYSIWYG_TEXT(212, AppContextUtil.getString(R.string.ele_exp_wq_question_type_wysiwyg_text)),
    READING(213, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading)),
    EXPERIMENT_AND_INQUIRY(214, AppContextUtil.getString(R.string.ele_exp_wq_question_type_experiment_inquiry)),
    TABLE_QUESTION(215, AppContextUtil.getString(R.string.ele_exp_wq_question_type_table)),
    MULTI_GAP_FILLING(216, AppContextUtil.getString(R.string.ele_exp_wq_question_type_multi_gap_filling)),
    TEXT_CHOICE(217, AppContextUtil.getString(R.string.ele_exp_wq_question_type_text_choice)),
    COMPREHENSIVE_LEARNING(218, AppContextUtil.getString(R.string.ele_exp_wq_question_type_comprehensive_learning)),
    APPLICATION(219, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application)),
    CALCULATION(220, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation)),
    EXPLAIN(221, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain)),
    READING_COMPREHENSION(222, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension)),
    PROOF(223, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof)),
    INFERENCE(224, AppContextUtil.getString(R.string.ele_exp_wq_question_type_inference)),
    VOTE(225, AppContextUtil.getString(R.string.ele_exp_wq_question_type_vote)),
    /**
     * The _BASE types at 226 to 231 each have a _V2 twin at 436 to 441, in the same order, with
     * its own code and label resource.
     */
    APPLICATION_BASE(226, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application_base)),
    PROOF_BASE(227, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof_base)),
    CALCULATION_BASE(228, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation_base)),
    EXPLAIN_BASE(229, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain_base)),
    READING_BASE(230, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_base)),
    READING_COMPREHENSION_BASE(231, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension_base)),
    SUBJECTIVE_BASE(232, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite_base)),
    SUBJECTIVE_DIRECTIVE(233, AppContextUtil.getString(R.string.ele_exp_wq_question_type_subjectivite_directive)),
    /**
     * 234 is the last code in the 201 band, so fromCode maps 235 to 400 to UNKNOW.
     */
    NEW_COMPOSITE_QUESTION(234, AppContextUtil.getString(R.string.ele_exp_wq_question_type_new_composite)),
    /**
     * 游戏类题型
     */
    LINKUP(401, AppContextUtil.getString(R.string.ele_exp_wq_question_type_linkup)),
    ND_ORDER(402, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_order)),
    ND_TABLE(403, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_table)),
    H5_GAME(404, AppContextUtil.getString(R.string.ele_exp_wq_question_type_h5_game)),
    NATIVE_GAME(405, AppContextUtil.getString(R.string.ele_exp_wq_question_type_native_game)),
    ND_WORDPUZZLE(406, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_wordpuzzle)),
    ND_MEMORYCARD(407, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_memorycard)),
    ND_COUNT(408, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_count)),
    ND_COMPARE(409, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_compare)),
    ND_GUESSWORD(410, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_guessword)),
    ND_MAGICBOX(411, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_magicbox)),
    ND_MULTIPLICATION(412, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_multiplication)),
    ND_CHEMICALEQUATION(413, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chemicalequation)),
    ND_TEXTCHOOSE(414, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_textchoose)),
    ND_CATEGORY(415, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_category)),
    ND_FRACTION(416, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_fraction)),
    ND_LABLE(417, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_lable)),
    ND_POINTLINE(418, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_pointline)),
    ND_LOGIC(419, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_logic)),
    ND_BINGO(420, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_bingo)),
    ND_CHOOSEWORD(421, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chooseword)),
    ND_CROSSWORD(422, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_crossword)),
    ND_SEQUENCEFILL(423, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sequencefill)),
    ND_IMAGEMARK(424, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_imagemark)),
    ND_HIGHLIGHTMARK(425, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_highlightmark)),
    ND_PROBABILITYCARD(426, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_probability_card)),
    ND_CATCHBALL(427, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_catch_ball)),
    ND_SPEECHEVALUATING(428, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_speech_evaluating)),
    ND_BALANCE(429, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_balance)),
    ND_PLANTING(430, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_planting)),
    ND_CLOCK(431, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_clock)),
    ND_LEGO(432, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_lego)),
    ND_SENTENCE_EVALUATING(433, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sentence_evaluating)),
    /**
     * A separate constant from ND_SENTENCE_EVALUATING at 433, with its own code and label
     * resource.
     */
    ND_SENTENCE_EVALUAT(434, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_sentence_evaluat)),
    ND_GRAPHICSCUTTING(435, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_graphic_scutting)),
    APPLICATION_BASE_V2(436, AppContextUtil.getString(R.string.ele_exp_wq_question_type_application_base_v2)),
    PROOF_BASE_V2(437, AppContextUtil.getString(R.string.ele_exp_wq_question_type_proof_base_v2)),
    CALCULATION_BASE_V2(438, AppContextUtil.getString(R.string.ele_exp_wq_question_type_calculation_base_v2)),
    EXPLAIN_BASE_V2(439, AppContextUtil.getString(R.string.ele_exp_wq_question_type_explain_base_v2)),
    READING_BASE_V2(440, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_base_v2)),
    READING_COMPREHENSION_BASE_V2(441, AppContextUtil.getString(R.string.ele_exp_wq_question_type_reading_comprehension_base_v2)),
    ND_PUZZLE(442, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_puzzle)),
    ND_SECTION_EVALUATING(443, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_section_evaluating)),
    ND_ABACUS(444, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_abacus)),
    /**
     * Kept apart from HANDWRITE_QUESTION at 210, with its own code and label resource; fromCode
     * returns whichever one matches the number given.
     */
    ND_HANDWRITE_QUESTION(445, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_handwrite)),
    COMIC_DIALOGUE(446, AppContextUtil.getString(R.string.ele_exp_wq_question_type_comic_dialogue)),
    ND_MATHAXIS(447, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mathaxis)),
    ND_COUNTER(448, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_counter)),
    ND_MAKEWORD(449, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_makeword)),
    ND_MARK_POINT(450, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mark_point)),
    ND_SPELLPOEM(451, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_spell_poem)),
    ND_INTERVAL_PROBLEM(452, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_interval_problem)),
    ND_MINDJET(453, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_mindjet)),
    ND_OPEN_SHAPE_TOOL(454, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_open_shape_tool)),
    /**
     * The last constant ends with a semicolon, so a new type must be added before it; its code
     * must not repeat an existing one, because fromCode returns the first match in declaration
     * order.
     */
    ND_CHINESE_CHARACTER_DICTATION(455, AppContextUtil.getString(R.string.ele_exp_wq_question_type_nd_chinese_character_dictation));

    /**
     * Set only by the constructor; fromCode compares against it directly.
     */
    private int code;
    private String name;

    QuestionType(int code, String name) {
        this.code = code;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the declared code; since no two constants share one, fromCode(type.getCode()) gives
     * back the same constant for each type.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the text fetched when the enum initialized; resources are not read again, so a later
     * locale change does not show here.
     */
    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order, which builds a new array on each call, and returns the
     * first constant whose code matches; for example fromCode(203) gives JUDGMENT and fromCode(30)
     * gives CLOUD_JUDGMENT, two constants that share one label.
     */
    public static QuestionType fromCode(int code) {
        for (QuestionType type : QuestionType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Reached for any code outside the declared set, for example 0, 100 or 456.
        return QuestionType.UNKNOW;
    }

}
