package com.calvonex.installer.codebench;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallConsoleProvider;
import com.calvonex.installer.IInstallModule;
import com.calvonex.installer.IInstallWizardPage;
import com.calvonex.installer.InstallData;
import com.calvonex.installer.InstallDescription;
import com.calvonex.installer.Installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the platform as the installer does, and joins the modules' pages and actions as it does, on an
 * install folder that each test makes.
 */
abstract class InstallFolderTest {

	/** The install folder. */
	@TempDir
	File root;

	/**
	 * Starts the platform; surefire sets osgi.os=win32 for the Windows jobs.
	 * @throws Exception if it can't start.
	 */
	@BeforeAll
	static void startPlatform() throws Exception {
		// startPlatform returns early once the platform runs, so every test class in the JVM
		// shares one platform.
		Installer.startPlatform();
	}

	/**
	 * @return the description of the install into the folder, for target arm; it is the product too.
	 */
	InstallDescription description() {
		// This builds a new description from root on each call, so a root changed in @BeforeEach
		// is picked up.
		return new InstallDescription(new Path(root.getAbsolutePath()), Map.of("mentor.target", "arm")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Answers each of the module's pages on the console and saves them, as the installer does.
	 * @param module is the module.
	 * @param answers are the lines typed, one a page.
	 * @return the module's actions for those answers.
	 */
	List<IInstallAction> answer(IInstallModule module, String... answers) {
		IInstallWizardPage[] pages = module.getPages(description());
		InstallData data = new InstallData();
		// answers needs at least as many entries as there are pages, or this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pages.length; i++) {
			((IInstallConsoleProvider) pages[i]).getConsoleResponse(null);
			((IInstallConsoleProvider) pages[i]).getConsoleResponse(answers[i]);
			// The response to the answer is not checked, so an answer that makes the page prompt
			// again passes silently here.
			pages[i].saveInstallData(data);
		}
		return Arrays.asList(module.getInstallActions(description(), data, description()));
	}

	/**
	 * Runs an action on the folder.
	 * @param action is the action.
	 * @param mode is the run mode.
	 * @throws Exception if it fails.
	 */
	void run(IInstallAction action, int mode) throws Exception {
		action.run(description(), mode, new NullProgressMonitor());
	}

	/**
	 * Writes an executable script that appends its name and arguments to calls.log in the folder.
	 * @param path is its path in the folder.
	 * @param exitCode is its exit code.
	 * @throws IOException if it can't be written.
	 */
	void script(String path, int exitCode) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		// The append (>>) keeps calls in order across runs. The single quotes allow a space in
		// root, but a quote in root would break the script.
		Files.writeString(file.toPath(), "#!/bin/sh\necho \"$(basename \"$0\") $*\" >> '" + root //$NON-NLS-1$
				+ "/calls.log'\nexit " + exitCode + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		// The result of setExecutable is not checked.
		file.setExecutable(true);
	}

	/**
	 * @return the lines that the scripts wrote.
	 * @throws IOException if they can't be read.
	 */
	List<String> calls() throws IOException {
		File log = new File(root, "calls.log"); //$NON-NLS-1$
		// A missing log means no script ran.
		return log.exists() ? Files.readAllLines(log.toPath()) : List.of();
	}

	/**
	 * @param code is the code to run.
	 * @return what it wrote to standard error, where the installer logs.
	 * @throws Throwable what it throws.
	 */
	static String logOf(Executable code) throws Throwable {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush, so Installer.log and printStackTrace output reach the buffer. The finally
		// block restores the original stream even when the code throws.
		System.setErr(new PrintStream(log, true));
		try {
			code.execute();
		} finally {
			System.setErr(err);
		}
		// The bytes are decoded with the platform default charset.
		return log.toString();
	}
}
