package com.calvonex.installer.codebench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/**
 * The install-location check.
 */
class CodeBenchInstallVerifierTest extends InstallFolderTest {

	/**
	 * The IDE program without a manifest is refused; with the manifest the folder is accepted.
	 * @throws Exception on failure.
	 */
	@Test
	void refusesAnOldInstallWithoutManifest() throws Exception {
		// The IDE program alone, with no uninstall/install.manifest, must be refused with ERROR.
		script("bin/sourcerygxx-ide.exe", 0); //$NON-NLS-1$
		IStatus status = new CodeBenchInstallVerifier().verifyInstallLocation(description());
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals(Messages.Error_InstallCantUpgrade, status.getMessage());

		new File(root, "uninstall").mkdirs(); //$NON-NLS-1$
		// An empty manifest file is enough for the folder to be accepted.
		new File(root, "uninstall/install.manifest").createNewFile(); //$NON-NLS-1$
		assertTrue(new CodeBenchInstallVerifier().verifyInstallLocation(description()).isOK());
	}
}
