/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer.ui;

import com.calvonex.installer.IInstallWizardPage;

/**
 * Base class of the installer's pages.
 */
public abstract class InstallWizardPage implements IInstallWizardPage {

	/** The indent of the choices under a page's text, in pixels. */
	private static final int DEFAULT_INDENT = 20;

	/** The page title. */
	private final String title;

	/**
	 * @param pageName is the page name, which the window does not show.
	 * @param title is the page title.
	 */
	protected InstallWizardPage(String pageName, String title) {
		this.title = title;
	}

	/*
	 * @see com.calvonex.installer.IInstallWizardPage#getTitle()
	 */
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * @return the indent of the choices under a page's text.
	 */
	protected int getDefaultIndent() {
		return DEFAULT_INDENT;
	}
}
