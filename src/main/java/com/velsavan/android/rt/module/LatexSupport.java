package com.velsavan.android.rt.module;

import android.content.Context;

/**
 * Whether LaTeX formulas can be drawn (the JLaTeXMath renderer is on the class path), and how
 * formula images are addressed ("latex://" sources).
 */
public final class LatexSupport {
    private static final String RENDERER_CLASS = "org.scilab.forge.jlatexmath.android.core.TeXFormula";
    private static final String LATEX_SCHEME = "latex://";

    public static final boolean HAS_SUPPORT = hasRenderer();

    private static volatile Context sContext;

    private LatexSupport() {
    }

    private static boolean hasRenderer() {
        try {
            Class.forName(RENDERER_CLASS, false, LatexSupport.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }

    /**
     * Keeps the application context for the renderer; safe to call more than once.
     */
    public static void init(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Whether an image source is a formula made by the latex tag.
     */
    public static boolean checkLatexUrl(String source) {
        return source != null && source.startsWith(LATEX_SCHEME);
    }
}
