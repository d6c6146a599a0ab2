/*
 * Static logging facade over android.util.Log, with output gated by isLoggable, which reads the
 * one shared LogConfig. Formatted and tag-and-message calls go through printLog, which puts the
 * config tag in front of the message and picks the Log method by level. The WithThrowable calls
 * instead build the tag from the caller's class, method and line, and send it to customLogger when
 * one is set. LogConfig.setPath refreshes the cached file check that isLoggable depends on.
 */
package com.oblatia.sdk.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 日志工具类
 */
public class LogUtils {

	/**
	 * Added as "prefix:" in front of the tag built by formatLocation; an empty value adds no
	 * prefix.
	 */
	static public String tagPrefix = "";
	/**
	 * The Android tag used by the single-message methods and by the aliases that take no tag.
	 */
	static public String defaultTag = "Log";

	static public boolean enabled = true;

	static public boolean verboseEnabled = true;
	static public boolean warnEnabled = true;
	static public boolean errorEnabled = true;
	static public boolean infoEnabled = true;
	static public boolean debugEnabled = true;

	private static Process process = null;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
	/**
	 * When non-null, it receives the WithThrowable calls in place of android.util.Log.
	 */
	static public CustomLogger customLogger;

	private LogUtils() {
	}

	private static String formatLocation(StackTraceElement callerMethod) {
		String className = callerMethod.getClassName();
		String clazzName = className.substring(className.lastIndexOf(".") + 1);
		String locationDesc = String.format("%s.%s(L:%d)", clazzName, callerMethod.getMethodName(), callerMethod.getLineNumber());
		if (!TextUtils.isEmpty(tagPrefix)) {
			locationDesc = tagPrefix + ":" + locationDesc;
		}
		return locationDesc;
	}

