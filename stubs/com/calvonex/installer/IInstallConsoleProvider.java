/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

/**
 * A page that can be answered in console mode.
 */
public interface IInstallConsoleProvider {

	/**
	 * @param input is the line the user typed, or null to begin.
	 * @return the text to show before the next line is read, or null when the page is answered.
	 * @throws IllegalArgumentException if the input can't be taken.
	 */
	String getConsoleResponse(String input) throws IllegalArgumentException;
}
