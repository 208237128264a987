/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A page of the installer's window.
 */
public interface IInstallWizardPage {

	/**
	 * @return the page title.
	 */
	String getTitle();

	/**
	 * Creates the page's widgets.
	 * @param parent is the composite that holds them.
	 * @return the page's top control.
	 */
	Control createContents(Composite parent);

	/**
	 * Saves the page's choices.
	 * @param data receives them.
	 */
	void saveInstallData(IInstallData data);
}
