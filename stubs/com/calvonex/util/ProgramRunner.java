/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.util;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs external programs.
 */
public final class ProgramRunner {

	private ProgramRunner() {
	}

	/**
	 * Runs a program with its arguments.
	 * @param command is the program and its arguments.
	 * @param environment holds "name=value" entries, or null to pass on this process's environment.
	 * @param timeout is how long to wait, in milliseconds.
	 * @param wait is true to wait for the program.
	 * @throws IOException if it can't be started, times out or exits with a non-zero code.
	 * @throws InterruptedException if the wait is interrupted.
	 */
	public static void exec(String[] command, String[] environment, long timeout, boolean wait)
			throws IOException, InterruptedException {
		ProcessBuilder builder = new ProcessBuilder(command).redirectOutput(Redirect.INHERIT)
				.redirectError(Redirect.INHERIT);
		if (environment != null) {
			Map<String, String> variables = builder.environment();
			variables.clear();
			for (String entry : environment)
				variables.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
		}
		Process process = builder.start();
		process.getOutputStream().close();
		if (!wait)
			return;
		if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
			process.destroyForcibly();
			throw new IOException(command[0] + " timed out"); //$NON-NLS-1$
		}
		if (process.exitValue() != 0)
			throw new IOException(command[0] + " exited with " + process.exitValue()); //$NON-NLS-1$
	}
}
