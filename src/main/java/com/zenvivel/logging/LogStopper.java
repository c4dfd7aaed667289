/*
 * Finishes file logging. It runs FileLogger's crash handler and ignores any exception from it,
 * then takes the current writer and calls releaseWriter. Finally it writes a footer with the time,
 * package, process name, PID and UID to that writer and closes it.
 */
package com.zenvivel.logging;

import com.zenvivel.utils.PackageInfo;
import com.zenvivel.utils.ProcessInfo;
import com.zenvivel.utils.TimeUtils;

import java.io.PrintWriter;

/**
 * Stop log Task
 */
final class LogStopper implements Runnable {

	@Override
	public void run() {
		try {
			FileLogger.crashHandler.run();
		} catch (Exception e) {

		}
		FileLogger.lockLog();
		PrintWriter hLog = null;

		// The writer is read before releaseWriter, so the footer still goes to it. All exceptions
		// are swallowed, and the finally block repeats releaseWriter and lockLog on every path.
		try {
			hLog = FileLogger.logWriter;
			FileLogger.releaseWriter();
			if (hLog != null) {
				String packageName = PackageInfo.getPackageName();
				String processName = ProcessInfo.getProcessName();
				int processID = android.os.Process.myPid();
				int userID = android.os.Process.myUid();
				hLog.println("--- LOG stop @ " + TimeUtils.now());
				hLog.println("--- packageName: " + packageName);
				hLog.println("--- processName: " + processName);
				hLog.println("--- processID: " + processID);
				hLog.println("--- userID: " + userID);
				hLog.println();
				hLog.flush();
				hLog.close();
			}
		} catch (Exception ex) {

		} finally {
			FileLogger.releaseWriter();
			FileLogger.lockLog();
		}
	}
}
