/*
 * Prints messages to standard output when enabled, either through an instance flag fixed at
 * construction or through a static flag shared by all callers that starts out true.
 */
package com.teltavex.utility;

public class Debugger {
	private boolean debugEnabled;
	public static boolean debugStatically = true;

	public Debugger(boolean printTOConsole) {
		this.debugEnabled = printTOConsole;
	}

	public void printToConsole(String message) {
		try {
			if (debugEnabled) {
				System.out.println(message);
			}
		} catch (Exception e) {
		}
	}

	public static void print(String message) {
		try {
			if (debugStatically) {
				System.out.println(message);
			}
		} catch (Exception e) {
		}
	}
}
