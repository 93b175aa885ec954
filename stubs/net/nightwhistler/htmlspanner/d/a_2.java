// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner.d;

/**
 * The style in effect for a tag (read from its style attribute): text color, or null when unset.
 */
public class a_2 {

    private final Integer color;

    public a_2() {
        this(null);
    }

    public a_2(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
