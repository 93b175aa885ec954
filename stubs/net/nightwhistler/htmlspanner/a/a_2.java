// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner.a;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

/**
 * Colors of the style sheet.
 */
public final class a_2 {

    private a_2() {
    }

    /** The color value of a CSS color text; transparent when it cannot be read. */
    public static int a(String cssColor) {
        Integer color = CSSCompiler.parseCSSColor(cssColor);
        return color == null ? 0 : color;
    }
}
