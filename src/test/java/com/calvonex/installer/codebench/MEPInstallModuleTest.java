package com.calvonex.installer.codebench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.Installer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The MEP drivers, on Windows.
 */
class MEPInstallModuleTest extends InstallFolderTest {

	/**
	 * By default, Windows above 5 installs the signed drivers, and Windows 5 copies the .inf files into
	 * the inf folder beside the system folder (surefire sets SystemRoot).
	 * @throws Throwable on failure.
	 */
	@Test
	void defaultInstallsDriversForTheWindowsVersion() throws Throwable {
		new File(root, "i686-mingw32/arm/mep/inf/signed").mkdirs(); //$NON-NLS-1$
		Files.writeString(new File(root, "i686-mingw32/arm/mep/inf/meuj_rndis.inf").toPath(), "rndis"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(new File(root, "i686-mingw32/arm/mep/inf/meuj_probe_serial.inf").toPath(), "serial"); //$NON-NLS-1$ //$NON-NLS-2$
		// If SystemRoot is unset, the parent is null and this becomes a relative folder named inf.
		File inf = new File(System.getenv("SystemRoot"), "inf"); //$NON-NLS-1$ //$NON-NLS-2$
		inf.mkdirs();
		// Deleting these first ensures the checks below see copies made by this run.
		Files.deleteIfExists(new File(inf, "meuj_rndis.inf").toPath()); //$NON-NLS-1$
		Files.deleteIfExists(new File(inf, "meuj_probe_serial.inf").toPath()); //$NON-NLS-1$
		// An empty answer takes the default.
		List<IInstallAction> actions = answer(new MEPInstallModule(), ""); //$NON-NLS-1$
		assertEquals(1, actions.size());
		// The Windows version comes from os.version, so it is saved here and restored in finally.
		// For example, "10.0" reads as major 10 and "5.1" as major 5.
		String version = System.getProperty("os.version"); //$NON-NLS-1$
		try {
			System.setProperty("os.version", "10.0"); //$NON-NLS-1$ //$NON-NLS-2$
			String log = logOf(() -> run(actions.get(0), Installer.MODE_INSTALL));
			// The driver store only logs the folder, so the log shows which folder was chosen.
			assertTrue(log.contains("drivers from " + root + "/i686-mingw32/arm/mep/inf/signed"), log); //$NON-NLS-1$ //$NON-NLS-2$

			System.setProperty("os.version", "5.1"); //$NON-NLS-1$ //$NON-NLS-2$
			run(actions.get(0), Installer.MODE_INSTALL);
			assertEquals("rndis", Files.readString(new File(inf, "meuj_rndis.inf").toPath())); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals("serial", Files.readString(new File(inf, "meuj_probe_serial.inf").toPath())); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			System.setProperty("os.version", version); //$NON-NLS-1$
		}
	}
}