	/**
	 * 检查日志文件是否存在
	 */
	static public void checkLogFile() {
		// The flag stays false if the check throws, for example when no path is set and new
		// File(null) raises NullPointerException.
		boolean exists = false;
		try {
			exists = new File(LogUtils.getConfig().path).exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is cached, and isLoggable reads only this flag, so a file created later is
		// not seen until this method runs again.
		LogUtils.getConfig().fileExists = exists;
	}

	/**
	 * 销毁日志进程
	 */
	static public void stopProcess() {
		if (process != null) {
			process.destroy();
		}
	}

	private static void initLegacy() {
	}

	@Deprecated
	private static void resetLegacy() {
	}

	@Deprecated
	public static void clearLegacy() {
	}

	public static void reset() {
		initLegacy();
		clearLegacy();
	}

	/**
	 * The deprecated single-message methods log under defaultTag, without the config tag prefix,
	 * and never reach customLogger.
	 */
	@Deprecated
	public static void logVerbose(String msg) {
		if (!isLoggable()) return;
		Log.v(defaultTag, toSafeString(msg));
	}

	@Deprecated
	public static void logWarn(String msg) {
		if (!isLoggable()) return;
		Log.w(defaultTag, toSafeString(msg));
	}

	public static void logWtf(String msg) {
		if (!isLoggable()) return;
		Log.wtf(defaultTag, toSafeString(msg));
	}

	@Deprecated
	public static void logWtfException(Throwable tr) {
		if (!isLoggable()) return;
		Log.wtf(defaultTag, tr);
	}

	@Deprecated
	public static void logWarnException(Throwable tr) {
		if (!isLoggable()) return;
		Log.w(defaultTag, tr);
	}

	@Deprecated
	public static void logError(String msg) {
		if (!isLoggable()) return;
		Log.e(defaultTag, toSafeString(msg));
	}

	@Deprecated
	public static void logInfo(String msg) {
		if (!isLoggable()) return;
		Log.i(defaultTag, toSafeString(msg));
	}

	@Deprecated
	public static void logDebug(String msg) {
		if (!isLoggable()) return;
		Log.d(defaultTag, toSafeString(msg));
	}

	/**
	 * Formatted forms pass no throwable; tag is the Android tag, while msgFormat and args make up
	 * the message body.
	 */
	public static void logErrorFormatted(String tag, String msgFormat, Object... args) {
		printLog(Log.ERROR,null,tag,msgFormat,args);
	}

	public static void logWarnFormatted(String tag, String msgFormat, Object... args) {
		printLog(Log.WARN,null,tag,msgFormat,args);
	}

	public static void logInfoFormatted(String tag, String msgFormat, Object... args) {
		printLog(Log.INFO,null,tag,msgFormat,args);
	}

	public static void logDebugFormatted(String tag, String msgFormat, Object... args) {
		printLog(Log.DEBUG,null,tag,msgFormat,args);
	}

	public static void logVerboseFormatted(String tag, String msgFormat, Object... args) {
		printLog(Log.VERBOSE,null,tag,msgFormat,args);
	}


	public static void logErrorFormattedThrowable(String tag, String msgFormat,Throwable tr, Object... args) {
		printLog(Log.ERROR,tr,tag,msgFormat,args);
	}

	public static void logWarnFormattedThrowable(String tag, String msgFormat,Throwable tr, Object... args) {
		printLog(Log.WARN,tr,tag,msgFormat,args);
	}

	public static void logInfoFormattedThrowable(String tag, String msgFormat,Throwable tr, Object... args) {
		printLog(Log.INFO,tr,tag,msgFormat,args);
	}

	public static void logDebugFormattedThrowable(String tag, String msgFormat,Throwable tr, Object... args) {
		printLog(Log.DEBUG,tr,tag,msgFormat,args);
	}

	public static void logVerboseFormattedThrowable(String tag, String msgFormat,Throwable tr, Object... args) {
		printLog(Log.VERBOSE,tr,tag,msgFormat,args);
	}

	/**
	 * 检查是否可以输出日志
	 * @return true 可以输出，否则false
	 */
	private static boolean isLoggable(){
		// Decision order: the config's enabled flag wins outright; otherwise printEnabled must be
		// true and the cached file check must have found the file. For example, enabled false,
		// printEnabled true and a missing file give false. These are LogConfig's fields, not the
		// static flags of this class.
		if(LogUtils.getConfig().enabled){
			return true; //enabled为真时直接输出，忽略其它条件
		}
		else if(!LogUtils.getConfig().printEnabled) {
			return false; //printEnabled为false时不输出
		}
		if(!LogUtils.getConfig().fileExists){
			return false; //日志文件不存在
		}
		return true;
	}

	private static void printLog(int logLevel,Throwable tr,String tag,String msgFormat, Object... args) {
		if(!isLoggable()) return;
		// The default is written back into the shared config, so it holds for later calls until
		// setTag changes it.
		if(StringUtils.isEmpty(LogUtils.getConfig().tag)){ //未设置时使用默认tag
			LogUtils.getConfig().tag = "applog";
		}
		boolean withThorwable = tr != null;
        // Example: with the config tag null, msgFormat "id=%d" and args {7}, the message is
        // "applog : id=7".
        StringBuilder sb = new StringBuilder(LogUtils.getConfig().tag);
        sb.append(" : ");
        // Formatting happens only when there are args. With none, msgFormat is appended as it
        // stands, so a "%" in a plain message is harmless, and a null msgFormat appends "null". A
        // format that does not fit its args makes String.format throw to the caller.
        if(StringUtils.isNotEmpty(msgFormat) && args!=null && args.length > 0){
            sb.append(String.format(msgFormat,args));
        }
        else{
            sb.append(msgFormat);
        }
        // Levels other than these five, such as Log.ASSERT, match no case and print nothing.
        switch (logLevel){
            case Log.ERROR:
                if(withThorwable){
                    Log.e(tag,sb.toString(),tr);
                }
                else{
                    Log.e(tag,sb.toString());
                }
                break;
            case Log.WARN:

                if(withThorwable){
                    Log.w(tag,sb.toString(),tr);
                }
                else{
                    Log.w(tag,sb.toString());
                }
                break;
            case Log.INFO:
                if(withThorwable){
                    Log.i(tag,sb.toString(),tr);
                }
                else{
                    Log.i(tag,sb.toString());
                }
                break;
            case Log.DEBUG:
                if(withThorwable){
                    Log.d(tag,sb.toString(),tr);
                }
                else{
                    Log.d(tag,sb.toString());
                }
                break;
            case Log.VERBOSE:
                if(withThorwable){
                    Log.v(tag,sb.toString(),tr);
                }
                else{
                    Log.v(tag,sb.toString());
                }
                break;
        }
    }


	/**
	 * The tag comes from the stack frame that CallerFinder.getCaller returns, formatted by
	 * formatLocation; the message goes out unchanged, without toSafeString or the config tag.
	 */
	public static void logErrorWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		// When a custom logger is set, it replaces android.util.Log for this call.
		if (customLogger != null) {
			customLogger.e(tag, msg, tr);
		} else {
			Log.e(tag, msg, tr);
		}
	}

