/*
 * Holds everything a test case needs about one member under test: the member itself, the source
 * object, its spied copy, parameter metadata and the input array. It also holds per-run mock
 * bookkeeping. Subclasses fill the member data through setData, and cases read and write inputs
 * through getParamIndex and changeInput. Cases also record mocked values, existing values,
 * variables and never-null targets here. initInvocationList reaches into Mockito and PowerMock
 * internals by reflection to capture the spy's recorded invocations and mocking progress.
 * clearInvocationList can then empty the recorded calls between runs, and reset can reset the
 * progress.
 */
package com.nd.sdp.android.unclemock.tester.bean.testInfo;

import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mockito.internal.InternalMockHandler;
import org.mockito.internal.progress.ThreadSafeMockingProgress;
import org.mockito.internal.stubbing.InvocationContainerImpl;
import org.mockito.internal.verification.RegisteredInvocations;
import org.powermock.api.mockito.repackaged.MethodInterceptorFilter;

public abstract class TestInfo<T> {

    private ThreadSafeMockingProgress mMockingProgress;
    //按类缓存的final属性
    private static Map<Class, List<Field>> mFinalFields = new HashMap<>();
    /**
     * Decoded default values of final fields carrying DefaultValue, keyed by field name and filled
     * once in the constructor.
     */
    private Map<String, BaseValueOf> mFinalDefaultValue = new HashMap<>();

    //在使用PowerMock mockStatic方法后，需要通过此方法清楚mock的记录
    private ArrayList<Class> mMockStaticClass = new ArrayList<>();
    //在mock枚举类型的值时，为防止每次产生的新的值不是同一个，在这里对使用过的枚举类进行记录
    //用于后续验证时保证枚举值的一致性
    private Map<String, Object> mMockEnum = new HashMap<>();

    /**
     * The reflected member under test, set by the subclass's setData.
     */
    T mT;
    //被测类
    Object mSrc;
    //被监听的mock对象
    Object mSpiedSrc;
    //被测类
    Class mClazz;
    //方法名/构造方法名/属性名
    String mMethodCall;
    //参数名
    String[] mParamName;
    //参数类型
    Class[] mParamTypes;
    //参数泛型
    Type[] mGenericParamTypes;
    //返回值
    Class mReturnType;
    //按顺序填入的该方法的所需参数
    Object[] mInput;
    //自定义的几个变量
    String[] mVars;
    //已经被mock过的方法
    Map<String, Object> mMockList = new HashMap<>();
    //需要保证不为空的方法或属性结果
    List<String> mNeverNull = new ArrayList<>();
    //已存在的mock方法的值
    Map<String, BaseValueOf> mExistValues = new HashMap<>();
    //自定义的mock值
    Map<String, BaseValueOf> mVariables = new HashMap<>();
    //测试方法的描述
    private String mStatement;
    //所有方法调用的记录
    RegisteredInvocations mInvocationList;

    public TestInfo(Class clazz) {
        this.mClazz = clazz;
        initDefaultField();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return mT;
    }

    public Object getSrc() {
        return mSrc;
    }

    public Object getSpiedSrc() {
        return mSpiedSrc;
    }

