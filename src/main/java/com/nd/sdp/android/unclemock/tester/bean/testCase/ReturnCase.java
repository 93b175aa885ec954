/*
 * Tests a method's return value as declared by @Return, either once directly or once per condition
 * case across the optional if, else-if and else branches. decode reads the expected value and the
 * branch cases, and when no top-level value is given it checks that every branch has one. doTest
 * then repeats prepare, invoke and check; mCurrentReturnValue and mConditionalCase name the
 * expected value and the branch of the current run. check compares the result, or for an
 * Observable the data a mock subscriber receives, and then delegates to the branch check and the
 * base check.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleSubscriber;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;

import org.junit.Assert;

import rx.Observable;

public class ReturnCase extends TopCase<Return> {

    public ReturnCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BaseValueOf mReturnValue;
    private BaseValueOf mCurrentReturnValue;

    private boolean mNeedTestInnerObservable;

    @Override
    public void decode(Return aReturn) {
        // A void method has nothing to compare, so @Return is refused for it.
        if (mTestInfo instanceof TestMethodInfo
                && ((TestMethodInfo)mTestInfo).isVoid()) {
            throw new UncleTestError("void方法不能使用@Return注解");
        }
        mNeedTestInnerObservable = aReturn.isNeedTestInnerObservable();

        String value = aReturn.value();
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        if (mReturnValue instanceof ValueOfUnknown) {
            ((ValueOfUnknown)mReturnValue).setFromClass(mTestInfo.getReturnType());
        }

        If anIf = aReturn.IF();
        ElseIf elseIf = aReturn.ELSE_IF();
        Else anElse = aReturn.ELSE();
        // decodeIfElse runs before checkReturnValue, which reads the branch cases.
        decodeIfElse(anIf, elseIf, anElse);

        checkReturnValue();

        decodeVerifies(aReturn.simpleVerifies(), aReturn.verifies());

        decodeAssign(aReturn.assign());
    }

    private void checkReturnValue() {
        if (mReturnValue == null) {
            checkConditionalCase(mElseCase);
            checkConditionalCase(mElseIfCase);
            BaseValueOf returnValue = checkConditionalCase(mIfCase);
            if (returnValue == null) {
                throw new UncleTestError("@Return注解必须有返回值");
            }
        }
    }

    private BaseValueOf checkConditionalCase(ConditionalCase conditionalCase) {
        BaseValueOf returnValue = null;
        if (conditionalCase != null) {
            returnValue = conditionalCase.getReturnValue();
            if (returnValue == null) {
                // The annotation name comes from the subclass's generic superclass; for example,
                // ElseCase extends ConditionalCase<Else> gives "Else".
                ParameterizedType type = (ParameterizedType) conditionalCase.getClass().getGenericSuperclass();
                String name = ((Class)type.getActualTypeArguments()[0]).getSimpleName();
                throw new UncleTestError("@Return注解必须有返回值:@%s未指定返回值", name);
            }
        }
        return returnValue;
    }

    @Override
    void prepare() {
        mReturnValue.prepareReturn(mTestInfo);

        super.prepare();
    }

    /**
     * When a top-level value is present, it stays the expected value for every branch; otherwise
     * the branch's own value is used. The branch condition is prepared before the return value,
     * and the branch's completion flag is read afterwards.
     */
    private boolean prepareConditional(ConditionalCase conditionalCase) {
        mConditionalCase = conditionalCase;
        if (mReturnValue == null) {
            mCurrentReturnValue = conditionalCase.getReturnValue();
        }

        conditionalCase.prepare();
        mCurrentReturnValue.prepareReturn(mTestInfo);
        super.prepare();

        return conditionalCase.allCaseTested();
    }

    @Override
    public void doTest() {
        if (mIfCase != null) {
            mCurrentReturnValue = mReturnValue;
            testAllCase(mIfCase);

            // The else-if runs only with the if condition forced to fail.
            if (mElseIfCase != null) {
                mIfCase.prepareUnMatch();
                testAllCase(mElseIfCase);
            }

            // The else branch's prepare makes its predecessor's shared condition fail.
            if (mElseCase != null) {
                testAllCase(mElseCase);
            }
        } else {

            mCurrentReturnValue = mReturnValue;
            prepare();

            invoke();
            System.out.println("正常输入");
            check();

            // When makeDefault returns true, the method runs again with the return value's
            // statement set to "null", which exercises its null handling.
            if (mReturnValue.makeDefault(mTestInfo)) {
                System.out.println("输入条件：" + mReturnValue.getStatement());
                mReturnValue.setStatement("null");
                invoke();
                check();
            }
        }
    }

    /**
     * Recurses once per case, so every condition case gets its own invoke and check until the
     * branch reports all cases tested.
     */
    private void testAllCase(ConditionalCase conditionalCase) {
        boolean allCaseTested = prepareConditional(conditionalCase);

        invoke();
        check();

        if (!allCaseTested) {
            testAllCase(conditionalCase);
        }
    }

    @Override
    void check() {
        // For Observable methods with inner testing enabled, an expected exception ends the check
        // early. Otherwise the subscriber must complete, and its data must equal the expected
        // value.
        if (mTestInfo instanceof TestMethodInfo
                && ((TestMethodInfo)mTestInfo).isObservable()
                && mNeedTestInnerObservable) {
            if (checkException()) {
                return;
            }
            Observable observable = (Observable) mActualValue;

            try {
                Object expectValue = mCurrentReturnValue.getReturnValue();
                UncleSubscriber subscriber = UncleMock.mockSubscriber(observable);
                Assert.assertTrue(subscriber.isCompleted());
                Tools.assertEqual(expectValue, subscriber.getData());

                if (mConditionalCase != null) {
                    mConditionalCase.check();
                }

                super.check();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            Object expectValue = mCurrentReturnValue.getReturnValue();

            String methodCall = mTestInfo.getTargetClass().getSimpleName()
                    + "."
                    + mTestInfo.getMethodCall();
            if (mConditionalCase != null) {
                System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));
            }

            // A NullPointerException as the result triggers a message reporting that the method
            // did not null-check the value and suggesting @NeverNull, and the test then fails.
            if (mActualValue != null && mActualValue instanceof NullPointerException) {
                System.out.println(String.format("    %s未对%s进行判空，如果该变量不可能为空，请为该方法添加注解@NeverNull(\"%s\")",
                        methodCall, mCurrentReturnValue.getName(), mCurrentReturnValue.getName()));
                throw new UncleTestError("null验证失败");
            }

            Tools.assertEqual(expectValue, mActualValue);
            System.out.println(String.format("    %s = %s", methodCall, mCurrentReturnValue.getStatement()));

            if (mConditionalCase != null) {
                mConditionalCase.check();
            }

            super.check();
        }
    }

    /**
     * Returns true only when the current branch declares an exception, after confirming the result
     * is an instance of it. Otherwise it runs the branch's own check and returns false.
     */
    private boolean checkException() {
        boolean result = false;
        if (mConditionalCase != null) {
            System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));

            Class exception = mConditionalCase.getException();
            if (exception != null) {
                result = true;
                // A wrong or missing exception prints a failure and fails the test.
                if (exception.isInstance(mActualValue)) {
                    System.out.println(String.format("    抛出异常：" + exception.getSimpleName() + ".class测试通过"));
                } else {
                    System.out.println(String.format("    未抛出异常：" + exception.getSimpleName() + ".class，测试失败"));
                    throw new UncleTestError("未抛出异常：" + exception.getSimpleName() + ".class");
                }
            } else {
                mConditionalCase.check();
            }
        }
        return result;
    }
}
