/*
 * Process-wide handler for uncaught exceptions that writes a crash report and then passes the
 * exception on. installHandler saves whatever default handler was set and registers this one, so
 * call it once at startup; without it the saved handler is null and nothing is chained. On a crash
 * the stack trace is printed. saveCrashLog then writes the time, thread details, app and device
 * info and the trace to crash.log under the app's external "logs" folder.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public final Context context;
	public Thread.UncaughtExceptionHandler defaultHandler;
	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread t, final Throwable e) {
		e.printStackTrace();
        // The report is written before delegating because the saved default handler may end the
        // process.
        saveCrashLog(t, e);
		if (null != defaultHandler) {
			defaultHandler.uncaughtException(t, e);
		}
	}
	public final void installHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void saveCrashLog(Thread t, final Throwable e) {
		File logDir = context.getExternalFilesDir("logs");
		String pathName = (logDir != null ? logDir.getAbsolutePath() : null) + "/crash.log";
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
				format(new Date());
		try {
			// Opening the file this way truncates it, so each crash replaces the previous report.
			// Any failure, including one thrown by writeDeviceInfo, is caught and printed.
			PrintWriter pw = new PrintWriter(new File(pathName), "UTF-8");
			pw.println("time        : " + date);
			pw.println("Thread      : name = " + t.getName() +
					" ,priority = " + t.getPriority() +
					" , pid = " + t.getId());

			writeDeviceInfo(pw);

			e.printStackTrace(pw);
			pw.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public final void writeDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
				PackageManager.GET_ACTIVITIES);
		pw.println("app version : " + pi.versionName);
		pw.println("android ver : " + Build.VERSION.RELEASE);
		pw.println("sdk version : " + Build.VERSION.SDK_INT);
		pw.println("product     : " + Build.PRODUCT);
		pw.println("vendor      : " + Build.MANUFACTURER);
		pw.println("brand       : " + Build.BRAND);
		pw.println("model       : " + Build.MODEL);
		pw.println("hardware    : " + Build.HARDWARE);

		if (Build.VERSION.SDK_INT >= 21) {
			String curCpu = "";
			// Joins every ABI with a trailing comma. For example, arm64-v8a and armeabi-v7a give
			// "arm64-v8a,armeabi-v7a,".
			for (String cpu: Build.SUPPORTED_ABIS) {
				curCpu += cpu + ",";
			}
			pw.println("CPU_abis    : " + curCpu);
		} else {
			pw.println("CPU_abi     : " + Build.CPU_ABI);
		}
	}
}
