/*
 * On Windows, offers a single MEP wizard page and schedules an MEPInstallAction for the product
 * root and the "mentor.target" value unless the install data explicitly holds false under
 * PROPERTY_INSTALL_MESP. Off Windows, getPages returns null while getInstallActions returns an
 * empty array.
 */
package com.calvonex.installer.codebench;

import com.calvonex.installer.AbstractInstallModule;
import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.IInstallDescription;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.IInstallWizardPage;
import com.calvonex.installer.Installer;
import com.calvonex.installer.codebench.actions.MEPInstallAction;
import com.calvonex.installer.codebench.ui.MEPInstallPage;

import java.util.ArrayList;

public class MEPInstallModule extends AbstractInstallModule {

    /** Mentor target specification property name */
    private static final String PROP_TARGET = "mentor.target";

	/**
	 * Default constructor.
	 */
	public MEPInstallModule() {
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getPages(com.calvonex.installer.IInstallDescription)
	 */
	@Override
	public IInstallWizardPage[] getPages(IInstallDescription description) {
        if (Installer.isWindows())
            return new IInstallWizardPage[] { new MEPInstallPage("mepPage", Messages.MEPInstallPage) };
		// Non-Windows hosts get null here, not an empty array, so whatever calls getPages has to
		// handle a null result.
		return null;
	}

	/*
	 * @see com.calvonex.installer.IInstallModule#getInstallActions(com.calvonex.installer.IInstallDescription, com.calvonex.installer.IInstallData, com.calvonex.installer.IInstallProduct)
	 */
	@Override
	public IInstallAction[] getInstallActions(IInstallDescription description,
			IInstallData data, IInstallProduct existingProduct) {

		ArrayList<IInstallAction> actions = new ArrayList<IInstallAction>();

        if (Installer.isWindows()) {
	        Boolean installMesp = (Boolean) data.getProperty(ICodeBenchInstallerConstants.PROPERTY_INSTALL_MESP);
	        // The default is the opposite of the Ashling module: a property that was never set
	        // (null) still installs, and only an explicit false skips the action.
	        if ((installMesp == null) || installMesp) {
	            String target = description.getProperty(PROP_TARGET);
		        actions.add(new MEPInstallAction(description.getRootLocation(), target));
	        }
		}
		
		return actions.toArray(new IInstallAction[actions.size()]);
	}
}
