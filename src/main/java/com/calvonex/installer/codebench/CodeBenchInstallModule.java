package com.calvonex.installer.codebench;

import com.calvonex.installer.AbstractInstallModule;
import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.IInstallDescription;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.IInstallWizardPage;
import com.calvonex.installer.codebench.actions.ImprovementProgramInstallAction;
import com.calvonex.installer.codebench.ui.CodeBenchImprovementProgramPage;

import java.util.ArrayList;

/**
 * Install module that adds support for the Improvement program
 * page to the installer.
 */
public class CodeBenchInstallModule extends AbstractInstallModule {
	/**
	 * Default constructor.
	 */
	public CodeBenchInstallModule() {
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getPages(com.calvonex.installer.IInstallDescription)
	 */
	@Override
	public IInstallWizardPage[] getPages(IInstallDescription description) {
		// The page is added on every platform, unlike the Windows-only pages of the other modules.
		ArrayList<IInstallWizardPage> pages = new ArrayList<IInstallWizardPage>();

		// Add the improvement program page to wizard.
		pages.add(new CodeBenchImprovementProgramPage("improvementPage",
				Messages.ImprovementProgram));

		return pages.toArray(new IInstallWizardPage[pages.size()]);
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getInstallActions(com.calvonex.installer.IInstallDescription, com.calvonex.installer.IInstallData, com.calvonex.installer.IInstallProduct)
	 */
	@Override
	public IInstallAction[] getInstallActions(IInstallDescription description,
			IInstallData data, IInstallProduct existingProduct) {

		ArrayList<IInstallAction> actions = new ArrayList<IInstallAction>();

		// Set up the action that applies the user's Improvement
		// Program choice, if one was made.
		Boolean participate = (Boolean)data.getProperty
				(ICodeBenchInstallerConstants.PROPERTY_IMPROVEMENT_PROGRAM);
		// With no recorded choice no action is added, so the cloud mode setting is left untouched.
		if (participate != null)
			actions.add(new ImprovementProgramInstallAction(participate));

		// Always returns an array; it holds at most the one improvement program action.
		return actions.toArray(new IInstallAction[actions.size()]);
	}
}
