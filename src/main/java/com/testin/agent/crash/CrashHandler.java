/*
 * Reports crashes and custom exceptions to the server, falling back to local storage. reportCrash
 * clears reportFinished, starts a ReportThread and polls until that thread, or reportRecord which
 * it calls, sets the flag again, so the caller blocks until the record is sent or saved.
 * reportRecord posts the new record together with any stored one and uses the server's "en" code
 * to decide whether stored records are cleared. uncaughtException reports the first crash this way
 * and then hands it to the handler that was the default when the singleton was built.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.base.Logger;
import com.testin.agent.json.JsonBuilder;
import com.testin.agent.record.CrashRecord;
import com.testin.agent.record.RecordStore;
import com.testin.agent.util.ExceptionUtil;
import com.testin.agent.util.NetworkUtil;
import com.testin.agent.util.RecordUtil;
import com.testin.agent.util.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 捕获抛出异常记录到本地文件并上传到服务器
 * @see Thread.UncaughtExceptionHandler
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Set by reportRecord and ReportThread once a report is stored or sent; reportCrash clears it
	 * and waits on it.
	 */
	volatile boolean reportFinished = false;

	/** Set once an uncaught exception has been reported; a later one kills the process. */
	boolean crashReported = false;

	boolean exceptionReported = false;

	Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	private CrashHandler(Context context) {
		this.context = context;
		saveDefaultHandler();
	}

	/**
	 * Not synchronized; the first call fixes the context, and later calls return that instance and
	 * ignore their argument.
	 */
	public static CrashHandler getInstance(Context c) {
		if (instance == null) {
			instance = new CrashHandler(c);
		}
		return instance;
	}

	private void saveDefaultHandler() {
		// Captures whichever handler is the default at construction; uncaughtException forwards
		// the first crash to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 上报记录
	 * @param crashRecord 记录的信息主体
	 */
	void reportRecord(CrashRecord crashRecord) {
		JsonBuilder jb = new JsonBuilder();

		RecordStore recordStore = new RecordStore(context);
		// Read before the network check, but only sent and updated on the online path.
		JsonBuilder storedRecord = recordStore.getStoredRecord();
		// 处理上报类型
		if (NetworkUtil.isNetworkAvailable(context) == false) {
			// Offline, the new record is kept for later and the waiting reportCrash is released;
			// stored records stay untouched.
			RecordUtil.saveRecord(context, crashRecord);
			Logger.info("TesetinCrashHandler",
					"Current network is disconnected or disabled");
			reportFinished = true;
		} else {
			// Type 10 builds a "submit" entry and 11 an "exception" entry; any other type adds a
			// builder with neither set.
			switch (crashRecord.getType()) {
			case 10:
				jb.setType("submit");
				jb.setData(RecordUtil.buildSubmitData(crashRecord));
				break;
			case 11:
				jb.setType("exception");
				jb.setData(RecordUtil.buildExceptionData(crashRecord));
				break;
			}

			JSONArray ja = new JSONArray();
			// The new record is first in the array and a stored record, if any, second; both go in
			// one "submore" post.
			ja.put(jb.build());
			if (storedRecord != null) {
				ja.put(storedRecord.build());
			}

			try {
				ExceptionUtil.setPostTime(null);
				int timeout = SystemUtil.getSocketTimeout(context);
				String ret = HttpSender.post(
						NetworkUtil.getUrl("/cpi/crash"),
						ja.toString(), "submore", timeout);

				int statusCode = Integer.MIN_VALUE; // 初始化应服务器错误
				if (!TextUtils.isEmpty(ret)) {
					// A reply that is not JSON or has no "en" throws, reaching the catch below,
					// which saves the record.
					JSONObject retJson = new JSONObject(ret);
					statusCode = retJson.getInt("en");
				} else {
					RecordUtil.saveRecord(context, crashRecord);
					return; // 没有服务器响应数据，直接返回
				}

				// 根据服务器返回状态码处理是否清理本地记录
				switch (statusCode) {
				// Example: a stored record is present and the reply is {"en":0}, so nothing is
				// saved and the stored record is reported as sent.
				case 0:
					if (storedRecord != null) {
						recordStore.onReportSuccess(-1);
					}
					break;
				default:
					// Any nonzero code, such as {"en":5}, keeps the new record locally and marks
					// the stored one as failed.
					RecordUtil.saveRecord(context, crashRecord);
					if (storedRecord != null) {
						recordStore.onReportFailure(-1);
					}
					break;
				}
			} catch (Exception e) {
				RecordUtil.saveRecord(context, crashRecord);
				logException(e);
			} finally {
				// Also runs after the early return on an empty reply, so the waiter in reportCrash
				// is released on that path too.
				reportFinished = true;
			}
		}
	}

	/**
	 * 开发人员捕获异常信息<br>
	 * 此方法用于开发人员捕获异常上报日志
	 * 
	 * @param exception
	 *            在catch中传入一个Exception对象
	 */
	public static void logException(Exception exception) {
		// Posts the stack trace under "et" with tag "sdkcatch"; a failure, including a network
		// error, is only logged, so no Exception reaches the caller.
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("et", ExceptionUtil.getStackTrace(exception));
			String result = jsonObject.toString();

			HttpSender.post(NetworkUtil.getUrl("/cpi/crash"),
					result, "sdkcatch", 30000);

		} catch (Exception e) {
			Logger.warn("TesetinCrashHandler", "Exception: " + e.toString());
		}

	}

	/**
	 * 自定义崩溃扩展点<br>
	 * 调用此方法将主动上报传入的信息
	 * 
	 * @param exceptionType 
	 *           当前为0，未定义
	 * @param message
	 *            异常主体
	 * @param stackTrace
	 *            堆栈信息
	 */
	public void reportCrash(int exceptionType, String message, String stackTrace) {
		if (null == context) {
			logException(new Exception("mContext is null"));
		} else {
			ExceptionUtil.setPostTime(null); 
			// Cleared before the thread starts so a flag left true by an earlier report cannot end
			// the wait at once.
			reportFinished = false;
			new ReportThread(this, exceptionType, message, stackTrace).start(); 
			// 等待上报线程结束
			while (reportFinished == false) {
				// Polls every millisecond; an interrupt is logged and the loop keeps waiting.
				try {
					Thread.sleep(1l);
				} catch (Exception e) {
					logException(e);
				}
			}
		}
	}

	/**
	 * 自定义异常扩展点<br>
	 * 此方法与reportCrash()方法相同，都可用于自定义异常上报 <br>
	 * 但是异常信息已上报时不再上报，且不等待上报结束
	 * 
	 * @param exceptionType 
	 *           当前为0，未定义
	 * @param message
	 *            异常主体
	 * @param stackTrace
	 *            堆栈信息
	 */
	public void reportException(int exceptionType, String message,
			String stackTrace) {
		// With no context the call does nothing, whereas reportCrash logs that case.
		if (null == context) {

		} else {
			if (exceptionReported) {
				Logger.warn("TesetinCrashHandler", "Exception info is reported");
			} else {
				ExceptionUtil.setPostTime(null);
				new ExceptionReportThread(this, exceptionType, message, stackTrace).start();
			}
		}
	}

	/**
	 * SDK内部调用，用户不建议调用。应用程序异常时系统会主动调用此方法
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// A crash after a crash report has finished ends the process directly, without calling the
		// saved handler.
		if (crashReported) {
			Logger.warn("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// The stack trace is passed as the message and the stack trace argument is empty; this
			// blocks until the report is sent or saved.
			reportCrash(0, ExceptionUtil.getStackTrace(e), "");
			crashReported = true;
			// Runs only after reportCrash returns, so the saved handler sees the crash after it
			// has been recorded.
			defaultHandler.uncaughtException(t, e);
		}
	}
}