	public static void logWarnWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		if (customLogger != null) {
			customLogger.w(tag, msg, tr);
		} else {
			Log.w(tag, msg, tr);
		}
	}

	public static void logInfoWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		if (customLogger != null) {
			customLogger.i(tag, msg, tr);
		} else {
			Log.i(tag, msg, tr);
		}
	}

	public static void logDebugWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		if (customLogger != null) {
			customLogger.d(tag, msg, tr);
		} else {
			Log.d(tag, msg, tr);
		}
	}

	public static void logVerboseWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		if (customLogger != null) {
			customLogger.v(tag, msg, tr);
		} else {
			Log.v(tag, msg, tr);
		}
	}

	public static void logWtfWithThrowable(String msg, Throwable tr) {
		if (!isLoggable()) return;
		String tag = formatLocation(CallerFinder.getCaller());
		if (customLogger != null) {
			customLogger.wtf(tag, msg, tr);
		} else {
			Log.wtf(tag, msg, tr);
		}
	}

	/**
	 * 设置统一配置开关
	 * 
	 * @param enable 是否启用日志
	 */
	public static void setEnabled(boolean enable) {
		// Writes both the static flags and the shared LogConfig. Because isLoggable checks the
		// config's enabled flag first and then printEnabled, true turns gated output on whatever
		// the file check says, and false turns it off.
		enabled = enable;
		boolean anyEnabled = enable;
		warnEnabled = anyEnabled;
		errorEnabled = anyEnabled;
		infoEnabled = anyEnabled;
		debugEnabled = anyEnabled;
		LogUtils.getConfig().setPrintEnabled(enable);
		LogUtils.getConfig().setEnabled(enable);
	}

	/**
	 * One settings object, created eagerly; the private constructor keeps getInstance's object the
	 * only one, and checkLogFile relies on that when setPath calls it.
	 */
	static public class LogConfig {

		private static final LogConfig instance = new LogConfig();

		private LogConfig() {
		}
		private boolean enabled = true;
		/**
		 * Set only by checkLogFile; it stays false until a path is set and the file is found.
		 */
		private boolean fileExists = false;
		private boolean printEnabled  = true;
		private int level = Log.VERBOSE;
		private String path = null;
		/**
		 * Printed before each printLog message; a null or empty value is replaced by "applog" at
		 * the first print.
		 */
		private String tag = null;

		/**
		 * 日志总开关，开启后忽略其它条件直接输出
		 * 
		 * @param enable
		 *        是否开启
		 * @return 当前配置
		 */
		public LogConfig setEnabled(boolean enable) {
			this.enabled = enable;
			return this;
		}

		/**
		 * Setting the path also rechecks that the file exists, so fileExists follows the latest
		 * path.
		 */
		public LogConfig setPath(String path) {
			this.path = path;
			checkLogFile();
			return this;
		}

		public static LogConfig getInstance() {
			return instance;
		}

		public LogConfig setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public LogConfig setPrintEnabled(boolean printEnabled) {
			this.printEnabled = printEnabled;
			return this;
		}

		public LogConfig setLevel(int level) {
			this.level = level;
			return this;
		}

	}

	static public LogConfig getConfig() {
		return LogConfig.getInstance();
	}

	/**
	 * In this class only the three-argument methods are called, from the WithThrowable methods;
	 * the throwable is whatever the caller passed.
	 */
	static public interface CustomLogger {

		void d(String tag, String message, Throwable tr);

		void v(String tag, String message, Throwable tr);

		void wtf(String tag, String message, Throwable tr);

		void e(String tag, String message, Throwable tr);

		void w(String tag, String message, Throwable tr);

		void i(String tag, String message, Throwable tr);

		void e(String tag, String message);

		void w(String tag, String message);

		void i(String tag, String message);

		void v(String tag, String message);

		void d(String tag, String message);

		void wtf(String tag, String message);

		void logAssertThrowable(String tag, Throwable tr);

		void logErrorOnlyThrowable(String tag, Throwable tr);
	}

	/**
	 * Replaces a string that StringUtils.isNull reports as null with the marker "null!!", so the
	 * Log call gets a non-null message.
	 */
	private static String toSafeString(String cs) {
		return StringUtils.isNull(cs) ? "null!!" : cs;
	}


	// ---- tag and message forms ----

	public static void logInfo(String tag, String msg) {
		// These pass the message as msgFormat with no args, so it is printed as it stands after
		// the config tag.
		printLog(Log.INFO, null, tag, toSafeString(msg));
	}

	public static void logDebug(String tag, String msg) {
		printLog(Log.DEBUG, null, tag, toSafeString(msg));
	}

	public static void logError(String tag, String msg) {
		printLog(Log.ERROR, null, tag, toSafeString(msg));
	}

	public static void logWarn(String tag, String msg) {
		printLog(Log.WARN, null, tag, toSafeString(msg));
	}

	/**
	 * The short aliases below only forward: info and i go to logInfo; debug, d, log, print and
	 * logMessage go to logDebug, with the one-argument forms using defaultTag; error and e go to
	 * logError; w and warn go to logWarn.
	 */
	public static void info(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void i(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void debug(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void debug(String msg) {
		logDebug(defaultTag, msg);
	}

	public static void d(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void log(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void print(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void print(String msg) {
		logDebug(defaultTag, msg);
	}

	public static void logMessage(String msg) {
		logDebug(defaultTag, msg);
	}

	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		// Unlike error(tag, msg), this attaches the throwable at ERROR level.
		printLog(Log.ERROR, tr, tag, toSafeString(msg));
	}

	public static void e(String tag, String msg) {
		logError(tag, msg);
	}

	public static void e(String msg) {
		logError(defaultTag, msg);
	}

	public static void w(String tag, String msg) {
		logWarn(tag, msg);
	}

	public static void warn(String tag, String msg) {
		logWarn(tag, msg);
	}

    @Deprecated
    public static String getLegacyValue() {
    	return null;
    }
    
    public void onLegacyMessage(String logContent) {
    }

}
