/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

/**
 * A module that the installer loads: it offers pages and the actions that carry out their choices.
 */
public interface IInstallModule {

	/**
	 * @param description is the install description.
	 * @return the module's pages, or null when it has none.
	 */
	IInstallWizardPage[] getPages(IInstallDescription description);

	/**
	 * @param description is the install description.
	 * @param data holds what the pages saved.
	 * @param existingProduct is the product being installed over.
	 * @return the actions to run.
	 */
	IInstallAction[] getInstallActions(IInstallDescription description, IInstallData data,
			IInstallProduct existingProduct);
}
