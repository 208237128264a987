/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An action that the installer runs to install a product, and again in another mode to undo it.
 */
public interface IInstallAction {

	/** The phases in which actions run, in this order. */
	enum InstallPhase {
		/** While the product is installed. */
		INSTALL,
		/** After the product is installed. */
		POST_INSTALL
	}

	/**
	 * @return the id under which the action is recorded in the install manifest.
	 */
	String getId();

	/**
	 * @return the phase in which the action runs.
	 */
	InstallPhase getInstallPhase();

	/**
	 * @param platform is the running platform, as Platform.getOS() names it.
	 * @return true if the action runs on that platform.
	 */
	boolean isSupported(String platform);

	/**
	 * Runs the action.
	 * @param product is the product installed.
	 * @param mode is 1 to install, another value to uninstall.
	 * @param monitor is the progress monitor.
	 * @throws CoreException if the action fails and the install must stop.
	 */
	void run(IInstallProduct product, int mode, IProgressMonitor monitor) throws CoreException;

	/**
	 * Records the action's state in the install manifest.
	 * @param document is the manifest.
	 * @param element is the action's element.
	 * @throws CoreException on failure.
	 */
	void save(Document document, Element element) throws CoreException;

	/**
	 * Restores the action's state from the install manifest.
	 * @param element is the action's element.
	 * @throws CoreException on failure.
	 */
	void load(Element element) throws CoreException;

	/**
	 * @return true if the action is undone before an install over the product.
	 */
	boolean uninstallOnUpgrade();

	/**
	 * @return the share of the progress that the action takes.
	 */
	int getProgressWeight();
}
