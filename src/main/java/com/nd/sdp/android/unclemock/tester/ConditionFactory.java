/*
 * Turns a condition string into a BaseCondition. getCondition first looks for a registered
 * comparison operator in the text and builds the class registered for it from the two operands.
 * Failing that, it expands a TextUtils.isEmpty( check into two operator conditions through
 * recursive calls, then tries an instanceof split, and otherwise wraps the whole text in a
 * Judgement.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.CombinedAndCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.CombinedOrCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.Equal;
import com.nd.sdp.android.unclemock.tester.bean.condition.InstanceOf;
import com.nd.sdp.android.unclemock.tester.bean.condition.Judgement;
import com.nd.sdp.android.unclemock.tester.bean.condition.Less;
import com.nd.sdp.android.unclemock.tester.bean.condition.More;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotEqual;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotLess;
import com.nd.sdp.android.unclemock.tester.bean.condition.NotMore;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

public class ConditionFactory extends BaseFactory<String, Class<? extends BaseCondition>> {

    /**
     * Created when the class loads, so the operator table is filled before getInstance first
     * returns.
     */
    private static ConditionFactory mInstance = new ConditionFactory();

    public static ConditionFactory getInstance() {
        return ConditionFactory.mInstance;
    }

    private ConditionFactory() {
        register(">=", NotLess.class);
        register(">", More.class);
        register("<=", NotMore.class);
        register("<", Less.class);
        register("!=", NotEqual.class);
        register("==", Equal.class);
        register("=", Equal.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseCondition getCondition(TestInfo testInfo, String condition) {
        // Operators are matched by substring, and "=" also occurs inside ">=", "<=", "!=" and
        // "==", so which one is used depends on which key the iteration over mMap meets first.
        for (String op : mMap.keySet()) {
            if (!condition.contains(op)) {
                continue;
            }

            // split drops trailing empty strings, so "a >" yields one part and fails the check
            // below. Operands keep their spaces, e.g. "a != null" gives "a " and " null".
            String[] conditions = condition.trim().split(op);
            int length = conditions.length;


            if (length != 2) {
                throw new UncleTestError("无法识别的判断语句：%s", condition);
            }

            Object[] params = new Object[length+1];
            params[0] = testInfo;


            // "UNCLE_MOCK_SPACE" is a placeholder for an empty string operand
            for (int i=1; i<length+1; i++) {
                params[i] = conditions[i-1];
                // This is an exact match. The text built for TextUtils.isEmpty puts no space after
                // the operator, so "x !=UNCLE_MOCK_SPACE" splits into "x " and exactly
                // "UNCLE_MOCK_SPACE".
                if (params[i].equals("UNCLE_MOCK_SPACE")) {
                    params[i] = "";
                }
            }

            BaseCondition result = ClassTools.newInstance(mMap.get(op), params);

            // The stored text shows the placeholder as a quoted empty string, e.g. x != "".
            result.setCondition(condition.replace("UNCLE_MOCK_SPACE", " \"\""));

            result.setMatchOp(op);

            return result;
        }

        // This is reached only when no registered operator occurs in the text, since the loop
        // above returns or throws on the first one found. "!TextUtils.isEmpty(x)" becomes x !=
        // null AND x != "", and the plain form becomes x = null OR x = "".
        if (condition.contains("TextUtils.isEmpty(")) {
            String param = StringTools.getParam(condition);

            if (condition.startsWith("!")) {
                String nullCondition = param + " != null";
                String nullSpaceCondition = param + " !=" + "UNCLE_MOCK_SPACE";

                BaseCondition nullConditionObject = getCondition(testInfo, nullCondition);
                BaseCondition nullSpaceConditionObject = getCondition(testInfo, nullSpaceCondition);

                return new CombinedAndCondition(nullConditionObject, nullSpaceConditionObject);
            } else {
                String nullCondition = param + " = null";
                String nullSpaceCondition = param + " =" + "UNCLE_MOCK_SPACE";

                BaseCondition nullConditionObject = getCondition(testInfo, nullCondition);
                BaseCondition nullSpaceConditionObject = getCondition(testInfo, nullSpaceCondition);

                return new CombinedOrCondition(nullConditionObject, nullSpaceConditionObject);
            }
        }

        if (condition.contains("instanceof")) {
            String[] strings = StringTools.keepNew(condition).split("instanceof");
            if (strings.length != 2) {
                throw new UncleTestError("无法识别的判断语句：%s", condition);
            }
            InstanceOf instanceOf = new InstanceOf(testInfo, strings[0], strings[1]);
            instanceOf.setCondition(condition);
            return instanceOf;
        }

        // Text with no operator, isEmpty call or instanceof falls back to a Judgement on the whole
        // string.
        return new Judgement(testInfo, condition);
    }
}
