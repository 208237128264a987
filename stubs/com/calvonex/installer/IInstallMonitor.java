/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * The host's services to the install actions.
 */
public interface IInstallMonitor {

	/**
	 * Runs a program and waits for it.
	 * @param program is the program's path.
	 * @param arguments are its arguments.
	 * @throws CoreException if it can't be run or fails.
	 */
	void launchProgram(String program, String[] arguments) throws CoreException;

	/**
	 * @return the major version of Windows.
	 */
	int getWindowsMajorVersion();

	/**
	 * Installs the drivers of a folder.
	 * @param folder holds the drivers' .inf files.
	 * @throws CoreException if they can't be installed.
	 */
	void installWindowsDriver(String folder) throws CoreException;

	/**
	 * @return the Windows system folder.
	 */
	IPath getSystemFolder();
}
