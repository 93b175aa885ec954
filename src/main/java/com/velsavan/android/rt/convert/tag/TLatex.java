package com.velsavan.android.rt.convert.tag;

import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.convert.process.ITagProcessor;
import com.velsavan.android.rt.module.LatexSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.scilab.forge.jlatexmath.android.core.TeXFormula;

public class TLatex extends BaseConverter<TLatex.Holder> implements ITagProcessor {

    static final String REGEX_MATCHER_1 = "\\$\\$(.*?)\\$\\$";

    static final String REGEX_MATCHER_2 = "\\$\\{(.*?)\\}\\$";

    static final String LATEX_FORMAT = "<img src=\"latex://%s\"/>";

    static final Pattern PATTERN = Pattern.compile(REGEX_MATCHER_1);

    static final Pattern PATTERN_2 = Pattern.compile(REGEX_MATCHER_2);

    static final Pattern PATTERN_BASE = Pattern.compile("\\$(.*?)\\$");

    public TLatex() {
        super("latex", Holder.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Holder createMarkObject() {
        return new Holder();
    }

    /**
     * Registers this class as the pre-processor only when LaTeX support is present; otherwise the
     * base processor is used and dollar text stays as it is.
     */
    @Override
    public ITagProcessor getTagProcessor() {
        if (!LatexSupport.HAS_SUPPORT){
            return super.getTagProcessor();
        } else {
            return this;
        }
    }

    @Override
    public String onPreProcess(String source) {
        String text = convertOne(source);
        text = convertTwo(text);
        text = convertBase(text);
        return text;
    }

    /**
     * Matches here do not overlap, since find() continues after each match; only a null formula is
     * rejected.
     */
    private String convertTwo(String source) {
        List<TexInfo> infoList = new ArrayList<>();
        Matcher matcher = PATTERN_2.matcher(source);
        while (matcher.find()) {
            String formulaStr = matcher.group(1);
            TeXFormula formula = TeXFormula.getPartialTeXFormula(formulaStr);
            if (formula != null) {
                infoList.add(new TexInfo(formula, matcher.start(), matcher.end()));
            }
        }
        return buildConvertString(source, infoList, 2, 2);
    }

    private String convertOne(String source) {
        int index = 0;
        List<TexInfo> infoList = new ArrayList<>();
        Matcher matcher = PATTERN.matcher(source);
        // A rejected match restarts the search two characters before its end, so its closing $$
        // can open the next match. Every match is at least four characters, so index still moves
        // forward. E.g. "$$$$x$$": if "$$$$" gives an empty formula, the search resumes at index 2
        // and finds "$$x$$".
        while (matcher.find(index)) {
            index = matcher.end();
            String formulaStr = matcher.group(1);
            TeXFormula formula = TeXFormula.getPartialTeXFormula(formulaStr);
            if (formula == null || formula.isEmpty()) {
                index -= 2;
            } else {
                infoList.add(new TexInfo(formula, matcher.start(), matcher.end()));
            }
        }
        return buildConvertString(source, infoList, 2, 2);
    }

    private String convertBase(String source) {
        int index = 0;
        List<TexInfo> infoList = new ArrayList<>();
        Matcher matcher = PATTERN_BASE.matcher(source);
        // Same retry as convertOne with one-character delimiters: the search resumes at the
        // closing $ of a rejected match. A match has at least two characters, so index grows by at
        // least one.
        while (matcher.find(index)) {
            index = matcher.end();
            String formulaStr = matcher.group(1);
            TeXFormula formula = TeXFormula.getPartialTeXFormula(formulaStr);
            if (formula == null || formula.isEmpty()) {
                index -= 1;
            } else {
                infoList.add(new TexInfo(formula, matcher.start(), matcher.end()));
            }
        }
        return buildConvertString(source, infoList, 1, 1);
    }

    /**
     * startOffset and endOffset are the delimiter lengths stripped from each match. E.g. for
     * "$$a+b$$" at 0..7 with offsets 2,2 the formula is substring(2,5) = "a+b". Walking the list
     * from the end keeps the stored offsets of earlier matches valid, because each splice only
     * changes text after them.
     */
    private String buildConvertString(String source, List<TexInfo> infoList, int startOffset, int endOffset) {
        for (int i = infoList.size(); --i >= 0; ) {
            TexInfo info = infoList.get(i);
            String formulaStr = source.substring(info.mStart + startOffset, info.mEnd - endOffset);
            source = source.substring(0, info.mStart) + generateLatex(formulaStr) + source.substring(info.mEnd);
        }
        return source;
    }

    /**
     * The formula text goes verbatim into the src attribute; the image getter checks each source
     * with LatexSupport.checkLatexUrl to pick LatexDrawable.
     */
    private String generateLatex(String name) {
        return String.format(LATEX_FORMAT, name);
    }

    @Override
    public Spanned onSufProcess(Spanned spanned) {
        return spanned;
    }

    private static class TexInfo {
        TeXFormula mFormula;
        int mStart;
        int mEnd;

        public TexInfo(TeXFormula formula, int start, int end) {
            mFormula = formula;
            mStart = start;
            mEnd = end;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Empty holder: this converter keeps no per-tag state.
     */
    static class Holder implements ITagHolder {

        Holder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
