package com.calvonex.installer.codebench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallConsoleProvider;
import com.calvonex.installer.InstallData;
import com.calvonex.installer.Installer;
import com.calvonex.installer.ui.IInstallSummaryProvider;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Improvement Program choice.
 */
class CodeBenchInstallModuleTest extends InstallFolderTest {

	/**
	 * Answered yes, the page gives an action that runs the -cs program in the online mode.
	 * @throws Exception on failure.
	 */
	@Test
	void yesRunsTheCsProgramOnline() throws Exception {
		script("bin/tool-cs", 0); //$NON-NLS-1$
		// The short answer "y" counts as yes.
		List<IInstallAction> actions = answer(new CodeBenchInstallModule(), "y"); //$NON-NLS-1$
		assertEquals(1, actions.size());
		run(actions.get(0), Installer.MODE_INSTALL);
		assertEquals(List.of("tool-cs -O cloud_mode=online"), calls()); //$NON-NLS-1$
	}

	/**
	 * With no recorded choice there is no action; the Ashling action needs an explicit yes.
	 */
	@Test
	void onlyARecordedChoiceGivesAnAction() {
		InstallData data = new InstallData();
		// Empty InstallData gives no action from either module; description() serves as the
		// existing product too.
		assertEquals(0, new CodeBenchInstallModule().getInstallActions(description(), data, description()).length);
		assertEquals(0, new AshlingInstallModule().getInstallActions(description(), data, description()).length);
		assertEquals(List.of(), answer(new AshlingInstallModule(), "n")); //$NON-NLS-1$
	}

	/**
	 * A bin folder without a -cs program, or no bin folder, is logged and not thrown.
	 * @throws Throwable on failure.
	 */
	@Test
	void missingCsProgramIsLogged() throws Throwable {
		// Even a no answer gives an action. With no bin folder yet, the run must log its
		// exception, since a throw would escape logOf and fail the test.
		IInstallAction action = answer(new CodeBenchInstallModule(), "n").get(0); //$NON-NLS-1$
		String log = logOf(() -> run(action, Installer.MODE_INSTALL));
		assertTrue(log.contains("Exception"), log); //$NON-NLS-1$

		// The bin folder now exists but holds only tool, so the -cs lookup fails by name.
		script("bin/tool", 0); //$NON-NLS-1$
		log = logOf(() -> run(action, Installer.MODE_INSTALL));
		assertTrue(log.contains("cs binary was not found in: " + new File(root, "bin")), log); //$NON-NLS-1$ //$NON-NLS-2$
		// Neither run may execute anything, not even bin/tool.
		assertEquals(List.of(), calls());
	}

	/**
	 * An answer that is neither yes nor no keeps the choice and asks again.
	 */
	@Test
	void invalidConsoleAnswerAsksAgain() {
		IInstallConsoleProvider page = (IInstallConsoleProvider) new CodeBenchInstallModule().getPages(description())[0];
		// A null response means the page took the answer.
		assertNull(page.getConsoleResponse("y")); //$NON-NLS-1$
		// A non-null response repeats the prompt instead of throwing.
		String response = page.getConsoleResponse("maybe"); //$NON-NLS-1$
		assertNotNull(response);
		assertTrue(response.contains(Messages.ImprovementProgramPage_ConsolePrompt), response);
		// The summary still says yes, so the invalid answer left the earlier choice in place.
		assertEquals(Messages.ImprovementProgramYes + "\n\n", ((IInstallSummaryProvider) page).getInstallSummary()); //$NON-NLS-1$
	}
}
