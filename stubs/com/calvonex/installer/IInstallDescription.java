/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.core.runtime.IPath;

/**
 * Describes the product being installed.
 */
public interface IInstallDescription {

	/**
	 * @return the product name.
	 */
	String getProductName();

	/**
	 * @param name is the property name.
	 * @return its value, or null when the description lacks it.
	 */
	String getProperty(String name);

	/**
	 * @return the install folder.
	 */
	IPath getRootLocation();
}
