/*
 * Provides string helpers for parsing test expressions. splitString checks the parentheses with
 * characterCount and checkNest, then splits on a separator only where the text to its left is
 * balanced, and recurses on the rest. getAllMatchCase and getCaseDetail together enumerate every
 * true/false combination for a number of flags.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools {
    public StringTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives the number of characters removed. For a one-character needle this is the occurrence
     * count, so "f(a)(b" with "(" gives 2, but a two-character needle counts twice per hit. Empty
     * inputs give 0.
     */
    public static int characterCount(String body, String character) {
        int cha = 0;
        if (!MockUtils.isEmpty(body) && !MockUtils.isEmpty(character)) {
            int oldChar = body.length();
            cha = oldChar - body.replace(character, "").length();
        }
        return cha;
    }

    /**
     * Lists all 2^count combinations as zero-padded binary strings: count 2 gives "00", "01",
     * "10", "11". The binary text is read as a decimal int for padding, so count must stay at 10
     * or less to fit in an int.
     */
    public static String[] getAllMatchCase(int count) {
        int caseCount = (int) Math.pow(2, count);
        String[] cases = new String[caseCount];
        for (int i = 0; i < caseCount; i++) {
            String sb;
            String binary = Integer.toBinaryString(i);
            sb = String.format("%0" + count + "d", Integer.parseInt(binary));
            cases[i] = sb;
        }
        return cases;
    }

    /**
     * Turns such a string into flags, with '1' meaning true: "10" gives {true, false}.
     */
    public static boolean[] getCaseDetail(String s) {
        int length = s.length();
        boolean[] result = new boolean[length];
        for (int i = 0; i < length; i++) {
            result[i] = s.substring(i, i + 1).equals("1");
        }
        return result;
    }

    /**
     * Takes the text between the first "(" and the last ")": "f(a,b)" gives "a,b", while "f()" or
     * text without "(" gives null.
     */
    public static String getParam(String body) {
        String param = null;
        int start = body.indexOf("(");
        if (start >= 0) {
            int end = body.lastIndexOf(")");
            if (start + 1 != end) {
                param = body.substring(start + 1, end);
            }
        }
        return param;
    }

    public static List<String> splitString(String body, String character) {
        int leftCount = characterCount(body, "(");
        int rightCount = characterCount(body, ")");
        if (leftCount != rightCount) {
            throw new UncleTestError("表达式异常：“(”与“)”的数量不匹配：" + body);
        }

        // check double bracket
        if (body.contains("((")) {
            throw new UncleTestError("表达式异常：非法的双括号-" + body.replace("((", "\"((\""));
        }

        // check nest
        checkNest(body);

        List<String> result = new ArrayList<>();
        int index = body.indexOf(character);

        String regex = character;
        if (character.equals(".")) {
            regex = "\\" + character;
        }
        // With no separator, body stays whole; with no parentheses, String.split does the work and
        // drops trailing empty pieces.
        if (index < 0) {
            result.add(body);
        } else if (leftCount == 0) {
            List<String> erase = new ArrayList<>();
            Collections.addAll(erase, body.split(regex));
            result.addAll(erase);
        } else {
            // Moves index from separator to separator until the left part is balanced. For
            // "a(b.c).d" on ".", the dot at 3 leaves "a(b" open, and the next dot lands at 6, so
            // "a(b.c)" is kept and "d" is split recursively. With no balanced split point, the
            // whole body is added.
            while (index > 0) {
                String left = body.substring(0, index);
                leftCount = characterCount(left, "(");
                rightCount = characterCount(left, ")");
                if (leftCount == rightCount) {
                    result.add(left);
                    String right = body.substring(index + 1);
                    List<String> rightStrings = splitString(right, character);
                    result.addAll(rightStrings);
                    break;
                }
                String right = body.substring(index + 1);
                int rightIndex = right.indexOf(character);
                if (rightIndex < 0) {
                    result.add(body);
                    break;
                }
                index = index + rightIndex + 1;
            }
        }

        return result;
    }

    /**
     * Rejects a ")" that comes before its "("; the final level is not checked here because
     * splitString has already compared the counts.
     */
    private static void checkNest(String body) {
        Pattern pattern = Pattern.compile("[\\(\\)]");
        Matcher matcher = pattern.matcher(body);
        int nestLevel = 0;
        while (matcher.find()) {
            if (matcher.group().equals("(")) {
                nestLevel++;
            } else {
                nestLevel--;
            }
            if (nestLevel < 0) {
                throw new UncleTestError("无法识别的表达式:“)”出现在“(”之前");
            }
        }
    }

    /**
     * Parses the value's toString text. A null value also ends in UncleTestError, because its
     * NullPointerException is caught with the rest.
     */
    public static double castValue(Object value) {
        double d;
        try {
            d = Double.parseDouble(value.toString());
        } catch (Exception e) {
            throw new UncleTestError(value + "不是一个数字");
        }

        return d;
    }

    public static boolean isEqual(Object left, Object right) {
        boolean result;
        if (left == null) {
            result = (right == null);
        } else {
            result = left.equals(right);
        }
        return result;
    }

    /**
     * Removes every space while keeping "new " intact: " new Foo( a, b ) " becomes "new Foo(a,b)".
     */
    public static String keepNew(String target) {
        String blank = "UNCLE_MOCK_SPACE";
        return  target.replace("new ", blank).trim().replaceAll(" ", "").replace(blank, "new ");
    }

    public static String concatString(String[] target, String c) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < target.length; i++) {
            String s = target[i];
            if (i == 0) {
                builder.append(s);
            } else {
                builder.append(c).append(s);
            }
        }
        return builder.toString();
    }
}
