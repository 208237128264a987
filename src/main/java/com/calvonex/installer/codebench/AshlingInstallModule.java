/*
 * On Windows, offers one wizard page for the Ashling SQL option and, when the install data holds
 * true under PROPERTY_ASHLING_SQL, schedules an AshlingSqlInstallAction for the product root and
 * the description's "mentor.target" value. Off Windows, both methods return empty arrays. The two
 * methods are linked only through that data property.
 */
package com.calvonex.installer.codebench;

import com.calvonex.installer.AbstractInstallModule;
import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.IInstallDescription;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.IInstallWizardPage;
import com.calvonex.installer.Installer;
import com.calvonex.installer.codebench.actions.AshlingSqlInstallAction;
import com.calvonex.installer.codebench.ui.AshlingSqlPage;

import java.util.ArrayList;

/**
 * Install module that adds support for the 'Ashling SQL' option
 */
public class AshlingInstallModule extends AbstractInstallModule {

	/** Mentor target specification property name */
    private static final String PROP_TARGET = "mentor.target";

	/**
	 * Default constructor.
	 */
	public AshlingInstallModule() {
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getPages(com.calvonex.installer.IInstallDescription)
	 */
	@Override
	public IInstallWizardPage[] getPages(IInstallDescription description) {
		ArrayList<IInstallWizardPage> pages = new ArrayList<IInstallWizardPage>();

        // The page is added only on Windows; elsewhere the list stays empty, so an empty array is
        // returned rather than null.
        if (Installer.isWindows())
            pages.add(new AshlingSqlPage("ashlingSql", Messages.AshlingInstallModule_1, description.getProductName()));
		
		return pages.toArray(new IInstallWizardPage[pages.size()]);
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getInstallActions(com.calvonex.installer.IInstallDescription, com.calvonex.installer.IInstallData, com.calvonex.installer.IInstallProduct)
	 */
	@Override
	public IInstallAction[] getInstallActions(IInstallDescription description, IInstallData data, IInstallProduct existingProduct) {
		ArrayList<IInstallAction> actions = new ArrayList<IInstallAction>();

		if (Installer.isWindows()) {
	        Boolean sqlAction = (Boolean) data.getProperty(ICodeBenchInstallerConstants.PROPERTY_ASHLING_SQL);
	        // A missing property counts as not chosen, so the action is added only on an explicit
	        // true; checking null first also keeps a null Boolean from being unboxed.
	        if ((sqlAction != null) && sqlAction) {
				// The target is passed unchanged; the action joins it with "-post-install" to find
				// the installer's directory under libexec.
				String target = description.getProperty(PROP_TARGET);
	            actions.add(new AshlingSqlInstallAction(description.getRootLocation(), target));
	        }
		}
		
		return actions.toArray(new IInstallAction[actions.size()]);
	}
}
