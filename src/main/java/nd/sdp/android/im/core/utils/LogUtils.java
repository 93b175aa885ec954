/*
 * A static logging facade that tags each message with the caller's simple class name, method and
 * line number. Each level method (d, e, i, v, w) builds that tag with getCallerStackTraceElement
 * and formatStackElement. It then sends the message to the CustomLogger installed through
 * setCustomLogger, or to android.util.Log when none is set. The installed logger is static state
 * shared by all threads. printInvokeStack writes the current call stack at warn level.
 */
package nd.sdp.android.im.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger Tools
 */
public class LogUtils {
	public final static boolean allowWtf =  true;
	/**
	 * Kept empty, so formatStackElement skips its colon-prefix branch.
	 */
	public final static String customTagPrefix = "";

	private LogUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static String formatStackElement(StackTraceElement stackElement) {
		String format = "%s.%s(L:%d)";
		try {
			String callerClazzName = stackElement.getClassName();
			String clazzName = callerClazzName
					.substring(callerClazzName.lastIndexOf(".") + 1);
			String methodName = stackElement.getMethodName();
			int lineNumber = stackElement.getLineNumber();
			String tag = String.format(format, clazzName, methodName, lineNumber);
            if(!TextUtils.isEmpty(customTagPrefix)){
                tag = ":" + tag;
            }
			return tag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception while formatting makes the tag the unfilled format pattern itself.
		return format;
	}
	
	/**
	 * Null routes every level method to android.util.Log, and setCustomLogger(null) restores that
	 * routing.
	 */
	public static CustomLogger customLogger;
	public static void setCustomLogger(CustomLogger cuslogger) {
		customLogger = cuslogger;
	}

	public static void d(String msg) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.d(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	/**
	 * Here the argument tag is not used as the Android log tag; the caller-derived tag is used
	 * instead, and the argument is joined to the message with a space. A custom logger receives
	 * only the caller tag and msg, without the argument tag.
	 */
	public static void d(String tag, String msg) {
		String callerTag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.d(callerTag, msg);
		} else {
			Log.d(callerTag, tag + " " + msg);
		}
	}

	public static void d(String msg, Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.d(tag, msg, tr);
		} else {
			Log.d(tag, msg, tr);
		}
	}

	public static void e(String msg) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.e(tag, msg);
		} else {
			Log.e(tag, msg);
		}
	}

	/**
	 * The two-argument e, i and v forms join the argument tag to the message with a comma, while d
	 * and w use a space.
	 */
	public static void e(String tag, String msg) {
		String callerTag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.e(callerTag, msg);
		} else {
			Log.e(callerTag, tag + "," + msg);
		}
	}

	public static void e(String msg, Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.e(tag, msg, tr);
		} else {
			Log.e(tag, msg, tr);
		}
	}

	public static void i(String msg) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.i(tag, msg);
		} else {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		String callerTag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.i(callerTag, msg);
		} else {
			Log.i(callerTag, tag + "," + msg);
		}
	}

	public static void i(String msg, Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.i(tag, msg, tr);
		} else {
			Log.i(tag, msg, tr);
		}
	}

	public static void v(String msg) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.v(tag, msg);
		} else {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		String callerTag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.v(callerTag, msg);
		} else {
			Log.v(callerTag, tag + "," + msg);
		}
	}

	public static void v(String msg, Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.v(tag, msg, tr);
		} else {
			Log.v(tag, msg, tr);
		}
	}

	public static void w(String msg) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.w(tag, msg);
		} else {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		String callerTag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.w(callerTag, msg);
		} else {
			Log.w(callerTag, tag + " " + msg);
		}
	}

	public static void w(String msg, Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.w(tag, msg, tr);
		} else {
			Log.w(tag, msg, tr);
		}
	}

	public static void w(Throwable tr) {
		String tag = formatStackElement(getCallerStackTraceElement());
		if(customLogger != null){
			customLogger.w(tag, tr);
		} else {
			Log.w(tag, tr);
		}
	}

	/**
	 * 获取调用者的堆栈信息
	 * 
	 * @return 堆栈信息
	 */
	public static StackTraceElement getCallerStackTraceElement() {
		// Index 4 skips the runtime's own stack-walking frames, this method and exactly one
		// LogUtils level method, so it returns the frame that called d, e, i, v or w. A call from
		// any other depth returns a different frame, and a stack of fewer than five frames throws
		// ArrayIndexOutOfBoundsException.
		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		return stackTraceElements[4];
	}

	/**
	 * 打印方法的调用堆栈
	 * 
	 * @param tag
	 * @param stackDepth
	 */
	public static void printInvokeStack(String tag, int stackDepth) {
		StringBuilder msgBuilder = new StringBuilder();
		// The exception only captures the stack; its element 0 is this method's own frame.
		Throwable e = new Exception("hhhhhhhhhhhhhhhhhhh");
		StackTraceElement[] callerElements = e.getStackTrace();
		// A depth of zero or less, or one deeper than the stack, prints every frame; for example,
		// depth 3 prints this method, its caller and that caller's caller.
		if (stackDepth <= 0) {
			stackDepth = callerElements.length;
		} else if (callerElements.length < stackDepth) {
			stackDepth = callerElements.length;
		}
		for (int i = 0; i < stackDepth; i++) {
			msgBuilder.append(" " + callerElements[i] + "\n");
		}
		// Always goes to android.util.Log at warn level, even when a custom logger is installed.
		Log.w(tag, msgBuilder.toString());
	}
	
	/**
	 * 自定义日志处理接口，提供给外部使用
	 *
	 */
	public static interface CustomLogger{
		/**
		 * Implementations receive the caller-derived tag built by LogUtils, never the tag argument
		 * of the two-argument overloads.
		 */
		public void d(String tag, String msg);
		public void e(String tag, String msg);
		public void i(String tag, String msg);
		public void v(String tag, String msg);
		public void w(String tag, String msg);
		public void d(String tag, String msg, Throwable tr);
		public void e(String tag, String msg, Throwable tr);
		public void i(String tag, String msg, Throwable tr);
		public void v(String tag, String msg, Throwable tr);
		public void w(String tag, String msg, Throwable tr);
		public void w(String tag, Throwable tr);
	}
}
