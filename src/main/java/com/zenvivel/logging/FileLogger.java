/*
 * Holds one process-wide writer that any thread can print to. The volatile fields make a lock or a
 * cleared writer visible to all threads at once.
 */
package com.zenvivel.logging;

import java.io.PrintWriter;

/**
 * The file log: lines go to logWriter until the log is locked (LogStopper closes it). crashHandler
 * runs first when the log is stopped.
 */
public final class FileLogger {
	public static Runnable crashHandler = () -> {
	};
	public static volatile PrintWriter logWriter;
	private static volatile boolean locked;

	public static void println(String line) {
		// Read once into a local so a concurrent releaseWriter cannot null it between the check
		// and the use.
		PrintWriter writer = logWriter;
		if (!locked && writer != null) {
			writer.println(line);
			writer.flush();
		}
	}

	/** No more lines are written. */
	static void lockLog() {
		locked = true;
	}

	static void releaseWriter() {
		logWriter = null;
	}
}
