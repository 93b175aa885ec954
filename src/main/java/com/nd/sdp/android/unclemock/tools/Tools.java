/*
 * Static helpers for a test tool: assertions that rethrow JUnit failures as UncleTestError, arrays
 * of random arguments for methods and constructors, parameter and local-variable names read from
 * the bytecode's local variable table through javassist's default ClassPool, reflective
 * invocation, and values built from a method's generic return type. The name lookups find the
 * member by name and parameter types, then pass its MethodInfo to getParamNames, which picks the
 * names out of the table. The random and mock values come from ClassTools.getRandomValue and
 * UncleMock.mock, and container instances come from the collection and map creator factories.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.CollectionCreatorFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.MapCreatorFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtMethod;
import javassist.NotFoundException;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;

import org.junit.Assert;

public class Tools {

    public Tools(){
        boolean f = false;
        if (f) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Passes when both are null, when both are the same reference, or when src.equals(target)
     * holds. Any mismatch, including a non-null src with a null target, becomes an UncleTestError
     * with a fixed message.
     */
    public static void assertEqual(Object src, Object target){
        boolean result;
        try {
            if (src==null) {
                Assert.assertTrue(target == null);
                return;
            }
            if (src == target || src.equals(target)) {
                result = true;
            } else{
                result = false;
            }
            if (!result) {
                throw new AssertionError();
            }
        }catch (AssertionError e) {
            throw new UncleTestError("期望值与预期不符");
        }
    }

    /**
     * Turns the JUnit AssertionError into UncleTestError, so callers see a single failure type for
     * both assertion helpers.
     */
    public static void assertTrue(boolean condition){
        try{
            Assert.assertTrue(condition);
        }catch (AssertionError e){
            throw new UncleTestError("条件不成立");
        }
    }

    /**
     * 根据对象和方法名，返回随机生成的参数列表
     */
    public static Object[] getParam(Object object, String methodName){
        // Position i of the result holds a random value for parameter type i. A no-argument method
        // gives an empty array.
        Class type = ClassTools.getClassFrom(object);
        Method method = MethodTools.getTargetMethod(type, methodName);
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i=0; i<types.length; ++i) {
            Class<?> aClass = types[i];
            params[i] = ClassTools.getRandomValue(aClass);
        }
        return params;
    }

    /**
     * Same per-position filling as getParam, but for a Method that is already resolved, so no
     * lookup by name is needed.
     */
    public static Object[] getRandomParam(Method method){
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i=0; i<types.length; ++i){
            Class<?> aClass = types[i];
            params[i] = ClassTools.getRandomValue(aClass);
        }
        return params;
    }

    /**
     * Package-private. Fills one random value per constructor parameter type, in declaration
     * order.
     */
    static Object[] getConstructorParam(Constructor constructor){
        Class<?>[] types = constructor.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i=0; i<types.length; ++i){
            Class<?> aClass = types[i];
            params[i] = ClassTools.getRandomValue(aClass);
        }
        return params;
    }

    /**
     * With no paramTypes, the javassist lookup is by name alone, and its parameter list is then
     * rebuilt from the method it finds. With paramTypes, each class is mapped to its CtClass by
     * binary name.
     */
    public static String[] getAllParameterName(String methodName, Object object, Class... paramTypes) throws UncleTestError{
        int paramLen = (paramTypes==null?0:paramTypes.length);
        // The Method returned here is not used. Only the reflective lookup itself runs before
        // javassist is queried.
        if (paramLen==0){
            MethodTools.getTargetMethod(ClassTools.getClassFrom(object), methodName);
        }else{
            MethodTools.getTargetMethod(ClassTools.getClassFrom(object), methodName, paramTypes);
        }
        Class clazz = ClassTools.getClassFrom(object);
        final ClassPool pool = ClassPool.getDefault();
        try {
            CtClass clz = pool.get(clazz.getName());
            CtMethod cm;
            CtClass[] params = new CtClass[paramLen];
            if (paramLen != 0) {
                for (int i = 0; i < paramTypes.length; ++i) {
                    Class paramType = paramTypes[i];
                    params[i] = pool.get(paramType.getName());
                }
                cm = clz.getDeclaredMethod(methodName, params);
            } else {
                // A lookup by name only takes whichever declared method javassist returns for that
                // name. Its parameter count then replaces paramLen.
                cm = clz.getDeclaredMethod(methodName);
                paramLen = cm.getParameterTypes().length;
                params = new CtClass[paramLen];
                if (paramLen==0){
                    return new String[0];
                }else{
                    for (int i=0; i<paramLen; ++i){
                        params[i] = pool.getCtClass(cm.getParameterTypes()[i].getName());
                    }
                }
            }
            // Looks the method up again by name and the resolved parameter array, so both branches
            // reach getParamNames the same way.
            CtMethod ctMethod = clz.getDeclaredMethod(cm.getName(), params);
            MethodInfo methodInfo = ctMethod.getMethodInfo();
            return getParamNames(paramLen, methodInfo);
        } catch (NotFoundException e) {
            e.printStackTrace();
            throw new UncleTestError(String.format("无法获取到%s方法的参数列表", methodName));
        }
    }


    /**
     * A method with no parameters returns an empty array before any class is loaded into the pool.
     */
    public static String[] getAllParameterName(Method method, Object object) throws UncleTestError{
        Class clazz = ClassTools.getClassFrom(object);
        final ClassPool pool = ClassPool.getDefault();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int length = parameterTypes.length;
        if (length ==0){
            return new String[0];
        }
        try {
            CtClass clz = pool.get(clazz.getName());
            CtClass[] params = new CtClass[length];
            for (int i = 0; i < length; ++i) {
                params[i] = pool.getCtClass(parameterTypes[i].getName());
            }
            CtMethod ctMethod = clz.getDeclaredMethod(method.getName(), params);
            final MethodInfo methodInfo = ctMethod.getMethodInfo();
            return getParamNames(length, methodInfo);
        } catch (NotFoundException e) {
            // When the method is not declared on this class, the superclass is passed in the
            // object argument and the search is repeated. The climb stops with an error once the
            // superclass is Object.
            clazz = clazz.getSuperclass();
            if (clazz!=Object.class){
                return getAllParameterName(method, clazz);
            }
            e.printStackTrace();
            throw new UncleTestError(String.format("无法获取到%s方法的参数列表", method.getName()));
        }
    }

    /**
     * Finds the entry with this name in the method's local variable table and loads a class from
     * its descriptor. Null is returned when the method or the class cannot be found, and when no
     * entry has that name.
     */
    public static Class getLocalVariableByName(Method method, Object object, String name){
        Class clazz = ClassTools.getClassFrom(object);
        final ClassPool pool = ClassPool.getDefault();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int length = parameterTypes.length;
        try {
            CtClass clz = pool.get(clazz.getName());
            CtMethod ctMethod;
            CtClass[] params = new CtClass[length];
            for (int i = 0; i < length; ++i) {
                params[i] = pool.getCtClass(parameterTypes[i].getName());
            }
            ctMethod = clz.getDeclaredMethod(method.getName(), params);
            final MethodInfo methodInfo = ctMethod.getMethodInfo();
            LocalVariableAttribute attr = (LocalVariableAttribute) methodInfo.getCodeAttribute().getAttribute(LocalVariableAttribute.tag);
            for (int i=0; i<attr.length(); ++i){
                if (attr.variableName(i).equals(name)){
                    // Turns an object descriptor into a class name: "Ljava/lang/String;" drops the
                    // leading L, swaps slashes for dots and removes the semicolon, giving
                    // "java.lang.String". A primitive descriptor such as "I" leaves an empty name,
                    // so Class.forName fails and null is returned.
                    return Class.forName(attr.signature(i).substring(1).replace("/", ".").replace(";", ""));
                }
            }
        } catch (NotFoundException e) {
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parameters are the table entries that start at bytecode offset 0, other than "this", taken
     * in table order. For example, instance foo(int a, String b) with a local c declared later
     * gives entries this, a, b at pc 0 and c later, so the result is [a, b]. If fewer than
     * paramLen entries qualify, the remaining slots stay null.
     */
    private static String[] getParamNames(int paramLen, MethodInfo methodInfo) {
        LocalVariableAttribute attr = (LocalVariableAttribute) methodInfo.getCodeAttribute().getAttribute(LocalVariableAttribute.tag);
        final String[] paramNames = new String[paramLen];
        int index = 0;
        for (int i=0; i<attr.length(); ++i) {
            String value = attr.variableName(i);
            int startPc = attr.startPc(i);
            if (startPc==0 && !value.equals("this")) {
                paramNames[index] = attr.variableName(i);
                // Stops once paramLen names are found, so any later locals that also start at pc 0
                // are never counted.
                if (++index==paramLen){
                    break;
                }
            }
        }
        return paramNames;
    }

    public static String[] getConstructorParameterName(Class<?> clazz, Class[] paramType) throws UncleTestError{
        final ClassPool pool = ClassPool.getDefault();
        try {
            CtClass clz;
            CtConstructor constructor;
            CtClass[] params;
            // An empty parameter list returns at once, so the class is only loaded into the pool
            // when there are parameters to match.
            if (paramType.length==0){
                return new String[0];
            }else{
                clz = pool.get(clazz.getName());
                params = new CtClass[paramType.length];
                for (int i = 0; i < paramType.length; ++i) {
                    params[i] = pool.get(paramType[i].getName());
                }
            }
            constructor = clz.getDeclaredConstructor(params);
            final int paramLen = paramType.length;
            final MethodInfo methodInfo = constructor.getMethodInfo();
            return getParamNames(paramLen, methodInfo);
        } catch (NotFoundException e) {
            e.printStackTrace();
            throw new UncleTestError(String.format("无法获取到%s的构造方法的参数列表", clazz.getSimpleName()));
        }
    }

    public static Object invoke(Object src, Method method, Object[] params){
        try {
            // Makes private and protected methods callable. An exception thrown inside the method
            // arrives wrapped in InvocationTargetException, and that whole exception is passed to
            // UncleTestError.
            method.setAccessible(true);
            Object invoke = method.invoke(src, params);
            return invoke;
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new UncleTestError(e);
        }
    }

    /**
     * Creates a value for the generic type of the declared return type.
     * Besides plain classes, two cases are handled:
     * 1. the declared return type is a parameterized type (collection, map or
     * other generic class).
     * 2. the declared return type is a type variable, so the
     * relative type has to be found in the child class
     */
    public static Object getGenericReturnValue(Method method, Class... targetClass) {
        // Number of elements put into a generated collection or map.
        int count = 10;
        Object o;
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            final Type rawType = getRawType((ParameterizedType) type);
            final Type[] actualTypeArguments = ((ParameterizedType) type)
                    .getActualTypeArguments();
            if (Collection.class.isAssignableFrom((Class<?>) rawType)) {
                final Collection collection = (Collection) CollectionCreatorFactory.getInstance().get((Class<?>) rawType).create();
                o = collection;
                for (int i = 0; i < count; i++) {
                    Object mockValue;
                    // For a nested generic element such as List<List<String>>, only the raw
                    // element class (List) is mocked.
                    if (actualTypeArguments[0] instanceof ParameterizedType) {
                        mockValue = UncleMock
                                .mock(getRawType((ParameterizedType) actualTypeArguments[0]));
                    } else {
                        mockValue = UncleMock.mock((Class<?>) actualTypeArguments[0]);
                    }
                    collection.add(mockValue);
                }
            } else if (Map.class.isAssignableFrom((Class<?>) rawType)){
                final Map map = (Map) MapCreatorFactory.getInstance().get((Class<?>)rawType).create();
                // Keys are random values and values are mocks. Equal random keys overwrite each
                // other, so the map can end up with fewer than count entries.
                for (int i=0; i<count; ++i){
                    final Object key = ClassTools.getRandomValue((Class<?>) actualTypeArguments[0]);
                    final Object value = UncleMock.mock((Class<?>) actualTypeArguments[1]);
                    map.put(key, value);
                }
                o = map;
            } else {
                // Any other generic class is mocked through its raw type, and its type arguments
                // are ignored.
                o = UncleMock.mock((Class<?>) ((ParameterizedType) type).getRawType());
            }
        } else if (type instanceof Class<?>) {
            o = ClassTools.getRandomValue((Class<?>) type);
        } else if (type instanceof TypeVariable){
            // Resolves T against the direct generic superclass of targetClass[0]. For class Child
            // extends Base<String>, where Base declares T get(), the name T matches Base's type
            // parameter at index 0, and a random String is returned.
            if (targetClass.length>0) {
                Type cls = targetClass[0].getGenericSuperclass();
                String name = ((TypeVariable) type).getName();
                if (cls instanceof ParameterizedType){
                    TypeVariable[] parameters = ((Class) ((ParameterizedType) cls).getRawType()).getTypeParameters();
                    Type[] actualTypeArguments = ((ParameterizedType) cls).getActualTypeArguments();
                    for (int i=0; i<parameters.length; ++i){
                        TypeVariable parameter = parameters[i];
                        if (parameter.getName().equals(name)){
                            Class realType = (Class) actualTypeArguments[i];
                            return ClassTools.getRandomValue(realType);
                        }
                    }
                }
            }
            // Falls back to the erased return type when no target class is given or no type
            // parameter name matches.
            o = ClassTools.getRandomValue(method.getReturnType());
        } else {
            // Other Type kinds, such as generic array types, produce null.
            o = null;
        }
        return o;
    }

    private static Class getRawType(ParameterizedType type) {
        return (Class) type.getRawType();
    }

    /**
     * Unboxes or casts value to the type named by input, adds change, and autoboxes the sum. For
     * example, int.class with 5 and change -1 gives Integer 4. Float and double inputs add change
     * as a floating value.
     */
    public static Object changeValue(Class input, Object value, int change) {
        Number number;
        if (input==int.class){
            number = (int) value + change;
        } else if (input==Integer.class) {
            number = (Integer)value + change;
        } else if (input==float.class){
            number = (float) value + change;
        } else if (input==Float.class){
            number = (Float)value + change;
        } else if (input==double.class){
            number = (double) value + change;
        } else if (input==Double.class){
            number = (Double)value + change;
        } else if (input==long.class){
            number = (long) value + change;
        } else if (input==Long.class){
            number = (Long)value + change;
        } else{
            throw new UncleTestError("无法识别的数据类型："+input.getSimpleName());
        }
        return number;
    }

    /**
     * Keeps drawing random values until one is not equal to any of existValues. It returns only
     * when the generator produces such a value.
     */
    public static Object getDifferentValue(Class input, Object... existValues) {
        Object newValue;
        ArrayList<Object> list = new ArrayList<>();
        Collections.addAll(list, existValues);
        newValue = ClassTools.getRandomValue(input);
        while (list.contains(newValue)) {
            newValue = ClassTools.getRandomValue(input);
        }
        return newValue;
    }
}