    /**
     * Returns the position of the first parameter named key, e.g. names {"id", "name"} with key
     * "name" give 1; gives -1 when no names are set, key is empty or nothing matches.
     */
    public int getParamIndex(String key) {
        if (mParamName == null) {
            return -1;
        }
        if (!MockUtils.isEmpty(key)) {
            int index = 0;
            for (String str : mParamName){
                if (str.equals(key)){
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public Class getParamTypes(int position) {
        // position must be a real index such as a non-negative result of getParamIndex; -1 throws
        // ArrayIndexOutOfBoundsException.
        return mParamTypes[position];
    }

    public Class getTargetClass() {
        // Static sources are the Class object itself, so the declared class is used; otherwise the
        // instance's runtime class, which may be the instanceClass passed to a subclass.
        if (mSrc == null || mSrc instanceof Class) {
            return mClazz;
        } else {
            return mSrc.getClass();
        }
    }

    public Class getReturnType() {
        return mReturnType;
    }

    public Object[] getInput() {
        return mInput;
    }

    public Object changeInput(String name, Object value) {
        int index = getParamIndex(name);
        // Unknown names fail rather than being ignored, so a misspelt parameter name surfaces as
        // an error.
        if (index == -1) {
            throw new UncleTestError("无法识别的参数名：" + name);
        }
        mInput[index] = value;
        return value;
    }

    /**
     * Runs from the constructor, before any subclass sets mSrc or mSpiedSrc; field lists come from
     * the static cache, so each class is scanned by FieldTools only once.
     */
    private void initDefaultField() {
        List<Field> fields = mFinalFields.get(mClazz);
        if (fields == null) {
            fields = FieldTools.getAllFields(mClazz, Modifier.FINAL);
            mFinalFields.put(mClazz, fields);
        }
        for (Field field : fields) {
            DefaultValue value = field.getAnnotation(DefaultValue.class);
            if (value != null) {
                BaseValueOf baseValueOf = BaseValueOf.decode(value.value(), this);
                // For enums the value is read from that field on a random enum constant instead of
                // being prepared from the annotation text.
                if (mClazz.isEnum()) {
                    Object enumValue = ClassTools.getRandomEnumValue(mClazz);
                    baseValueOf.setReturnValue(UncleMock.getValue(enumValue, field.getName()));
                } else {
                    baseValueOf.prepareReturn(this);
                }
                mFinalDefaultValue.put(field.getName(), baseValueOf);
            }
        }
    }

    public BaseValueOf getDefaultFinalValue(String fieldName) {
        return mFinalDefaultValue.get(fieldName);
    }

    public Class getClassByName(String name) {
        return UncleTest.getClasses(name);
    }

    public boolean mockStatic(Class clazz) {
        // Each class is mocked at most once until clearInvocationList empties this record; returns
        // false only when the class cannot be mocked, true when it is or already was mocked.
        if (!mMockStaticClass.contains(clazz)) {
            if (ClassTools.isMockable(clazz)) {
                UncleMock.mockStatic(clazz);
                mMockStaticClass.add(clazz);
            } else {
                return false;
            }
        }
        return true;
    }

    public Object mockEnum(Class cls, String declaredName) {
        // Key is the simple class name joined to the declared name, e.g. Color and RED give
        // ColorRED, so every later request for that constant returns the same mocked object.
        String id = cls.getSimpleName() + declaredName;
        Object value;
        if (mMockEnum.containsKey(id)) {
            value = mMockEnum.get(id);
        } else {
            value = FieldTools.mockEnum(cls, declaredName);
            mMockEnum.put(id, value);
        }
        return value;
    }

    public String[] getParamName() {
        return mParamName;
    }

    void initInvocationList() {
        // mSpiedSrc must be set. The chain walks from the spy's CGLIB callback field to the
        // interceptor's handler, then to its invocation container and that container's
        // registeredInvocations list. A spy whose class has no such field, such as a Class used
        // for static tests, leaves mInvocationList unchanged.
        Field field[] = mSpiedSrc.getClass().getDeclaredFields();
        for (Field f : field) {
            if (f.getName().equals("CGLIB$CALLBACK_0")) {
                Object o;
                try {
                    f.setAccessible(true);
                    o = f.get(mSpiedSrc);
                    Field field2[] = MethodInterceptorFilter.class.getDeclaredFields();
                    for (Field f2 : field2) {
                        if (f2.getName().equals("handler")) {
                            InternalMockHandler handler;
                            f2.setAccessible(true);
                            handler = (InternalMockHandler) f2.get(o);
                            InvocationContainerImpl invocationContainer = (InvocationContainerImpl) handler.getInvocationContainer();
                            // The mocking progress is taken from the same container, so reset acts
                            // on the progress tied to this spy.
                            initMockingProgress(invocationContainer);
                            Field field3[] = invocationContainer.getClass().getDeclaredFields();
                            for (Field f3 : field3) {
                                if (f3.getName().equals("registeredInvocations")) {
                                    f3.setAccessible(true);
                                    mInvocationList = (RegisteredInvocations) f3.get(invocationContainer);
                                    // Stops at the first match; nothing else on the spy is
                                    // inspected.
                                    return;
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initMockingProgress(InvocationContainerImpl invocationContainer) {
        Field field3[] = InvocationContainerImpl.class.getDeclaredFields();
        for (Field f3 : field3) {
            if (f3.getName().equals("mockingProgress")) {
                try {
                    f3.setAccessible(true);
                    mMockingProgress = (ThreadSafeMockingProgress) f3.get(invocationContainer);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearInvocationList() {
        // Dropping the static-mock record means the next mockStatic call on the same class mocks
        // it again.
        mMockList.clear();
        mMockStaticClass.clear();
        for (BaseValueOf baseValueOf : mExistValues.values()) {
            // Existing values keep their objects but must prepare their return again on the next
            // run.
            baseValueOf.resetReturnValuePrepared();
        }
        if (mInvocationList == null) {
            return;
        }
        // The captured list is emptied in place, one entry at a time from the end, rather than
        // replaced.
        while (!mInvocationList.isEmpty()) {
            mInvocationList.removeLast();
        }
    }

    /**
     * Base version does nothing and returns null; subclasses run the actual member.
     */
    public Object invoke() {
        return null;
    }

    public void addMock(String invoke, Object value) {
        this.mMockList.put(invoke, value);
    }

    public boolean isMocked(String invoke) {
        return this.mMockList.containsKey(invoke);
    }

    public Object getMockedValue(String invoke) {
        return this.mMockList.get(invoke);
    }

    public String getMethodCall() {
        return this.mMethodCall;
    }

    public String getStatement() {
        String vStatement = "";
        if (mVars != null) {
            // e.g. vars {"a = 1", "b = 2"} give 【    以下a = 1    b = 2    】; with no vars the
            // statement is empty.
            StringBuilder builder = new StringBuilder("【    以下");
            for (String variable : mVars) {
                builder.append(variable).append("    ");
            }
            builder.append("】");
            vStatement = builder.toString();
        }
        return vStatement;
    }

    public void initNeverNull(String[] notNull) {
        if (notNull != null && notNull.length > 0) {
            for (String target : notNull) {
                // Every target is recorded for isNeverNull and for filling null parameters; only
                // targets naming a field of mClazz also get a random value of the field's resolved
                // type written onto the spy.
                mNeverNull.add(target);
                Field field = FieldTools.tryGetField(mClazz, target);
                if (field != null) {
                    Class classType = ClassTools.getActualTypeClass(mClazz, field.getGenericType());
                    Object mockValue = ClassTools.getRandomValue(classType);
                    UncleMock.setValue(mSpiedSrc, target, mockValue);
                }
            }
        }
    }

    public void initVariables(String[] variables, Class[] classes) {
        this.mVars = variables;
        mVariables.clear();
        if (variables == null) {
            return;
        }
        if (classes != null && classes.length > 0 && classes.length != variables.length) {
            throw new UncleTestError("在指定了变量的类型的情况下，变量的数量必须和类型的数量一致");
        }
        // Each entry must hold exactly one single '=': e.g. "count = 3" stores key count (trimmed)
        // with the decoded text " 3", while "a == b" or "a = b = c" throw.
        for (int i = 0; i < variables.length; i++) {
            String variable = variables[i];
            if (!variable.contains("=") || variable.contains("==")) {
                throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
            }
            String[] paramLine = variable.split("=");
            if (paramLine.length > 2) {
                throw new UncleTestError("@Var注解里的值必须是 “a = b”这种格式");
            }
            String valueOf = paramLine[1];
            BaseValueOf baseValueOf = BaseValueOf.decode(valueOf, this);
            mVariables.put(paramLine[0].trim(), baseValueOf);
            // Variables are marked unalterable, and when classes are given, classes[i] sets the
            // return type of variables[i].
            baseValueOf.setUnAlterable();
            if (classes != null && classes.length > 0) {
                baseValueOf.setActualReturnType(classes[i]);
            }
        }
    }

    public BaseValueOf getVariable(String name) {
        return mVariables.get(name);
    }

    public boolean isNeverNull(String key) {
        boolean isNeverNull = mNeverNull.contains(key);
        if (isNeverNull) {
            System.out.println("    *** [" + key + "被@NeverNull声明为不可能为null]");
        }
        return isNeverNull;
    }

    public BaseValueOf getExistValue(String key) {
        return mExistValues.get(key);
    }

    public void addExistValue(String key, BaseValueOf baseValueOf) {
        // The first value stored for a key is kept; later adds for that key are ignored.
        if (!mExistValues.containsKey(key)) {
            mExistValues.remove(key);
            this.mExistValues.put(key, baseValueOf);
        }
    }

    public void reset() {
        // Does nothing when initInvocationList never found a mocking progress.
        if (mMockingProgress != null) {
            mMockingProgress.reset();
        }
    }

    /**
     * Each subclass stores its member in mT and fills the metadata it needs.
     */
    public abstract void setData(T t);
}
