package com.dalrarel.mtx.settings;

/** Global logging switch; nothing in the framework logs through it yet. */
public class MtxLogger {
	private static boolean logsEnabled;

	public static void setLogs(boolean enabled) {
		logsEnabled = enabled;
	}
}
