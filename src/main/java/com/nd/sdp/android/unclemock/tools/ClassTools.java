/*
 * Reflection helpers for matching primitive and wrapper types, producing default, parsed or random
 * values, building instances, and resolving generic and generated class names. Instances come from
 * an enum constant, a static factory method or a constructor. The simpleClass table of seven
 * primitive-to-wrapper pairs is shared by the type checks and the default-value methods. Random
 * values come from getRandomValue, which uses the container creator factories, UncleMock or
 * newInstance; newInstance in turn asks createInstance and getRandomValue for arguments, so object
 * graphs are filled recursively. Helpers for scanning a source tree and for listing, through
 * javassist, the classes a class references round it out.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.NotFoundException;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.core.IndicateReloadClass;

public class ClassTools {
    /**
     * Maps each of the seven primitive types to its wrapper. Keys answer isSimpleClass and
     * nullable, and both keys and values drive isMatchClasses and the default-value methods. Types
     * not in the table, such as char, fall through to the general branches.
     */
    private static HashMap<Class, Class> simpleClass = new HashMap<>();
    static {
        simpleClass.put(int.class, Integer.class);
        simpleClass.put(float.class, Float.class);
        simpleClass.put(double.class, Double.class);
        simpleClass.put(long.class, Long.class);
        simpleClass.put(boolean.class, Boolean.class);
        simpleClass.put(byte.class, Byte.class);
        simpleClass.put(short.class, Short.class);
    }

    public ClassTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 相对于Class.isAssignableFrom方法，此方法增加了int和Integer之间的判断处理。
     *
     * @param firstMayBeAncient 父类或实现类；
     * @param second            子类；
     * @return firstMayBeAncient与second无继承关系，则返回false；firstMayBeAncient等于second，返回true；
     * 或second为firstMayBeAncient子类，返回true；
     */
    public static boolean isMatchClasses(Class firstMayBeAncient, Class second) {
        boolean result = true;
        // Identical classes short-circuit, covering int/int and Integer/Integer before any table
        // lookup.
        if (firstMayBeAncient == second) {
            return true;
        }
        // A primitive on either side matches only its exact wrapper: (int.class, Integer.class)
        // finds Integer stored under key int and gives true; (int.class, long.class) gives false.
        if (simpleClass.containsKey(firstMayBeAncient)) {
            if (simpleClass.get(firstMayBeAncient) != second) {
                result = false;
            }
        } else if (simpleClass.containsValue(firstMayBeAncient)) {
            if (simpleClass.get(second) != firstMayBeAncient) {
                result = false;
            }
        } else {
            result = firstMayBeAncient.isAssignableFrom(second);
        }
        return result;
    }

    /**
     * True only for the seven primitive keys; wrapper classes such as Integer give false.
     */
    public static boolean isSimpleClass(Class input) {
        return simpleClass.containsKey(input);
    }

    /**
     * Returns false for boolean and Boolean, the int literal 0 boxed as Integer for every other
     * primitive or wrapper in the table, and null for all other types.
     */
    public static Object getDefaultValue(Class input) {
        if (input == boolean.class || input == Boolean.class) {
            return false;
        }
        if (simpleClass.containsKey(input) || simpleClass.containsValue(input)) {
            return 0;
        }
        return null;
    }

    /**
     * Gives a value distinct from getDefaultValue: true for booleans, a boxed int 1 for the other
     * table types, and null otherwise.
     */
    public static Object getNextDefaultValue(Class input) {
        if (input == boolean.class || input == Boolean.class) {
            return true;
        }
        if (simpleClass.containsKey(input) || simpleClass.containsValue(input)) {
            return 1;
        }
        return null;
    }

    /**
     * Tries, in order: a request for Class itself, answered with String.class; then
     * createInstance, which returns an enum constant or a static factory result; then a
     * no-argument constructor; then any declared constructor. Constructor arguments are random
     * values.
     */
    public static Object newInstance(Class cls) {
        Object result;
        if (cls == Class.class) {
            System.out.println("newInstance for " + cls);
            result = String.class;
            return result;
        }
        // createInstance returns null when neither an enum constant nor a static method returning
        // exactly cls exists, which lets the constructor search run.
        result = createInstance(cls);
        if (result != null) {
            return result;
        }
        Constructor[] constructors = cls.getDeclaredConstructors();
        ArrayList<Constructor> defaultCons = new ArrayList<>();
        for (Constructor constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                defaultCons.add(constructor);
            }
        }
        Constructor constructor = null;
        // A no-argument constructor can never have an IndicateReloadClass parameter, so when any
        // exists getConstructor returns the first of them and the fallback below is skipped.
        if (defaultCons.size() > 0) {
            constructor = getConstructor(defaultCons);
        }
        // Without a no-argument constructor, every declared constructor is considered, preferring
        // the first that takes no IndicateReloadClass parameter. A class with no declared
        // constructors makes getConstructor fail with IndexOutOfBoundsException.
        if (constructor == null) {
            defaultCons.clear();
            Collections.addAll(defaultCons, constructors);
            constructor = getConstructor(defaultCons);
        }
        constructor.setAccessible(true);
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] params = new Object[parameterTypes.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> parameterType = parameterTypes[i];
            try {
                // Each argument is a random value, which may itself call newInstance for nested
                // types, so the object is built depth-first.
                params[i] = getRandomValue(parameterType);
            } catch (UncleMockException e) {
                // UncleMockException becomes a null argument; any other exception from
                // getRandomValue propagates.
                params[i] = null;
            }
        }
        // Reflection failures surface as UncleTestError. An exception thrown inside the
        // constructor is passed on as the whole exception rather than as its message.
        try {
            result = constructor.newInstance(params);
        } catch (InstantiationException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
        return result;
    }

    /**
     * Returns the first constructor in list order with no IndicateReloadClass parameter, or the
     * list's first element when every one has such a parameter. The list must not be empty.
     */
    private static Constructor getConstructor(List<Constructor> defaultCons) {
        Constructor constructor = defaultCons.get(0);
        for (Constructor defaultCon : defaultCons) {
            boolean isMatch = true;
            Class<?>[] parameterTypes = defaultCon.getParameterTypes();
            for (Class<?> type : parameterTypes) {
                if (type == IndicateReloadClass.class) {
                    isMatch = false;
                }
            }
            if (isMatch) {
                constructor = defaultCon;
                break;
            }
        }
        return constructor;
    }

    /**
     * Builds an instance without a constructor. For an enum it returns its first constant. For
     * other classes it invokes, with generated arguments, the first static method from
     * MethodTools.getMethods whose return type is exactly cls. It returns null when neither
     * applies, for example an enum with no constants.
     */
    public static Object createInstance(Class cls) {
        if (cls.isEnum()) {
            // getFields lists public fields only; enum constants are public static fields whose
            // type is the enum itself, so the first match is a constant.
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                if (field.getType() == cls) {
                    Enum result = Enum.valueOf(cls, field.getName());
                    return result;
                }
            }
            return null;
        }
        Method[] methods = MethodTools.getMethods(cls);
        for (Method method : methods) {
            // The match uses ==, so a method returning a subclass or an interface does not
            // qualify; the first qualifying method wins whatever its parameters.
            if (method.getReturnType() == cls && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                Class<?>[] parameterTypes = method.getParameterTypes();
                Object[] values = new Object[parameterTypes.length];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = parameterTypes[i];
                    // Enum parameters get a real constant through this same method; other
                    // parameters use getRandomValue, whose exceptions are not caught here.
                    if (type.isEnum()) {
                        values[i] = createInstance(type);
                    } else {
                        values[i] = getRandomValue(type);
                    }
                }
                // Only the first matching static method is tried, and its result is returned even
                // when it is null.
                return Tools.invoke(cls, method, values);
            }
        }
        return null;
    }

    /**
     * False only when the class sits directly in java.util or java.lang. Subpackages such as
     * java.util.concurrent fail the exact name comparison, and a class with no Package object
     * counts as mockable.
     */
    public static boolean isMockable(Class input) {
        boolean mockable = true;
        Package aPackage = input.getPackage();
        if (aPackage != null) {
            String packageFullName = aPackage.getName();
            if (packageFullName.equals("java.util") || packageFullName.equals("java.lang")) {
                mockable = false;
            }
        }
        return mockable;
    }

    public static Object castValue(Class cls, String input) {
        Object result = input;
        // Numeric targets are parsed, with NumberFormatException on bad text. Input that
        // MockUtils.isEmpty reports empty gives the boxed int 0: castValue(long.class, "42") is
        // Long 42, while castValue(Long.class, "") is Integer 0.
        if (cls == int.class || cls == Integer.class) {
            result = MockUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
        } else if (cls == long.class || cls == Long.class) {
            result = MockUtils.isEmpty(input) ? (Object) 0 : Long.parseLong(input);
        } else if (cls == float.class || cls == Float.class) {
            result = MockUtils.isEmpty(input) ? (Object) 0 : Float.parseFloat(input);
        } else if (cls == double.class || cls == Double.class) {
            result = MockUtils.isEmpty(input) ? (Object) 0 : Double.parseDouble(input);
        } else if (cls == String.class) {
            // For String and enum targets the input must be non-null, since equals is called on
            // it; the text null becomes a real null.
            if (input.equals("null")) {
                input = null;
            }
            result = input;
        } else if (cls.isEnum()) {
            if (input.equals("null")) {
                result = null;
            } else {
                // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
                // for an unknown one.
                result = Enum.valueOf(cls, input);
            }
        } else if (cls == boolean.class || cls == Boolean.class) {
            // Boolean.parseBoolean gives true only for the text true, in any case; any other text
            // gives false.
            result = MockUtils.isEmpty(input) ? false : Boolean.parseBoolean(input);
        } else {
            // Every type not handled above yields null regardless of the input.
            result = null;
        }
        return result;
    }

    /**
     * Takes either an instance or a class: a Class object stands for itself, not for Class.class.
     * A null argument throws NullPointerException.
     */
    public static Class getClassFrom(Object object) {
        if ((object instanceof Class)) {
            return (Class) object;
        } else {
            return object.getClass();
        }
    }

    /**
     * A yes/no test over createInstance's two paths. An enum qualifies only with exactly one
     * constant, so an enum with constants A and B gives false. Any other class qualifies when some
     * static method returns exactly that class.
     */
    public static boolean isSignalInstance(Class cls) {
        if (cls.isEnum()) {
            Field[] fields = cls.getFields();
            int count = 0;
            for (Field field : fields) {
                if (field.getType() == cls) {
                    count++;
                }
            }
            if (count == 1) {
                return true;
            } else {
                return false;
            }
        }

        Method[] methods = MethodTools.getMethods(cls);
        for (Method method : methods) {
            if (method.getReturnType() == cls && Modifier.isStatic(method.getModifiers())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 返回文件路径下所有的类，依赖包的类不考虑在内
     */
    public static List<String> getAllClass() {
        // Builds the source root from a fixed prefix and a backslash-separated src\main\java
        // suffix, then turns each file path under it into a dotted name.
        String path = "123";
        path += "\\src\\main\\java";
        List<String> className = getClassName(path);
        List<String> test = new ArrayList<>();
        for (String name : className) {
            // Drops the root and its following separator, converts backslashes to dots and cuts at
            // the last dot, so root\com\x\Foo.java becomes com.x.Foo. This relies on getPath
            // returning paths that start with the root string exactly and use backslashes.
            String substring = name.substring(path.length() + 1);
            String ans = substring.replace("\\", ".");
            String finalAns = ans.substring(0, ans.lastIndexOf("."));
            test.add(finalAns);
        }
        return test;
    }

    /**
     * 将所有文件递归获取到classname中去
     *
     * @param filePath
     */
    private static List<String> getClassName(String filePath) {
        // Collects, depth-first, the path of every regular file under filePath, whatever its
        // extension. A missing path or a non-directory makes listFiles return null, which gives an
        // empty list at that level.
        List<String> myClassName = new ArrayList<String>();
        File file = new File(filePath);
        File[] childFiles = file.listFiles();
        if (childFiles == null) {
            return new ArrayList<>();
        }
        for (File childFile : childFiles) {
            if (childFile.isDirectory()) {
                myClassName.addAll(getClassName(childFile.getPath()));
            } else {
                String childFilePath = childFile.getPath();
                myClassName.add(childFilePath);
            }
        }
        return myClassName;
    }

    /**
     * 获取范型的反射
     *
     * @param cls
     * @param toBlame
     */
    public static Class getActualTypeClass(Class cls, Type toBlame) {
        // Resolves toBlame to a Class using only cls's direct generic superclass. A type variable
        // is matched by name against the superclass's declared parameters and replaced by the
        // actual argument at the same index. Example: for class Foo extends Base<String> and
        // Base's variable T, T is found at index 0 and String is returned.
        Class result = null;
        Type type = cls.getGenericSuperclass();
        if (toBlame instanceof TypeVariable) {
            String typeName = ((TypeVariable) toBlame).getName();
            if (type instanceof ParameterizedType) {
                Type[] parameterizedType = ((ParameterizedType) type).getActualTypeArguments();
                TypeVariable[] parameters = ((Class) (((ParameterizedType) type).getRawType())).getTypeParameters();
                for (int i = 0; i < parameters.length; i++) {
                    TypeVariable typeVariable = parameters[i];
                    if (typeVariable.getName().equals(typeName)) {
                        // The cast assumes the actual argument is a plain class; an argument such
                        // as List<String>, or another type variable, throws ClassCastException.
                        result = (Class) parameterizedType[i];
                        break;
                    }
                }
            } else {
                // When cls extends Object directly, an unresolved variable falls back to Object. A
                // non-parameterized superclass other than Object leaves result null and ends in
                // the error below.
                if (type == Object.class) {
                    result = Object.class;
                }
            }
        } else if (toBlame instanceof Class) {
            result = (Class) toBlame;
        } else if (toBlame instanceof ParameterizedType) {
            result = (Class) ((ParameterizedType) toBlame).getRawType();
        }
        // Wildcards, generic arrays and unmatched variable names all reach here as null.
        if (result == null) {
            throw new UncleTestError("unknown type:" + toBlame);
        }
        return result;
    }

    /**
     * 通过参数countParam来指定初始化的参数实例化
     *
     * @param tClass
     * @param countParam
     * @param <T>
     */
    public static <T> T newInstance(Class<T> tClass, Object[] countParam) {
        // Picks the first declared constructor whose parameter count equals countParam.length,
        // ignoring parameter types, and falls back to the first declared constructor. Arguments of
        // the wrong type make newInstance throw IllegalArgumentException, which is not wrapped. A
        // class without declared constructors makes constructors[0] throw.
        Constructor[] constructors = tClass.getDeclaredConstructors();
        Constructor constructor = constructors[0];
        for (Constructor constructor1 :
                constructors) {
            if (constructor1.getParameterTypes().length == countParam.length) {
                constructor = constructor1;
                break;
            }
        }
        constructor.setAccessible(true);
        try {
            T result = (T) constructor.newInstance(countParam);
            return result;
        } catch (InstantiationException e) {
            throw new UncleTestError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    /**
     * False only for the seven primitive types in simpleClass; wrappers and every other class may
     * hold null.
     */
    public static boolean nullable(Class cls) {
        return !simpleClass.containsKey(cls);
    }

    /**
     * Returns the first declared constructor with countParam parameters, or null if there is none.
     * With several candidates the choice follows getDeclaredConstructors order, which reflection
     * does not specify.
     */
    public static Constructor getConstructorByParamCount(Class cls, int countParam) {
        for (Constructor constructor :
                cls.getDeclaredConstructors()) {
            if (constructor.getParameterTypes().length == countParam) {
                return constructor;
            }
        }
        return null;
    }

    /**
     * 返回对象的实际类，去掉类名中"$$"之后的生成后缀
     *
     * @param object
     */
    public static Class getActualClass(Object object) {
        // Maps an instance of a generated subclass back to its source class by cutting the name at
        // the first "$$". An object of class com.a.Foo$$Gen$$1 yields com.a.Foo, while
        // com.a.Outer$Inner keeps its single $. A Class argument is returned unchanged, and null
        // gives null.
        Class result = null;
        if (object == null) {
            return result;
        }
        if (object instanceof Class) {
            result = (Class) object;
        } else {
            String className = object.getClass().getName();
            int builderIndex = className.indexOf("$$");
            if (builderIndex > 0) {
                className = className.substring(0, builderIndex);
                className = className.replaceAll("\\$+$", "");
            }
            // Class.forName resolves through ClassTools' own loader; a failed lookup prints the
            // stack trace and leaves the result null.
            try {
                result = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 生成随机值，优先使用mock
     *
     * @param input
     */
    public static Object getRandomValue(final Class input) {
        // Defaults to mock=true, so concrete classes outside java.lang and java.util come back as
        // mocks.
        return getRandomValue(input, true);
    }

    public static Object getRandomValue(final Class input, boolean mock) {
        Object result;
        // Strings are random UUIDs, so repeated calls give distinct text.
        if (input == String.class) {
            result = UUID.randomUUID().toString();
        } else if (input == int.class || input == Integer.class) {
            // All numeric types share one range: a random int from 0 to 9999, widened, so a float
            // result is always a whole number such as 4217.0.
            result = new Random().nextInt(10000);
        } else if (input == long.class || input == Long.class) {
            result = (long) new Random().nextInt(10000);
        } else if (input == float.class || input == Float.class) {
            result = (float) new Random().nextInt(10000);
        } else if (input == double.class || input == Double.class) {
            result = (double) new Random().nextInt(10000);
        } else if (input == boolean.class || input == Boolean.class) {
            result = new Random().nextBoolean();
        } else if (input.isArray()) {
            // Arrays get length 16, with every element left at its default, null or zero.
            result = Array.newInstance(input.getComponentType(),16);
        } else if (Collection.class.isAssignableFrom(input)) {
            // Collection and Map types are built by the creator that the factory returns for the
            // requested class; the map creators in this package return an empty map.
            result = ((IContainerCreator) CollectionCreatorFactory.getInstance().get(input)).create();
        } else if (Map.class.isAssignableFrom(input)) {
            result = ((IContainerCreator) MapCreatorFactory.getInstance().get(input)).create();
        } else if (input.isInterface() || Modifier.isAbstract(input.getModifiers()) || input.isEnum()) {
            result = UncleMock.mock(input);
        } else {
            // For a concrete class, mock=true mocks it unless isMockable rejects it as a java.lang
            // or java.util class, which is then constructed. mock=false constructs it through
            // newInstance, whose exceptions propagate.
            if (mock) {
                if (isMockable(input)) {
                    result = UncleMock.mock(input);
                } else {
                    result = newInstance(input);
                }

            } else {
                result = newInstance(input);
                if (null == result) {
                    result = UncleMock.mock(input);
                }
            }
        }
        return result;
    }

    /**
     * 通过Class获取枚举的类型getRandomEnumValue
     *
     * @param tClass
     * @param <T>
     */
    public static <T> T getRandomEnumValue(Class<T> tClass) {
        // Returns what UncleMock.getValue gives for the first public field whose type is tClass,
        // that is the first enum constant, so the field chosen is the same on every call. Returns
        // null when there is none.
        for (Field field : tClass.getFields()) {
            if (field.getType() == tClass) {
                T value = (T) UncleMock.getValue(tClass, field.getName());
                return value;
            }
        }
        return null;
    }

    /**
     * Enums go through getRandomEnumValue; everything else goes through getRandomValue with
     * mock=false, which still mocks interfaces and abstract classes.
     */
    public static Object getRandomNotMockValue(final Class input) {
        Object result;
        if (input.isEnum()) {
            result = getRandomEnumValue(input);
        } else {
            result = getRandomValue(input, false);
        }
        return result;
    }

    /**
     * 判断是否为数组、Map或List
     *
     * @param input
     */
    public static boolean isContainer(final Class input) {
        // Only arrays, Maps and Lists count; a Set or another non-List Collection does not, even
        // though getRandomValue builds those through a creator.
        return input.isArray() || Map.class.isAssignableFrom(input) || List.class.isAssignableFrom(input);
    }

    /**
     * Parameterized types are reduced to their raw class with the type arguments ignored, so
     * List<String> gives whatever getRandomNotMockValue makes for List. A type variable gets a
     * plain Object, and any other Type is cast to Class, so wildcards and generic arrays throw
     * ClassCastException.
     */
    public static Object getRandomValue(Type type) {
        if (type instanceof ParameterizedType) {
            Class rawType = (Class) ((ParameterizedType) type).getRawType();
            return getRandomNotMockValue(rawType);
        } else if (type instanceof TypeVariable) {
            return new Object();
        } else {
            return getRandomNotMockValue((Class) type);
        }
    }

    /**
     * Falls back to a PowerMockito mock when building the value throws an Exception. An Error is
     * swallowed and null is returned, and an exception from the fallback mock itself propagates.
     */
    public static Object getRandomValueIgnoreError(Class cls) {
        Object result = null;
        try {
            result = getRandomNotMockValue(cls);
        } catch (Exception e) {
            result = PowerMockito.mock(cls);
        } catch (Error er) {
        }
        return result;
    }

    /**
     * Reads the class through javassist's default ClassPool and loads every class name it
     * references, which includes cls itself. The try wraps the whole loop, so the first name that
     * cannot be found ends the scan and returns the classes loaded so far. A class the pool cannot
     * find gives an empty list.
     */
    public static ArrayList<Class> getAllImportClasses(Class cls) {
        ArrayList<Class> result = new ArrayList<>();
        ClassPool pool = ClassPool.getDefault();
        try {
            CtClass ctClass = pool.getCtClass(cls.getName());
            Collection classes = ctClass.getRefClasses();
            for (Object aClass : classes) {
                Class importClass = Class.forName(aClass.toString());
                result.add(importClass);

            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
