/*
 * Finds methods reflectively for the test tooling, searching a class's declared methods and then
 * its superclasses. Most lookups filter declared methods the same way: they drop any method whose
 * Modifier.toString text contains "volatile", which is how bridge methods print because they share
 * that bit. The name-agnostic lookups also drop methods named access$. Methods are matched by
 * name, parameter count, exact parameter types or the runtime classes of argument objects, and a
 * miss ends either in null or in an UncleTestError naming the class and method.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import org.powermock.reflect.Whitebox;
import org.powermock.reflect.exceptions.MethodNotFoundException;

public class MethodTools {
    public MethodTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns only the methods this class declares, of any visibility, and leaves out inherited
     * ones.
     */
    public static Method[] getMethods(Class clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        ArrayList<Method> validMethods = new ArrayList<>();
        for (Method method : methods) {
            String modifier = Modifier.toString(method.getModifiers());
            boolean valid = (!modifier.contains("volatile") && !method.getName().contains("access$"));
            if (valid) {
                validMethods.add(method);
            }
        }

        Method[] result = new Method[validMethods.size()];
        return validMethods.toArray(result);
    }

    /**
     * Unlike getMethods, this walks up the hierarchy and appends superclass methods after the
     * subclass's. It keeps only methods whose declaring class name starts with UncleTest's package
     * name, and the walk stops before Object.
     */
    public static ArrayList<Method> getAllMethods(Class clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        ArrayList<Method> validMethods = new ArrayList<>();
        for (Method method : methods) {
            String modifier = Modifier.toString(method.getModifiers());
            boolean valid = (!modifier.contains("volatile") && !method.getName().contains("access$"));
            String packageName = method.getDeclaringClass().getName();
            if (valid && packageName.startsWith(UncleTest.getPackageName())) {
                validMethods.add(method);
            }
        }

        clazz = clazz.getSuperclass();
        if (clazz != Object.class) {
            validMethods.addAll(getAllMethods(clazz));
        }
        return validMethods;
    }

    /**
     * Filters declared methods by exact name only; access$ methods are not excluded here, and
     * every overload of the name is kept.
     */
    public static Method[] getMethods(Class clazz, String methodName) {
        Method[] methods = clazz.getDeclaredMethods();
        ArrayList<Method> validMethods = new ArrayList<>();
        for (Method method : methods) {
            String modifier = Modifier.toString(method.getModifiers());
            String name = method.getName();
            boolean valid = (!modifier.contains("volatile") && name.equals(methodName));
            if (valid) {
                validMethods.add(method);
            }
        }

        Method[] result = new Method[validMethods.size()];
        return validMethods.toArray(result);
    }

    /**
     * Returns the first static method in the declared-method array that has this name and
     * parameter count, then tries each superclass in turn. getDeclaredMethods has no defined
     * order, so among same-count overloads the pick is arbitrary. Reaching Object gives null.
     */
    public static Method getStaticMethodByParamCount(String name, Class clazz, int paramCount) {
        Method[] methods = MethodTools.getMethods(clazz);
        for (Method method : methods) {
            if (method.getName().equals(name) && method.getParameterTypes().length == paramCount) {
                if (Modifier.isStatic(method.getModifiers())) {
                    return method;
                }
            }
        }

        Class superClass = clazz.getSuperclass();
        return  superClass == Object.class ? null : getStaticMethodByParamCount(name, superClass, paramCount);
    }

    /**
     * Returns the first same-name method with paramCount parameters, climbing the superclasses.
     * Object itself is searched before the method gives up, so toString with 0 parameters is found
     * there.
     */
    public static Method getMethodByParamCount(String name, Class clazz, int paramCount) {
        Method[] methods = MethodTools.getMethods(clazz, name);
        for (Method method : methods) {
            if (method.getParameterTypes().length == paramCount) {
                return method;
            }
        }

        if (clazz == Object.class) {
            throw new UncleTestError("无法识别的方法%s.%s()", clazz.getSimpleName(), name);
        }

        return MethodTools.getMethodByParamCount(name, clazz.getSuperclass(), paramCount);
    }

    /**
     * Collects every same-name overload with paramCount parameters from the first class up the
     * chain that has any. Matches on different levels are not merged: for a count of 1, a
     * subclass's foo(int) hides its parent's foo(String). A null result means nothing was found.
     */
    public static List<Method> getMethodsByParamCount(String name, Class clazz, int paramCount) {
        Method[] methods = MethodTools.getMethods(clazz, name);
        List<Method> result = new ArrayList<>();
        for (Method method : methods) {
            if (method.getParameterTypes().length == paramCount) {
                result.add(method);
            }
        }

        if (result.size() <= 0 ) {
            if (clazz == Object.class) {
                result = null;
            } else {
                // Interfaces have no superclass, so their parent interfaces are searched instead;
                // parameterized ones are searched through their raw type, and the first non-null
                // result wins.
                if (clazz.isInterface()) {
                    Type[] types = clazz.getGenericInterfaces();
                    for (Type type : types) {
                        if (type instanceof ParameterizedType) {
                            List<Method> methodList = getMethodsByParamCount(name, (Class)((ParameterizedType)type).getRawType(), paramCount);
                            if (methodList != null) {
                                return methodList;
                            }
                        } else if (type instanceof Class) {
                            List<Method> methodList = getMethodsByParamCount(name, (Class)type, paramCount);
                            if (methodList != null) {
                                return methodList;
                            }
                        } else if (type instanceof TypeVariable) {
                            System.out.println("待补充");
                        }
                    }
                    result = null;
                } else {
                    // Classes continue with the superclass, and a null coming back from there is
                    // passed on as null.
                    List<Method> methodList = getMethodsByParamCount(name, clazz.getSuperclass(), paramCount);
                    if (methodList != null) {
                        result.addAll(methodList);
                    } else {
                        result = null;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Holds the return type of the empty private method below, which is void.class, taken once
     * when the class loads; Whitebox finds that method by name.
     */
    private static Method voidMethod = Whitebox.getMethod(MethodTools.class, "voidMethod");
    private void voidMethod() {}
    public static boolean isVoidMethod(Method method) {
        boolean isVoidMethod = false;
        if (method != null) {
            Class clazz = method.getReturnType();
            // Both the primitive void type and the Void wrapper count as void, and a null method
            // yields false.
            isVoidMethod = (clazz == Void.class || clazz == voidMethod.getReturnType());
        }
        return isVoidMethod;
    }

    /**
     * Matches the exact parameter types through getDeclaredMethod, so an inherited method is found
     * in whichever ancestor declares it.
     */
    public static Method getTargetMethod(Class targetClass, String name, Class[] paramTypes) {
        try {
            // A method missing on targetClass is searched for in the superclass by the catch below.
            return targetClass.getDeclaredMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            Class superClass = targetClass.getSuperclass();
            // A null superclass covers interfaces and Object. The error names the last class
            // tried: with C extends B, a method declared in neither gives a message that mentions
            // B.
            if (superClass == null || superClass == Object.class) {
                throw new UncleTestError(targetClass.getSimpleName() + "里未找到" + name + "方法,无法进行测试");
            }
            return getTargetMethod(superClass, name, paramTypes);
        }
    }

    /**
     * Resolves a method by name alone. A single declared match is returned, several declared
     * overloads are ambiguous and throw, and no match sends the search to the superclass.
     */
    public static Method getTargetMethod(Class targetClass, String name) {
        try {
            Method result;
            Method[] methods = MethodTools.getMethods(targetClass, name);
            if (methods.length == 1) {
                result = methods[0];
            } else if (methods.length > 1) {
                Method method = null;
                int count = 0;
                for (Method m : methods) {
                    if (m.getDeclaringClass() == targetClass) {
                        count++;
                        method = m;
                    }
                }
                if (count > 1) {
                    throw new UncleTestError(targetClass.getSimpleName() + "里有多个" + name + "方法,无法进行测试");
                } else if (method != null) {
                    return method;
                }

                Class superClass = targetClass.getSuperclass();
                if (superClass == Object.class) {
                    // Thrown only to reach the catch below, which turns it into an UncleTestError
                    // naming targetClass.
                    throw new MethodNotFoundException("");
                }
                result = getTargetMethod(superClass, name);
            } else {
                Class superClass = targetClass.getSuperclass();
                if (superClass == Object.class) {
                    throw new MethodNotFoundException("");
                }
                result = getTargetMethod(superClass, name);
            }

            return result;
        } catch (MethodNotFoundException ex) {
            throw new UncleTestError(targetClass.getSimpleName() + "里未找到" + name + "方法,无法进行测试");
        }
        
    }

    /**
     * Picks the method whose parameter types fit the runtime classes of params, as judged by
     * ClassTools.isMatchClasses. When several fit, the last one in the declared-method array wins.
     * Every element of params must be non-null, because each element's getClass is taken.
     */
    public static Method getMethodByParams(String name, Class clazz, Object[] params) {
        Method[] methods = MethodTools.getMethods(clazz);
        // Checked before the null-params check, so a class with no methods and nothing to inherit
        // reports the missing name first.
        if (methods.length == 0 && (clazz.getSuperclass() == null || clazz.getSuperclass() == Object.class)) {
            throw new UncleTestError(String.format("%s类里找不到名为%s的方法", clazz.getSimpleName(), name));
        }
        if (params == null) {
            throw new UncleTestError("未指定参数");
        }

        Method targetMethod = null;
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                Class<?>[] paramTypes = method.getParameterTypes();
                boolean matched = true;
                if (params.length == paramTypes.length) {
                    for (int i = 0; i < paramTypes.length; i++) {
                        Class paramType = paramTypes[i];
                        Class targetType = params[i].getClass();
                        if (!ClassTools.isMatchClasses(paramType, targetType)) {
                            matched = false;
                            break;
                        }
                    }
                } else {
                    matched = false;
                }

                if (matched) {
                    targetMethod = method;
                }
            }
        }

        String className = clazz.getSimpleName();
        if (targetMethod == null) {
            Class superclass = clazz.getSuperclass();
            if (superclass == Object.class) {
                // The message lists runtime simple names: params {1, "a"} gives
                // "(Integer,String)".
                String paramDesc = "(";

                for (int i = 0; i < params.length; i++) {
                    Object param = params[i];
                    if (i == params.length - 1) {
                        paramDesc += param.getClass().getSimpleName();
                    } else {
                        paramDesc += param.getClass().getSimpleName() + ",";
                    }
                }
                paramDesc += ")";
                throw new UncleTestError(String.format("%s类里找不到名为%s,参数类型为%s的方法", className, name, paramDesc));
            } else {
                targetMethod = MethodTools.getMethodByParams(name, superclass, params);
            }
        }

        return targetMethod;
    }

}
