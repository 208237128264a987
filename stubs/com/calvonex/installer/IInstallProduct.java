/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.core.runtime.IPath;

/**
 * An installed product.
 */
public interface IInstallProduct {

	/**
	 * @return the folder the product is installed in.
	 */
	IPath getLocation();
}
