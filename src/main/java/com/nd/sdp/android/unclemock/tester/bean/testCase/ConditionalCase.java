/*
 * Base for the if, else-if and else branch cases. It holds the branch's condition, its expected
 * return value or values, its expected exception and a completion flag copied from the condition.
 * Subclasses fill these through decodeReturnValue and decodeCondition, and ReturnCase reads the
 * return value, condition text and exception while running each branch.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.NONE;
import com.nd.sdp.android.unclemock.tester.bean.condition.AndCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.OrCondition;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @if, @ElseIf, @Else 版里面包含的元素
 *
 * @param <T> If, ElseIf, Else
 */
public abstract class ConditionalCase<T> extends TestCase<T> {
    protected BaseValueOf mReturnValue;
    protected ArrayList<BaseValueOf> mReturnValues;
    protected BaseCondition mCondition;

    protected boolean mAllConditionTested;
    Class mException;

    public ConditionalCase(TestInfo testInfo) {
        super(testInfo);
        mReturnValues = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    List<VerifyCase> getVerifyCases() {
        return mVerifyCases;
    }

    public BaseValueOf getReturnValue() {
        return mReturnValue;
    }

    /**
     * A comma-separated list with two or more entries fills only mReturnValues and leaves
     * mReturnValue null. A single entry sets both, and an unknown value is typed from the tested
     * method's return type. A null decode adds nothing.
     */
    void decodeReturnValue(String returnValues) {
        List<String> vs = StringTools.splitString(returnValues, ",");
        if (vs.size() > 1) {
            for(String value : vs) {
                BaseValueOf valueOf = BaseValueOf.decode(value, mTestInfo);
                mReturnValues.add(valueOf);
            }
        } else {
            mReturnValue = BaseValueOf.decode(returnValues, mTestInfo);
            if (mReturnValue != null) {
                if (mReturnValue instanceof ValueOfUnknown) {
                    ((ValueOfUnknown)mReturnValue).setFromClass(mTestInfo.getReturnType());
                }
                mReturnValues.add(mReturnValue);
            }
        }
    }

    /**
     * Any "||" selects OrCondition, which itself rejects a mix with "&&"; otherwise AndCondition
     * parses the text.
     */
    void decodeCondition(String condition, boolean isMatchAllCase) {
        if (!condition.contains("||")) {
            mCondition = new AndCondition(mTestInfo, condition, isMatchAllCase);
        } else {
            mCondition = new OrCondition(mTestInfo, condition, isMatchAllCase);
        }
    }

    public String getCondition() {
        return mCondition.getCondition(true);
    }

    public ArrayList<BaseValueOf> getReturnValues() {
        return mReturnValues;
    }

    boolean allCaseTested() {
        return mAllConditionTested;
    }

    /**
     * NONE.class is the annotation's marker for no expected exception and is reported as null.
     */
    public Class getException() {
        return mException == NONE.class ? null : mException;
    }
}
