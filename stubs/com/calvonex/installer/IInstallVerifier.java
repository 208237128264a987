/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.core.runtime.IStatus;

/**
 * Checks an install location before anything is installed there.
 */
public interface IInstallVerifier {

	/**
	 * @param installDescription describes the install.
	 * @return an OK status, or one whose ERROR severity refuses the location.
	 */
	IStatus verifyInstallLocation(IInstallDescription installDescription);
}
