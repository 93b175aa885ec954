/*
 * Runs annotation-driven checks on a single class by reflection, plus a defensive null-argument
 * sweep over a whole set of classes, printing progress to standard output. test() first refreshes
 * the prepared and imported class lists, then checks fields, constructors and methods in that
 * order. Each step looks up a tester or test case for every annotation it finds and turns any
 * UncleTestError into a failure flag, and test() throws if any flag is set. defensiveTest() loads
 * the class list once, then passes every public or protected method of each concrete, non-ignored
 * class to NullParamTester, adding DirectAssignTester and DirectReturnTester when the class has
 * parameterized container fields. getClasses() and getPackageName() read the shared static class
 * lists that these entry points fill.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestConstructorInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestFieldInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectAssignTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.DirectReturnTester;
import com.nd.sdp.android.unclemock.tester.impl.defensiveTester.NullParamTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IAnnotationTester;
import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.FieldTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;

import org.junit.Test;

public class UncleTest {
    /**
     * Cached result of getPackageName, computed from allClasses on the first call that finds the
     * list non-empty.
     */
    private static String packageName;
    /**
     * Classes named by ClassTools.getAllClass, minus annotations and interfaces; filled once by
     * initPackageClass and searched first by getClasses.
     */
    private static List<Class> allClasses = new ArrayList<>();
    /**
     * Refilled from MockUtils.getPreparedClass at the start of every test() call.
     */
    private static List<Class> preparedClass = new ArrayList<>();
    /**
     * Refilled from the classes imported by the class under test at the start of every test()
     * call; searched last by getClasses.
     */
    private static List<Class> importedClass = new ArrayList<>();

    public UncleTest(){
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * 测试
     */
    public static void test(Class clazz,Class... instanceClass){
        // Runs first so that getClasses searches the prepared and imported classes of this target
        // rather than those left by a previous call.
        initAllClass(clazz);
        // Each check returns a failure count that is 0 when nothing failed; all three checks run
        // and print before a non-zero sum fails the whole run.
        int result = 0;

        //测试成员变量
        result += testField(clazz,instanceClass);

        //测试构造函数
        result += testConstruct(clazz);

        //测试方法
        result += testMethod(clazz,instanceClass);

        if (result > 0){
            throw new UncleTestError("测试失败，请查看记录");
        }
    }

    /**
     * Looks at every annotation on every declared constructor, builds a fresh TestConstructorInfo
     * for each, and tests only the annotations for which TestCaseFactory returns a case. A failure
     * sets the flag to 1 but the loop goes on, so every constructor is still reported and the
     * result is 0 or 1.
     */
    private static int testConstruct(Class clazz){
        Constructor[] cons = clazz.getDeclaredConstructors();
        int isError = 0;
        boolean testStart = false;
        for (Constructor con : cons){
            Annotation[] annotations = con.getAnnotations();
            for (Annotation annotation : annotations){
                Class<? extends Annotation> aClass = annotation.annotationType();
                TestConstructorInfo info = new TestConstructorInfo(clazz);
                info.setData(con);
                TestCase testCase = TestCaseFactory.getInstance().getTestCase(aClass,info);
                if(testCase != null){
                    testStart = true;
                    try {
                        System.out.println();
                        System.out.println(clazz.getSimpleName() + "构造函数测试开始....");
                        // Lets the test case invoke private constructors.
                        con.setAccessible(true);
                        testCase.decode(annotation);
                        testCase.doTest();
                        System.out.println(clazz.getSimpleName() + "构造函数测试通过....");
                    }catch (UncleTestError ex){
                        isError = 1;
                        System.out.println(clazz.getSimpleName() + "构造函数测试失败：" + ex.getMessage());
                    }
                }
            }
        }
        // The summary banner appears only if at least one annotation had a test case.
        if(testStart){
            printResult(clazz, isError,"构造函数");
        }
        return isError;
    }

    /**
     * Instance methods are tested before static ones, each group with its own TestMethodInfo whose
     * boolean marks the static group; the two group results add up to 0, 1 or 2.
     */
    private static int testMethod(Class clazz, Class... instanceClass){
        int isError = 0;
        ArrayList<Method> staticMethod= new ArrayList<>();
        ArrayList<Method> normalMethod = new ArrayList<>();
        getAllMethods(clazz, staticMethod, normalMethod);
        if(normalMethod.size() >0){
            TestMethodInfo info = new TestMethodInfo(clazz,false,instanceClass);
            isError += startTestMethod(info,normalMethod,"方法");
        }
        if(staticMethod.size()>0){
            TestMethodInfo info = new TestMethodInfo(clazz,true,instanceClass);
            isError += startTestMethod(info,staticMethod,"静态方法");
        }
        return isError;
    }

    /**
     * Splits MethodTools.getMethods(clazz) into static and instance lists, dropping names that
     * contain "access$", the prefix javac gives synthetic accessors for nested-class access to
     * private members.
     */
    private static void getAllMethods(Class clazz, ArrayList<Method> staticMethod, ArrayList<Method> normalMethod) {
        Method[] methods = MethodTools.getMethods(clazz);
        for(Method method : methods){
            if(method.getName().contains("access$")){
                continue;
            }
            if(Modifier.isStatic(method.getModifiers())){
                staticMethod.add(method);
            }else{
                normalMethod.add(method);
            }
        }
    }

    /**
     * Sorts the declared fields by staticness, tests the static group and then the instance group,
     * and returns 0, 1 or 2.
     */
    private static int testField(Class clazz,Class... instanceClass) {
        Field[] fields = clazz.getDeclaredFields();
        ArrayList<Field> staticField = new ArrayList<>();
        ArrayList<Field> normalField = new ArrayList<>();
        int isError = 0;
        for(Field field : fields){
            int modifiers = field.getModifiers();
            if(Modifier.isStatic(modifiers)){
                // An enum constant is recognised by its declared type being exactly the enum
                // class; every other static field of the enum is still tested.
                if(clazz.isEnum()){
                    Class<?> aClass = field.getType();
                    if(aClass== clazz){
                        //枚举实例，不做测试
                        continue;
                    }
                }
                staticField.add(field);
            }else{
                normalField.add(field);
            }
        }

        if(!staticField.isEmpty()){
            // Plain assignment is enough here because this is the first contribution to isError.
            isError = startTestField(new TestFieldInfo(clazz,true,instanceClass), staticField,"静态成员变量");
        }
        if(!normalField.isEmpty()){
            //测试普通成员变量
            if(!clazz.isEnum()){
                isError += startTestField(new TestFieldInfo(clazz, false,instanceClass), normalField,"普通成员变量");
            }else{
                // Instance fields of an enum are tested with a TestFieldInfo flagged static and
                // without the instance classes, unlike the non-enum branch.
                isError += startTestField(new TestFieldInfo(clazz, true), normalField,"枚举成员变量");
            }
        }


        return isError;
    }


    /**
     * Runs the tester that FieldTesterFactory gives for each field annotation, skipping
     * annotations with no tester. The same info object is reused for all fields, so setData must
     * come before test. Failures set the flag to 1 instead of counting, so the result is 0 or 1.
     */
    private static int startTestField(TestFieldInfo info, ArrayList<Field> fields,String hint){
        int isError = 0;
        boolean testStart = false;
        for(Field field:fields){
            Annotation[] annotations = field.getAnnotations();
            //获取所有的注解
            for(Annotation annotation : annotations){
                Class<? extends Annotation> aClass = annotation.annotationType();
                //根据注解类，获取测试类
                IAnnotationTester tester = (IAnnotationTester) FieldTesterFactory.getInstance().get(aClass);
                if(tester != null){
                    testStart = true;
                    //测试类不为null，就开始测试
                    info.setData(field);
                    String fieldName = field.getName();
                    try {
                        System.out.println();
                        System.out.println(getHint(info.getTargetClass(),fieldName,aClass)+ hint +"测试开始...");
                        // Lets the tester read and write private fields.
                        field.setAccessible(true);
                        tester.test(annotation,info );
                        System.out.println(getHint(info.getTargetClass(),fieldName,aClass)+ hint +"测试通过...");
                    }catch (UncleTestError ex){
                        isError = 1;
                        String message = ex.getMessage();
                        // When the error wraps an InvocationTargetException, the message of the
                        // invoked code's own exception is shown instead of the wrapper's.
                        if( ex.getTargetException() != null){
                            message =  ex.getTargetException().getMessage();
                        }
                        System.out.println( getHint(info.getTargetClass(),fieldName,aClass) + hint + "测试失败..." + message);
                    }
                }
            }

        }

        if(testStart){
            printResult(info.getTargetClass(), isError, hint);
        }
        return isError;
    }

    private static int startTestMethod(TestMethodInfo info, ArrayList<Method> methods,String hint){
        int isError = 0;
        boolean testStart = false;
        for(Method method:methods){
            //例行检查NeverNull和Var注解
            NeverNull neverNull = method.getAnnotation(NeverNull.class);
            // Stays null when the method has no @NeverNull, and is passed as-is to initNeverNull.
            String[] neverNulls = null;
            if(neverNull !=null){
                neverNulls = neverNull.value();
            }

            String[] vars = null;
            Class[] varInterface = null;
            Var var = method.getAnnotation(Var.class);
            if(var != null){
                vars = var.value();
                varInterface = var.cls();
            }


            Annotation[] annotations = method.getAnnotations();

            //获取所有的注解
            for(Annotation annotation : annotations){
                Class<? extends Annotation> aClass = annotation.annotationType();
                //例行检查是否包含了NeverNull和Var注解
                if(aClass==NeverNull.class || aClass==Var.class){
                    continue;
                }

                try {
                    //根据注解类，获取测试类(使用TestCase测试)
                    TestCase testCase = TestCaseFactory.getInstance().getTestCase(aClass, info);
                    if (testCase != null) {
                        method.setAccessible(true);

                        info.setData(method);
                        info.initNeverNull(neverNulls);
                        info.initVariables(vars,varInterface);

                        System.out.println();
                        System.out.println(getHint(info, aClass) + hint + "测试开始...");
                        // The statement is printed only when the info yields a non-empty one for
                        // this method.
                        if(!MockUtils.isEmpty(info.getStatement())){
                            System.out.println(info.getStatement());
                        }

                        testStart = true;
                        testCase.decode(annotation);
                        testCase.doTest();
                        System.out.println(getHint(info, aClass) +  hint + "测试通过...");
                    } else {
                        //根据注解类，获取测试类（使用IAnnotationTester测试）
                        IAnnotationTester tester = (IAnnotationTester) TesterFactory.getInstance().get(aClass);
                        if (tester != null) {
                            testStart = true;
                            method.setAccessible(true);

                            info.setData(method);
                            info.initNeverNull(neverNulls);
                            info.initVariables(vars,varInterface);

                            System.out.println(getHint(info, aClass) + hint + "测试开始...");
                            tester.test(annotation, info);
                            System.out.println(getHint(info, aClass) + hint + "测试通过...");
                            System.out.println();
                        }
                    }
                } catch (UncleTestError ex) {
                    isError = 1;
                    String message = ex.getMessage();
                    if (ex.getTargetException() != null) {
                        message = ex.getTargetException().getMessage();
                    }
                    System.out.println(getHint(info, aClass) + hint + "测试失败...***************************************\n       " + message);
                }
            }

        }
        if(testStart){
            printResult(info.getTargetClass(), isError, hint);
        }
        return isError;
    }

    private static String getHint(Class clazz,String name,Class annoClass){
        return clazz.getSimpleName() + "." + name + "@" + annoClass.getSimpleName();
    }

    private static String getHint(TestMethodInfo info, Class annoClass){
        Method method = info.getData();
        Class<?>[] parameterTypes = method.getParameterTypes();
        StringBuilder builder = new StringBuilder(method.getDeclaringClass().getSimpleName()).append(".").append(method.getName());
        builder.append("(");
        String[] names = info.getParamName();
        for(int i=0;i<parameterTypes.length;i++){
            if(i != 0){
                builder.append(",");
            }
            Class<?> parameterType = parameterTypes[i];
            builder.append(parameterType.getSimpleName()).append(" ").append(names[i]);
        }
        builder.append(")");
        String method_name = builder.toString();
        return method_name + "@" + annoClass.getSimpleName();
    }

    /**
     * Prints one banner per group: failure if isError is positive, otherwise all passed.
     */
    private static void printResult(Class clazz,int isError,String msg){
        if(isError >0){
            System.out.println("==========================" + clazz.getSimpleName()+ msg+ "测试失败==========================");
        }else{
            System.out.println("==========================" + clazz.getSimpleName()+ msg+ "测试全部通过==========================");
        }
    }

    /**
     * Both lists are cleared before being refilled, so classes from an earlier test() call do not
     * stay in getClasses lookups.
     */
    private static void initAllClass(Class cls) {
        //准备类
        preparedClass.clear();
        preparedClass.addAll(MockUtils.getPreparedClass());

        //引入类
        importedClass.clear();
        importedClass.addAll(ClassTools.getAllImportClasses(cls));
    }

    /**
     * Fills allClasses only while it is empty, so later calls reuse the first list; names that
     * fail to load or fail verification are reported and skipped.
     */
    private static void initPackageClass(){
        if(allClasses.isEmpty()){
            for ( String name : ClassTools.getAllClass()){
                try {
                    Class<?> cls = Class.forName(name);
                    //只测试类，不测试注解和接口
                    if(cls.isAnnotation() ||  cls.isInterface()){
                        continue;
                    }
                    allClasses.add(cls);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }catch (VerifyError ex){
                    System.out.println(ex.getMessage());
                }
            }
            // Printing the package name also computes and caches it.
            System.out.println(getPackageName());
        }
    }
    private static void createFile(Class<?> aClass){
        ClassPool pool = ClassPool.getDefault();
        String name = aClass.getSimpleName();
        String testFileName = "Test" + name;
        CtClass makeClass=  pool.makeClass(testFileName);
        CtMethod test = new CtMethod(CtClass.voidType, "test", new CtClass[]{}, makeClass);
        try {
            String body = UncleTest.class.getName() +  ".test(" + aClass.getName() + ".class);";
            test.setBody(body);
            MethodInfo minInfo = test.getMethodInfo();
            ConstPool cp = minInfo.getConstPool();
            AnnotationsAttribute attribute = new AnnotationsAttribute(cp, AnnotationsAttribute.visibleTag);
            javassist.bytecode.annotation.Annotation annot = new javassist.bytecode.annotation.Annotation(Test.class.getName(), cp);
            attribute.setAnnotation(annot);
            minInfo.addAttribute(attribute);
            makeClass.addMethod(test);
            makeClass.writeFile("e:\\test\\");
        } catch (CannotCompileException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches allClasses, then preparedClass, then importedClass by simple name and returns the
     * first match, or null when none matches. Same-named classes in different packages resolve to
     * whichever comes first. Imported classes with an empty simple name, which anonymous classes
     * have, are skipped.
     */
    public static Class getClasses(String name){
        for(Class cls : allClasses){
            if(cls.getSimpleName().equals(name)){
                return cls;
            }
        }

        for(Class cls : preparedClass){
            if(cls.getSimpleName().equals(name)){
                return cls;
            }
        }

        for(Class cls : importedClass){
            String simpleName = cls.getSimpleName();
            if(MockUtils.isEmpty(simpleName)){
                continue;
            }
            if(simpleName.equals(name)){
                return cls;
            }
        }
        return null;
    }

    /**
     * Takes the package of the class with the fewest name segments; ties keep the earliest in
     * allClasses. If more than one class has as many dots as that package has segments, one more
     * segment is cut. Example: com.a.b.C, com.a.b.D and com.a.b.x.E give 4, 4 and 5 segments, so
     * packageName starts as com.a.b with dotNum 3; C and D each have 3 dots, so the result becomes
     * com.a. Returns null while allClasses is empty.
     */
    public static String getPackageName(){
        if(packageName == null){
            if(allClasses.isEmpty()){
                return null;
            }
            int size = allClasses.size();
            int[] arrays = new int[size];

            for(int i = 0;i<size;i++){
                Class cls = allClasses.get(i);
                String[] names = cls.getName().split("\\.");
                arrays[i] = names.length;
            }

            int min = Integer.MAX_VALUE;
            int find = 0;
            for(int i = 0;i<size;i++){
                int num = arrays[i];
                if (min > num){
                    min = num;
                    find = i;
                }
            }
            String pName = allClasses.get(find).getName();
            packageName = pName.substring(0,pName.lastIndexOf("."));
        }

        // This check runs on every call, including calls that start from the cached value.
        int dotNum = packageName.split("\\.").length;
        int isEquals = 0;
        for (Class cls : allClasses){
            String name = cls.getName();
            int len = StringTools.characterCount(name,".");
            if(len == dotNum){
                isEquals += 1;
                if(isEquals>1){
                    packageName = packageName.substring(0,packageName.lastIndexOf("."));
                    break;
                }
            }
        }

        return packageName;
    }

    /**
     * ignoreClass entries match as substrings of fully qualified names, so "Foo" also ignores
     * "FooBar". testedMethods is shared across all classes, so a method already recorded for its
     * declaring class is not checked again under a subclass. The final line reports the class
     * count and the summed risk count.
     */
    public static void defensiveTest(String... ignoreClass){
        initPackageClass();

        System.out.println("***************防御性测试开始*****************");
        ArrayList<Method> testedMethods = new ArrayList<>();
        int errorCount = 0;
        int testClassesCount = 0;

        for(Class cls : allClasses){
            if(cls.isInterface() || Modifier.isAbstract(cls.getModifiers())){
                continue;
            }

            if(ignoreClass.length >0){
                boolean ignore = false;
                for(String name : ignoreClass){
                    if(cls.getName().contains(name)){
                        System.out.println(cls.getName()+"is ignored");
                        ignore = true;
                    }
                }

                if(ignore){
                    continue;
                }
            }

            testClassesCount++;

            List<Field> allFields = FieldTools.getAllFields(cls);
            ArrayList<Method> allMethods = MethodTools.getAllMethods(cls);

            for(Method method : allMethods){
                int mod = method.getModifiers();
                // Private and package-private methods fail both checks and are skipped.
                if(!Modifier.isPublic(mod)){
                    if(!Modifier.isProtected(mod)){
                        //如果修饰符既不是public又不是protected，直接过滤
                        continue;
                    }
                }
                errorCount += testNullParam(cls,method,testedMethods,allFields);
            }
        }
        String testResult = String.format("***************防御性测试结束*****************\n" +
                "共测试%s个类，发现%s个可能存在的风险",testClassesCount,errorCount);
        System.out.println(testResult);
    }

    /**
     * Skips equals and hashCode for every class, and valueOf and compareTo only for enums, because
     * && binds tighter than ||. Instance methods need ClassTools.newInstance; if that throws
     * UncleTestError, the class is reported as not instantiable. Returns the sum of the testers'
     * counts.
     */
    private static int testNullParam(Class cls, Method method,ArrayList<Method> testedMethods,List<Field> allFields) {
        int errorCount = 0;
        String methodName = method.getName();
        if(methodName.equals("equals") ||
                methodName.equals("hashCode") ||
                cls.isEnum()
                        && (methodName.equals("valueOf") || methodName.equals("compareTo"))){

        }else{
            //判断方法是否测试过
            if(!isMethodTested(testedMethods, method)){
                if(method.getName().equals("getGroupRoles")){
                    System.out.println();
                }
                try {
                    // For static methods the Class object stays as the receiver placeholder; it is
                    // non-null, so the tests still run.
                    Object instance = cls;
                    if(!Modifier.isStatic(method.getModifiers())){
                        instance = ClassTools.newInstance(cls);
                    }

                    if(instance != null){
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        int length = parameterTypes.length;
                        String methodCall = method.getDeclaringClass().getSimpleName() + "." + methodName;
                        try {
                            String[] allParameterName = Tools.getAllParameterName(method, method.getDeclaringClass());
                            method.setAccessible(true);

                            StringBuilder builder = new StringBuilder(methodCall);
                            builder.append("(");
                            String paramStr = StringTools.concatString(allParameterName, ",");
                            builder.append(paramStr);
                            builder.append(")");


                            // Every method that reaches this point gets the null-argument test.
                            IDefensiveTester tester = new NullParamTester();
                            errorCount += tester.test(instance, cls, method,testedMethods,allFields,methodCall);

                            /**
                             * 如果成员变量中存在Collection和Map，就需要进行直接赋值和返回的测试
                             */
                            boolean hasContainerFiled = false;
                            // Only fields with a parameterized generic type are inspected, so a
                            // raw List field does not trigger the extra tests.
                            for (Field field : allFields){
                                Type genericType = field.getGenericType();
                                if(genericType instanceof ParameterizedType){
                                    Type rawType = ((ParameterizedType) genericType).getRawType();
                                    Class tp = (Class) rawType;
                                    if(ClassTools.isContainer(tp)){
                                        hasContainerFiled = true;
                                        break;
                                    }
                                }
                            }

                            if(hasContainerFiled){
                                tester = new DirectAssignTester();
                                errorCount += tester.test(instance, cls, method,testedMethods,allFields,methodCall);
                                tester = new DirectReturnTester();
                                errorCount += tester.test(instance, cls, method,testedMethods,allFields,methodCall);
                            }



                        }catch (Exception e){
                            errorCount = 0;
                            System.out.println(methodCall + "测试出现异常");
                        }
                    }
                } catch (UncleTestError e) {
                    errorCount = 0;
                    System.out.println(String.format("====无法创建%s的实例",cls.getSimpleName()));
                }
            }
        }
        return  errorCount;
    }

    /**
     * Returns the parameter comparison of the first entry whose name and declaring class match,
     * without looking at later entries, and false when no entry matches.
     */
    static boolean isMethodTested(ArrayList<Method> testedMethods, Method method){
        for(Method temp : testedMethods){
            String name = temp.getName(); 
            String name1 = method.getName();
            Class<?> aClass = temp.getDeclaringClass();
            Class<?> aClass1 = method.getDeclaringClass();
            if(name.equals(name1) &&
                    aClass == aClass1
                    ){
                Class<?>[] parameterTypes = temp.getParameterTypes();
                Class<?>[] parameterTypes1 = method.getParameterTypes();
                List<Class> compare1 = new ArrayList<>();
                List<Class> compare2 = new ArrayList<>();
                // Copying both arrays into lists makes equals compare the parameter types element
                // by element, in order.
                Collections.addAll(compare1,parameterTypes);
                Collections.addAll(compare2,parameterTypes1);
                return  compare1.equals(compare2);
            }
        }
        return false;
    }
}
