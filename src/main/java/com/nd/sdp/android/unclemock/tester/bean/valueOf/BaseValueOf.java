/*
 * Turns a textual expression from a test description, such as a dotted chain of fields,
 * parameters, static classes, constructors and method calls, into a tree of value objects, then
 * stubs those calls with PowerMockito so each returns a chosen or random value. decode builds the
 * root with initValueOf and, for each further dotted segment, either reuses a value cached in
 * TestInfo under the text so far or chains a new ValueOfObject whose pre-call is the previous
 * value. initMethod resolves the reflected method and decodes its arguments into mParamValueInfos.
 * prepareReturn, prepareForCondition and assertVerify all pass those arguments through getParams
 * before stubbing or verifying. The prepared flag makes prepareReturn act once until
 * resetReturnValuePrepared clears it again across the argument tree.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IValueInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mockito.Mockito;
import org.powermock.api.mockito.PowerMockito;

/**
 * mock值基类，被测方法的每一个变量的值都是一个BaseValueof
 */

public abstract class BaseValueOf<T> implements IValueInfo<T> {
    /**
     * Null when the value is a plain reference such as a field, parameter or this rather than a
     * call; prepareReturn and prepareForCondition branch on it.
     */
    protected Method mMethod;
    /**
     * Class the method is looked up on; together with mStatement it also defines equals and
     * hashCode.
     */
    Class mFromClass;
    Object mReturnValue;
    /**
     * One decoded value per call argument, in call order, so index i lines up with
     * mMethod.getParameterTypes()[i] in getParams and prepareList.
     */
    List<BaseValueOf> mParamValueInfos = new ArrayList<>();
    boolean mIsNeedCheckNullInput = true;

    String mName;

    /**
     * Receiver the stub is attached to, filled either from mPreCall's return value or by the
     * subclass's getSpecifiedMockValue.
     */
    Object mSpecifiedMockValue;
    /**
     * Value that produces the receiver in a chain such as a.b().c(); it is prepared before this
     * call is stubbed.
     */
    BaseValueOf mPreCall;

    /**
     * Expected call count for assertVerify; it stays 0 unless set, so verifying without a count
     * expects no calls.
     */
    int mTimes = 0;
    boolean mIsMockable = true;
    boolean mIsDefaultValue = false;
    String mStatement;
    /**
     * Set at the start of prepareReturn and by setReturnValue so later prepareReturn calls return
     * early and keep the existing value.
     */
    boolean mIsReturnValuePrepared = false;
    /**
     * When false, decode keeps this value's own statement text and always chains a new call on top
     * of it instead of calling initMethod on it.
     */
    boolean mIsAlterable = true;
    /**
     * When set, overrides both the type of the random stub value and the result of
     * getReturnValueType.
     */
    Class mActualReturnType;
    private Class mWantedClass;

    public BaseValueOf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class getFromClass() {
        return mFromClass;
    }

    @Override
    public Object getReturnValue() {
        return mReturnValue;
    }

    public Method getMethod() {
        return mMethod;
    }

    /**
     * Only the first call has any effect: once mMethod is set, later calls return at once, so
     * arguments are decoded a single time.
     */
    public void initMethod(String methodName, String paramList, TestInfo info) {
        if (mMethod == null) {
            mParamValueInfos.clear();

            // An empty argument text selects a method of that name taking no parameters.
            if (MockUtils.isEmpty(paramList)) {
                mMethod = MethodTools.getMethodByParamCount(methodName, mFromClass, 0);
            } else {
                // Each comma-separated argument goes through decode, so an argument can itself be
                // a chained call that gets stubbed in turn.
                List<String> paramNames = StringTools.splitString(paramList, ",");
                for (String name : paramNames) {
                    BaseValueOf valueInfo = decode(name, info);
                    mParamValueInfos.add(valueInfo);
                }

                // Overload choice uses the classes of the decoded arguments, which is why the
                // arguments are decoded first.
                mMethod = getMethod(methodName, paramList);

                // 还原方法参数未知变量的类型
                Class<?>[] parameterTypes = mMethod.getParameterTypes();
                // Arguments that could not be identified take the declared type at the same
                // position, e.g. foo(x) resolving to foo(String) gives x the class String.
                for (int i = 0; i < mParamValueInfos.size(); i++) {
                    IValueInfo valueInfo = mParamValueInfos.get(i);
                    if (valueInfo instanceof ValueOfUnknown) {
                        ((ValueOfUnknown) valueInfo).mFromClass = parameterTypes[i];
                    }
                }
            }

            // 如果是final方法，提前加入需要PrepareForTest的类
            if (Modifier.isFinal(mMethod.getModifiers())) {
                MockUtils.checkPrepare(mFromClass);
            }
        }
    }

