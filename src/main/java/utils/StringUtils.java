package utils;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(CharSequence s) {
        // Only null and length 0 count; a string of spaces is not empty here.
        return s == null || s.length() == 0;
    }

    /**
     * @return true for null, "" or only white space
     */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        // The first char that is not white space ends the scan. An empty sequence falls through to
        // true. Character.isWhitespace does not count a no-break space.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
