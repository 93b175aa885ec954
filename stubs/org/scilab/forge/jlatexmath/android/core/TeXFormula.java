// Stand-in for the Android port of JLaTeXMath, not the original library: it turns a formula into
// one line of plain text (Greek letters and common operators as Unicode, \frac as a/b, ^ and _
// kept) and draws that text into a Bitmap.
package org.scilab.forge.jlatexmath.android.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class TeXFormula {

    private static final Map<String, String> SYMBOLS = new HashMap<>();

    static {
        String[][] pairs = {
                {"alpha", "\u03b1"}, {"beta", "\u03b2"}, {"gamma", "\u03b3"}, {"delta", "\u03b4"},
                {"epsilon", "\u03b5"}, {"zeta", "\u03b6"}, {"eta", "\u03b7"}, {"theta", "\u03b8"},
                {"iota", "\u03b9"}, {"kappa", "\u03ba"}, {"lambda", "\u03bb"}, {"mu", "\u03bc"},
                {"nu", "\u03bd"}, {"xi", "\u03be"}, {"pi", "\u03c0"}, {"rho", "\u03c1"},
                {"sigma", "\u03c3"}, {"tau", "\u03c4"}, {"upsilon", "\u03c5"}, {"phi", "\u03c6"},
                {"chi", "\u03c7"}, {"psi", "\u03c8"}, {"omega", "\u03c9"}, {"Gamma", "\u0393"},
                {"Delta", "\u0394"}, {"Theta", "\u0398"}, {"Lambda", "\u039b"}, {"Pi", "\u03a0"},
                {"Sigma", "\u03a3"}, {"Phi", "\u03a6"}, {"Psi", "\u03a8"}, {"Omega", "\u03a9"},
                {"times", "\u00d7"}, {"div", "\u00f7"}, {"pm", "\u00b1"}, {"cdot", "\u00b7"},
                {"leq", "\u2264"}, {"le", "\u2264"}, {"geq", "\u2265"}, {"ge", "\u2265"},
                {"neq", "\u2260"}, {"ne", "\u2260"}, {"approx", "\u2248"}, {"infty", "\u221e"},
                {"sum", "\u2211"}, {"prod", "\u220f"}, {"int", "\u222b"}, {"partial", "\u2202"},
                {"sqrt", "\u221a"}, {"in", "\u2208"}, {"notin", "\u2209"}, {"cup", "\u222a"},
                {"cap", "\u2229"}, {"subset", "\u2282"}, {"supset", "\u2283"}, {"forall", "\u2200"},
                {"exists", "\u2203"}, {"rightarrow", "\u2192"}, {"to", "\u2192"},
                {"leftarrow", "\u2190"}, {"Rightarrow", "\u21d2"}, {"angle", "\u2220"},
                {"degree", "\u00b0"}, {"circ", "\u00b0"}, {"perp", "\u22a5"}, {"parallel", "\u2225"},
                {"because", "\u2235"}, {"therefore", "\u2234"}, {"cdots", "\u22ef"}, {"ldots", "\u2026"},
                {"left", ""}, {"right", ""}, {"quad", "  "}, {"qquad", "    "}, {",", " "}, {";", " "},
                {"{", "{"}, {"}", "}"}, {"%", "%"}, {"$", "$"}, {"\\", " "}
        };
        for (String[] pair : pairs) {
            SYMBOLS.put(pair[0], pair[1]);
        }
    }

    private final String mText;

    private TeXFormula(String text) {
        mText = text;
    }

    /**
     * Parses as much of the formula as it can; null only for a null source.
     */
    public static TeXFormula getPartialTeXFormula(String formula) {
        if (formula == null) {
            return null;
        }
        return new TeXFormula(convert(formula).trim());
    }

    public boolean isEmpty() {
        return mText.length() == 0;
    }

    /**
     * Draws the formula with the given text size in dp and colours; bg 0 leaves it transparent.
     */
    public Bitmap createBufferedImage(int style, float size, int fg, int bg) {
        // The style argument is never read, whereas JLaTeXMath uses it to choose display, text or
        // script layout; the bitmap is one text line as high as the font's ascent plus descent.
        float density = DisplayMetrics.DENSITY_DEVICE_STABLE / 160f;
        if (density <= 0) {
            density = 1f;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fg);
        paint.setTextSize(size * density);
        String text = mText.length() == 0 ? " " : mText;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bg != 0) {
            canvas.drawColor(bg);
        }
        canvas.drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    @Override
    public String toString() {
        return mText;
    }

    private static String convert(String src) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        int n = src.length();
        while (i < n) {
            char c = src.charAt(i);
            if (c == '\\') {
                int j = i + 1;
                if (j < n && !Character.isLetter(src.charAt(j))) {
                    String sym = SYMBOLS.get(String.valueOf(src.charAt(j)));
                    out.append(sym != null ? sym : String.valueOf(src.charAt(j)));
                    i = j + 1;
                    continue;
                }
                while (j < n && Character.isLetter(src.charAt(j))) {
                    j++;
                }
                String name = src.substring(i + 1, j);
                if ("frac".equals(name) || "dfrac".equals(name) || "tfrac".equals(name)) {
                    int[] end = new int[1];
                    String num = group(src, j, end);
                    String den = group(src, end[0], end);
                    // Unlike JLaTeXMath's stacked fraction, both parts stay on one line, and each
                    // part longer than one character is put in parentheses: \frac{a+b}{2} gives
                    // (a+b)/2.
                    out.append(wrap(convert(num))).append('/').append(wrap(convert(den)));
                    i = end[0];
                    continue;
                }
                if ("sqrt".equals(name)) {
                    int[] end = new int[1];
                    String arg = group(src, j, end);
                    // JLaTeXMath draws a radical sign over the whole argument; here a root sign is
                    // placed before it: \sqrt{x+1} gives √(x+1), and \sqrt x gives √x.
                    out.append('\u221a').append(wrap(convert(arg)));
                    i = end[0];
                    continue;
                }
                String sym = SYMBOLS.get(name);
                out.append(sym != null ? sym : name);
                i = j;
            } else if (c == '{' || c == '}') {
                // Braces only group in TeX and are not drawn there either, but dropping them here
                // loses the grouping: x^{10} becomes x^10, with the exponent on the baseline
                // instead of raised.
                i++;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Reads one argument at from: a braced group or a single character; end[0] gets the index
     * after it.
     */
    private static String group(String src, int from, int[] end) {
        int i = from;
        while (i < src.length() && src.charAt(i) == ' ') {
            i++;
        }
        if (i >= src.length()) {
            end[0] = i;
            return "";
        }
        if (src.charAt(i) != '{') {
            end[0] = i + 1;
            return String.valueOf(src.charAt(i));
        }
        int depth = 0;
        for (int j = i; j < src.length(); j++) {
            char c = src.charAt(j);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0) {
                    end[0] = j + 1;
                    return src.substring(i + 1, j);
                }
            }
        }
        end[0] = src.length();
        return src.substring(i + 1);
    }

    private static String wrap(String s) {
        return s.length() > 1 ? "(" + s + ")" : s;
    }
}
