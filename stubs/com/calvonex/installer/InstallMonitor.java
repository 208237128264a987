/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 * installWindowsDriver stands in for the operating system's driver store: it only logs.
 */
package com.calvonex.installer;

import com.calvonex.util.ProgramRunner;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * The host's services to the install actions, on the machine the installer runs on.
 */
public class InstallMonitor implements IInstallMonitor {

	/*
	 * @see com.calvonex.installer.IInstallMonitor#launchProgram(java.lang.String, java.lang.String[])
	 */
	@Override
	public void launchProgram(String program, String[] arguments) throws CoreException {
		String[] command = new String[arguments.length + 1];
		command[0] = program;
		System.arraycopy(arguments, 0, command, 1, arguments.length);
		try {
			ProgramRunner.exec(command, null, Long.MAX_VALUE, true);
		} catch (Exception e) {
			Installer.fail("Could not run " + program, e); //$NON-NLS-1$
		}
	}

	/**
	 * @return the major number of the JVM's os.version.
	 */
	@Override
	public int getWindowsMajorVersion() {
		return Integer.parseInt(System.getProperty("os.version").split("\\D", 2)[0]); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Logs the folder and the .inf files in it, in place of the driver store.
	 */
	@Override
	public void installWindowsDriver(String folder) throws CoreException {
		StringBuilder message = new StringBuilder("Driver store: installing drivers from " + folder); //$NON-NLS-1$
		String[] names = new File(folder).list();
		for (String name : (names == null) ? new String[0] : names)
			if (name.endsWith(".inf")) //$NON-NLS-1$
				message.append("\n  ").append(name); //$NON-NLS-1$
		Installer.log(message.toString());
	}

	/**
	 * @return System32 under the SystemRoot environment variable.
	 */
	@Override
	public IPath getSystemFolder() {
		return new Path(System.getenv("SystemRoot")).append("System32"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