    public void setPreCall(BaseValueOf preCall) {
        mPreCall = preCall;
    }

    /**
     * Candidates are methods with the given name and argument count; a single candidate is
     * returned without type checks, otherwise the first whose every parameter accepts the
     * argument's class wins.
     */
    private Method getMethod(String methodName, String paramList) {
        List<String> paramNames = StringTools.splitString(paramList, ",");
        List<Method> methods = MethodTools.getMethodsByParamCount(methodName, mFromClass, paramNames.size());
        if (methods == null) {
            throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
        } else if (methods.size() == 1) {
            return methods.get(0);
        }

        for (Method method : methods) {
            boolean matched = true;
            Class<?>[] parameterTypes = method.getParameterTypes();
            for (int i = 0; i < parameterTypes.length; i++) {
                Class<?> aClass = parameterTypes[i];
                IValueInfo valueInfo = mParamValueInfos.get(i);
                // An argument whose class is unknown matches any parameter type, e.g.
                // process(null-class x) against process(String) and process(Integer) picks
                // whichever comes first.
                if (valueInfo.getFromClass() != null) {
                    if (!aClass.isAssignableFrom(valueInfo.getFromClass())) {
                        matched = false;
                        break;
                    }
                }
            }
            if (matched) {
                return method;
            }
        }
        throw new UncleTestError("无法识别的方法%s.%s()", mFromClass.getSimpleName(), methodName);
    }

