/*
 * Base for annotation-driven test cases. decode fills the case from annotation T, and doTest
 * drives prepare, invoke and check against the shared TestInfo. Verify cases and an optional
 * assign value are prepared before invoke and asserted in check, which then resets the TestInfo,
 * so a further run must prepare again. Depth only controls the indentation of log lines.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfAssign;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class TestCase<T> {

    TestInfo mTestInfo;

    List<VerifyCase> mVerifyCases = new ArrayList<>();

    ValueOfAssign mAssign;
    private int mDepth = 0;
    /**
     * Return value of the last invoke, read by subclasses as the actual result.
     */
    Object mActualValue;

    public TestCase(TestInfo testInfo) {
        this.mTestInfo = testInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void decode(T from);

    public abstract void doTest();

    void prepare() {
        //初始化所有的Verify的出参
        for (VerifyCase vc : mVerifyCases) { //准备mock
            vc.prepare();
        }
        if (mAssign != null) {
            mAssign.prepareReturn(mTestInfo);
        }
    }

    public void setTestInfo(TestInfo testInfo) {
        mTestInfo = testInfo;
    }

    /**
     * An empty array becomes the empty string; otherwise the entries are joined with commas and
     * split again below.
     */
    void decodeVerifies(String[] simpleVerifies, Verify[] verifies) {
        decodeVerifies(simpleVerifies.length == 0 ? "" : String.join(",", simpleVerifies), verifies);
    }

    /**
     * Non-empty simple verify text takes precedence; the full Verify annotations are decoded only
     * when it is empty.
     */
    void decodeVerifies(String simpleVerifies, Verify[] verifies) {
        //解析校验项
        if (!MockUtils.isEmpty(simpleVerifies)) {
            List<String> sVerifies = StringTools.splitString(simpleVerifies, ",");
            for (String sVerify : sVerifies) {
                VerifyCase vc = new VerifyCase(mTestInfo);
                vc.decodeSimple(sVerify);
                mVerifyCases.add(vc);
            }
        } else { //添加子用例
            addSubCase(verifies);
        }
    }


    void addSubCase(Verify[] verifies) {
        if (verifies.length > 0) {
            for (Verify verify : verifies) {
                VerifyCase vc = new VerifyCase(mTestInfo);
                vc.decode(verify);
                // Sub-cases sit one level deeper than this case, so their log lines are indented
                // further.
                vc.setDepth(mDepth + 1);
                mVerifyCases.add(vc);
            }
        }
    }

    void decodeAssign(String assign) {
        if (!MockUtils.isEmpty(assign)) {
            mAssign = new ValueOfAssign(assign, mTestInfo);
        }
    }


    void setDepth(int depth) {
        mDepth = depth;
    }

    /**
     * Two spaces per depth level; for example, depth 2 gives four spaces.
     */
    String getBlank() {
        String blank = "";
        for (int i = 0; i < mDepth; i++) {
            blank += "  ";
        }
        return blank;
    }

    void check() {
        for (VerifyCase vc : mVerifyCases) {  //检查所有的Verify
            vc.check();
        }
        if (mAssign != null) {
            mAssign.assertVerify(mTestInfo);
        }

        mTestInfo.reset();

    }


    void invoke() {
        // The invocation list is cleared first, so verify cases see only the calls made by this
        // invoke.
        mTestInfo.clearInvocationList();
        mActualValue = mTestInfo.invoke();
    }
}
