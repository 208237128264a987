/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer.console;

import java.util.Locale;

/**
 * Asks a yes or no question in console mode. It keeps no state between calls but its answer, so a page
 * may make a new one on each call.
 */
public class ConsoleYesNoPrompter {

	/** Text shown before the question. */
	private final String message;

	/** The question. */
	private final String prompt;

	/** The answer that an empty line gives. */
	private final boolean defaultValue;

	/** The answer taken. */
	private boolean result;

	/**
	 * @param message is the text shown before the question.
	 * @param prompt is the question.
	 * @param defaultValue is the answer that an empty line gives.
	 */
	public ConsoleYesNoPrompter(String message, String prompt, boolean defaultValue) {
		this.message = message;
		this.prompt = prompt;
		this.defaultValue = defaultValue;
	}

	/**
	 * @param input is the line typed, or null to begin.
	 * @return the message and the question for null, the question again with a note for a line that is
	 * no answer, or null once the answer is taken.
	 */
	public String getConsoleResponse(String input) {
		String question = prompt + (defaultValue ? " [Y/n]" : " [y/N]"); //$NON-NLS-1$ //$NON-NLS-2$
		if (input == null)
			return message + "\n\n" + question; //$NON-NLS-1$
		String answer = input.trim().toLowerCase(Locale.ROOT);
		if (answer.isEmpty())
			result = defaultValue;
		else if (answer.equals("y") || answer.equals("yes")) //$NON-NLS-1$ //$NON-NLS-2$
			result = true;
		else if (answer.equals("n") || answer.equals("no")) //$NON-NLS-1$ //$NON-NLS-2$
			result = false;
		else
			return "Please answer y or n.\n" + question; //$NON-NLS-1$
		return null;
	}

	/**
	 * @return the answer taken.
	 */
	public boolean getResult() {
		return result;
	}
}