    /**
     * Arguments still holding no value are prepared here, so nested calls are stubbed before the
     * outer call that uses their values as matching arguments.
     */
    Object[] getParams(TestInfo info){
        Object[] params = new Object[mParamValueInfos.size()];
        for (int i = 0; i < mParamValueInfos.size(); i++) {
            BaseValueOf valueInfo = mParamValueInfos.get(i);
            if (valueInfo.getReturnValue() == null) {
                valueInfo.prepareReturn(info);
            }
            params[i] = valueInfo.getReturnValue();
        }

        return params;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String methodName() {
        return null;
    }

    @Override
    public Object[] params() {
        return new Object[0];
    }

    @Override
    public Class[] paramTypes() {
        return new Class[0];
    }

    @Override
    public boolean mockable() {
        return mIsMockable;
    }

    /**
     * Order matters: arguments first, then the receiver, then the per-element collection case,
     * then the stub itself.
     */
    public void prepareReturn(TestInfo info) {
        if (mIsReturnValuePrepared) {
            return;
        }
        // The flag is set before any work so that reaching this value again through its arguments
        // or pre-call returns early instead of recursing.
        mIsReturnValuePrepared = true;
        if (mMethod == null) {
            this.prepareReturnValueWhenNoMethod(info);
        } else {
            Object[] params = getParams(info);

            // Void methods still get their arguments prepared, but nothing is stubbed and no
            // return value is kept.
            if (MethodTools.isVoidMethod(mMethod)) {
                return;
            }

            if (mPreCall != null){
                mPreCall.prepareReturn(info);
                mSpecifiedMockValue = mPreCall.getReturnValue();
            } else {
                getSpecifiedMockValue(info);
            }

            // When prepareList handled the call element by element, its collection is already in
            // mReturnValue.
            if (prepareList(info, params)) return;

            // A receiver whose runtime class name contains "$$", or a value still flagged
            // mockable, is stubbed to return a random value; otherwise the real method is called
            // reflectively on the receiver and its result kept.
            if (mSpecifiedMockValue.getClass().getName().contains("$$") || mIsMockable) {
                if (mActualReturnType != null) {
                    mReturnValue = ClassTools.getRandomValue(mActualReturnType);
                } else {
                    // Without an explicit type, the random value follows the generic return type
                    // resolved against mFromClass.
                    mReturnValue = Tools.getGenericReturnValue(mMethod, mFromClass);
                }
                try {
                    PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
                } catch (Exception e) {
                    throw new UncleTestError(e.getMessage());
                }
            } else {
                try {
                    // If the reflective call fails, the stack trace is printed and mReturnValue
                    // keeps its earlier value.
                    mReturnValue = mMethod.invoke(mSpecifiedMockValue, params);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles an argument that is a call returning a collection of this method's parameter type,
     * e.g. an argument returning List<String> passed to a method taking String: for each element
     * it stubs this method with that element and a fresh random value, and collects those values
     * into a new collection of the same raw type as the result.
     */
    private boolean prepareList(TestInfo info, Object[] params) {
        for (int i = 0; i < mParamValueInfos.size(); i++) {
            BaseValueOf valueInfo = mParamValueInfos.get(i);

            if (valueInfo.getMethod() != null) {
                Type testedMethodReturnType = valueInfo.getMethod().getGenericReturnType();
                Class<?> aClass = mMethod.getParameterTypes()[i];
                // Argument types that match exactly are ordinary arguments and need no per-element
                // stubbing.
                if (aClass == testedMethodReturnType){
                    continue;
                }
                if (testedMethodReturnType instanceof ParameterizedType) {
                    for (Type actual : ((ParameterizedType) testedMethodReturnType).getActualTypeArguments()) {
                        if (actual == aClass) {
                            if (Collection.class.isAssignableFrom((Class<?>) ((ParameterizedType) testedMethodReturnType).getRawType())) {
                                Collection returnValues = (Collection) CollectionCreatorFactory.getInstance().get((Class) ((ParameterizedType) testedMethodReturnType).getRawType()).create();
                                Collection datas = (Collection) params[i];
                                for (Object object : datas) {
                                    Object mockValue = ClassTools.getRandomValue(mMethod.getReturnType());
                                    // The shared argument array is reused, with slot i replaced by
                                    // each element in turn before stubbing.
                                    params[i] = object;
                                    try {
                                        PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mockValue);
                                    } catch (Exception e) {
                                        throw new UncleTestError(e.getMessage());
                                    }
                                    returnValues.add(mockValue);
                                }
                                mReturnValue = returnValues;
                            }
                            // Returns true on the first type argument equal to the parameter
                            // class, even when the raw type is not a Collection and nothing was
                            // stubbed.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A count passed in replaces mTimes; verification uses the same argument values as the stub
     * and is skipped when there is no method or no receiver.
     */
    public void assertVerify(TestInfo info, int... times) {
        if (times != null && times.length > 0) {
            mTimes = times[0];
        }

        Object[] params = getParams(info);

        if (mMethod != null && mSpecifiedMockValue != null) {
            try {
                PowerMockito.verifyPrivate(mSpecifiedMockValue, Mockito.times(mTimes)).invoke(mMethod.getName(), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forces a wanted value whether or not the value was prepared before: plain references just
     * take it, calls are stubbed to return it when the receiver's real class can be mocked.
     */
    public void prepareForCondition(TestInfo info, Object wantedValue) {
        mIsReturnValuePrepared = true;
        if (mMethod == null) {
            mReturnValue = wantedValue;
        } else {
            Object[] params = getParams(info);
            if (mPreCall != null){
                mPreCall.prepareReturn(info);
                mSpecifiedMockValue = mPreCall.getReturnValue();
            } else {
                getSpecifiedMockValue(info);
            }

            Class actualClass = ClassTools.getActualClass(mSpecifiedMockValue);

            mReturnValue = wantedValue;
            if (ClassTools.isMockable(actualClass)) {
                try {
                    PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), params).thenReturn(mReturnValue);
                } catch (Exception e) {
                    throw new UncleTestError(e.getMessage());
                }
            } else {
                // A receiver that can't be mocked only gets a printed notice; mReturnValue still
                // holds the wanted value.
                System.out.println(actualClass.getSimpleName() + "." + mMethod.getName() + "不是一个可mock的方法");
            }
        }
    }

    /**
     * The base version does nothing; subclasses override it.
     */
    public void prepareException(TestInfo info, Throwable throwable) {
    }

    /**
     * Precedence is the explicit type, then the generic return type resolved against mFromClass,
     * then the raw return type if resolution throws, and mFromClass for values that are not calls;
     * decode uses it to type the next call in a chain.
     */
    public Class getReturnValueType(){
        if (this.mActualReturnType != null){
            return this.mActualReturnType;
        }
        if (mMethod != null) {
            try {
                return ClassTools.getActualTypeClass(mFromClass, mMethod.getGenericReturnType());
            } catch (UncleTestError error) {
                return mMethod.getReturnType();
            }
        } else {
            return mFromClass;
        }
    }

    /**
     * Lookup order is the invalid marker (null), values cached in TestInfo, variables, the default
     * marker, then a freshly built chain. Example: "mView.getAdapter().getCount()" starts from the
     * field value, gives it the method getAdapter because it has no method yet, then wraps it as
     * the pre-call of a new ValueOfObject typed by getAdapter's return type for getCount.
     */
    public static BaseValueOf decode(String from, TestInfo info) {
        if (from == null || from.equals("UNCLE_MOCK_INVALID")) {
            return null;
        }

        from = StringTools.keepNew(from);

        BaseValueOf valueOf = info.getExistValue(from);
        if (valueOf != null){
            return valueOf;
        }

        valueOf = info.getVariable(from);
        if (valueOf != null){
            return valueOf;
        }


        if (from.equals("UNCLE_MOCK_DEFAULT")) {
            return new ValueOfDefault();
        }

        List<String> callList = StringTools.splitString(from, ".");

        String firstCall = callList.get(0);
        String statement = firstCall;
        valueOf = initValueOf(info, firstCall);

        // Values that may not be changed keep their own statement, and the chain's text is built
        // on top of it.
        if (valueOf.isAlterable()) {
            valueOf.setStatement(statement);
        } else {
            statement = valueOf.getStatement();
        }

        if (callList.size() > 1) {
            // A root that could not be identified cannot have calls chained onto it.
            if (valueOf instanceof ValueOfUnknown) {
                String name = MockUtils.getTestOriginClass().getSimpleName();
                throw new UncleTestError("无法识别的标识%s，如果它是被测方法的参数或者是被测类的成员变量，请检查它的拼写是否正确；\n" +
                        "如果它是某个静态类或者单例类，且不在包%s范围内，请在%s类声明处添加注解@PrepareForTest(%s.class)", firstCall, UncleTest.getPackageName(), name, firstCall);
            }
            for (int i = 1; i < callList.size(); i++) {
                String subCall = callList.get(i);
                statement += "." + subCall;
                // Every prefix of the chain is looked up in the cache, so expressions sharing a
                // prefix share the same value objects.
                BaseValueOf existValue = info.getExistValue(statement);
                if (existValue != null) {
                    valueOf = existValue;
                    continue;
                }
                int index = subCall.indexOf("(");
                // A segment without parentheses is only accepted as an enum constant such as
                // Color.RED, passed with the same text as name and arguments.
                if (index == -1) {
                    if (valueOf instanceof ValueOfEnum) {
                        valueOf.initMethod(subCall, subCall, info);
                        valueOf.setStatement(statement);
                    } else {
                        throw new UncleTestError("无法识别的标识%s.%s，如果%s是一个方法，请把它带()写完整", firstCall, callList.get(1));
                    }
                } else {
                    String methodToBeCalled = subCall.substring(0, index);
                    String paramList = StringTools.getParam(subCall);
                    // A value that already represents a call, or may not be changed, becomes the
                    // pre-call of a new value; a plain reference is turned into the call itself.
                    if (valueOf.getMethod() != null || valueOf.isAlterable() == false) {

                        BaseValueOf newCall = new ValueOfObject(valueOf.getReturnValueType());
                        newCall.setPreCall(valueOf);
                        newCall.initMethod(methodToBeCalled, paramList, info);
                        newCall.setStatement(statement);
                        valueOf = newCall;
                    } else {
                        valueOf.initMethod(methodToBeCalled, paramList, info);
                        valueOf.setStatement(statement);
                    }
                }
            }
        }

        // Unknown values are not cached, so the next decode of the same text tries to identify it
        // again.
        if (!(valueOf instanceof ValueOfUnknown)) {
            info.addExistValue(from, valueOf);
        }
        return valueOf;
    }

    /**
     * Priority is this, variables, parameters of the tested method, fields of the target class,
     * classes known by name (enum or static), constructor calls, bare method calls on the target
     * class, and finally an unknown value.
     */
    private static BaseValueOf initValueOf(TestInfo info, String ori) {
        BaseValueOf of;
        if (ori.equals("this")) {// this
            of = new ValueOfThis(ClassTools.getClassFrom(info.getSrc()));
        } else if ((of = info.getVariable(ori)) != null) {// 标识的可接受性替换对象
        } else {
            int index = info.getParamIndex(ori);
            Class clazz;
            if (index > -1) {// 参数
                Class paramTypes = info.getParamTypes(index);
                of = new ValueOfParam(paramTypes, ori);
            } else {
                // 成员变量
                Field field = FieldTools.tryGetField(info.getTargetClass(), ori);
                if (field != null) {
                    ValueOfField valueOfField = new ValueOfField(field);
                    of = valueOfField;
                }
                // 静态类
                else if ((clazz = info.getClassByName(ori)) != null) {
                    if (clazz.isEnum()) {
                        of = new ValueOfEnum(clazz);
                    } else {
                        ValueOfStaticClass valueOfStatic = new ValueOfStaticClass(clazz);
                        of = valueOfStatic;
                    }
                } else {
                    // 方法(可能是新建一个对象包含的方法)
                    index = ori.indexOf("(");
                    if (index > 0) {
                        String name = ori.substring(0, index);
                        String param = StringTools.getParam(ori);

                        // For a constructor, type arguments are cut off before lookup, e.g. "new
                        // ArrayList<String>()" looks up "ArrayList".
                        if (ori.startsWith("new ")) {
                            String className = name.replace("new ", "");
                            int indexOf = className.indexOf("<");
                            if (indexOf > 0) {
                                className = className.substring(0, indexOf);
                            }
                            clazz = info.getClassByName(className);
                            if (clazz == null) {
                                Class from = MockUtils.getTestOriginClass();
                                throw new UncleMockException("\n\n请在" + from.getSimpleName() + "类声明处添加以下注解\n@PrepareForTest({" + className + ".class" + "})\n" +
                                        "如果已有PrepareForTest注解，请在注解体里添加" + className + ".class");
                            }

                            // Constructor arguments are decoded through initMethod with no method
                            // name.
                            ValueOfNewObject newObject = new ValueOfNewObject(clazz);

                            newObject.initMethod(null, param, info);
                            of = newObject;
                        } else {
                            // A call without a receiver is treated as a method of the tested
                            // class.
                            ValueOfThis valueOfThis = new ValueOfThis(info.getTargetClass());
                            valueOfThis.initMethod(name, param, info);
                            of = valueOfThis;
                        }
                    } else {
                        of = new ValueOfUnknown(ori);
                    }
                }
            }
        }
        return of;
    }

    /**
     * An empty statement is stored back as two quote characters so an empty-string literal stays
     * visible in printed output.
     */
    public String getStatement() {
        if (mStatement != null && mStatement.equals("")){
            mStatement = "\"\"";
        }
        return mStatement;
    }

    public void setStatement(String statement) {
        this.mStatement = statement;
    }

    public void setVerifyTimes(int times) {
        this.mTimes = times;
    }

    public boolean makeDefault(TestInfo info) {
        return false;
    }

    protected abstract void getSpecifiedMockValue(TestInfo info);

    abstract void prepareReturnValueWhenNoMethod(TestInfo info);

    /**
     * Equality is by from class and statement text; both must be non-null on this object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o instanceof BaseValueOf){
            BaseValueOf<?> valueOf = (BaseValueOf<?>) o;
            return mFromClass.equals(valueOf.mFromClass) && mStatement.equals(valueOf.mStatement);
        }
        return false;
    }

    /**
     * Uses the same two fields as equals, so equal values hash alike.
     */
    @Override
    public int hashCode() {
        int result = mFromClass.hashCode();
        result = 31 * result + mStatement.hashCode();
        return result;
    }

    /**
     * Recurses through the arguments only; the pre-call keeps its flag.
     */
    public void resetReturnValuePrepared(){
        this.mIsReturnValuePrepared = false;
        for (BaseValueOf info : this.mParamValueInfos){
            info.resetReturnValuePrepared();
        }
    }

    public void setActualReturnType(Class actualReturnType) {
        this.mActualReturnType = actualReturnType;
    }

    boolean isAlterable() {
        return mIsAlterable;
    }

    public void setUnAlterable() {
        this.mIsAlterable = false;
    }

    /**
     * Also marks the value prepared so a later prepareReturn keeps this value.
     */
    public void setReturnValue(Object value) {
        this.mReturnValue = value;
        this.mIsReturnValuePrepared = true;
    }

    public void setWantedClass(Class wantedClass){
        this.mWantedClass = wantedClass;
    }
}
