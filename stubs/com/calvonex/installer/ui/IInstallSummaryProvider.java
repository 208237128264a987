/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer.ui;

/**
 * A page that adds a line to the install summary.
 */
public interface IInstallSummaryProvider {

	/**
	 * @return the page's summary of its choice.
	 */
	String getInstallSummary();
}
