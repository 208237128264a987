package com.calvonex.installer.codebench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.Installer;
import com.calvonex.installer.codebench.actions.AshlingSqlInstallAction;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Ashling SQL debugger install and uninstall, on Windows.
 */
class AshlingInstallModuleTest extends InstallFolderTest {

	/**
	 * Installs under a folder whose name has a space, as the usual Windows program folder does.
	 */
	@BeforeEach
	void programFolder() {
		// Every helper reads root, so description(), script() and calls() all move under this
		// folder with a space in its name; script() creates it through mkdirs.
		root = new File(root, "Program Files"); //$NON-NLS-1$
	}

	/**
	 * Answered yes, the action runs the installer; saved and loaded into a new action, the uninstaller.
	 * @throws Exception on failure.
	 */
	@Test
	void yesInstallsAndTheSavedActionUninstalls() throws Exception {
		script("libexec/arm-post-install/sprite-drivers/SQLInstaller.exe", 0); //$NON-NLS-1$
		// The uninstaller must exist before the uninstall run below; exit code 0 lets each script
		// succeed.
		script("libexec/ash/SQLUninstaller.exe", 0); //$NON-NLS-1$
		List<IInstallAction> actions = answer(new AshlingInstallModule(), "yes"); //$NON-NLS-1$
		assertEquals(1, actions.size());
		run(actions.get(0), Installer.MODE_INSTALL);
		// The script echoes $* joined by spaces, so this line proves the arguments but not how the
		// prefix with its space was split or quoted.
		assertEquals(List.of("SQLInstaller.exe /mode silent /prefix " + root + "/libexec/ash"), calls()); //$NON-NLS-1$ //$NON-NLS-2$

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element element = document.createElement("action"); //$NON-NLS-1$
		actions.get(0).save(document, element);
		// The path and null given here differ from the install's, so finding root's
		// SQLUninstaller.exe depends on load restoring the saved element.
		IInstallAction restored = new AshlingSqlInstallAction(new Path("/elsewhere"), null); //$NON-NLS-1$
		restored.load(element);
		run(restored, Installer.MODE_UNINSTALL);
		// Index 1, because calls.log still holds the install line at index 0.
		assertEquals("SQLUninstaller.exe /mode silent", calls().get(1)); //$NON-NLS-1$
	}

	/**
	 * An installer that fails aborts the install.
	 * @throws Exception on failure.
	 */
	@Test
	void failingInstallerAborts() throws Exception {
		// A nonzero exit code makes the installer fail.
		script("libexec/arm-post-install/sprite-drivers/SQLInstaller.exe", 3); //$NON-NLS-1$
		IInstallAction action = answer(new AshlingInstallModule(), "y").get(0); //$NON-NLS-1$
		CoreException e = assertThrows(CoreException.class, () -> run(action, Installer.MODE_INSTALL));
		assertEquals(Messages.AshlingSqlInstallAction_12, e.getStatus().getMessage());
	}
}
