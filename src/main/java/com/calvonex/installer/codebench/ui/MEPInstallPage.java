package com.calvonex.installer.codebench.ui;

import com.calvonex.installer.codebench.ICodeBenchInstallerConstants;
import com.calvonex.installer.codebench.Messages;
import com.calvonex.installer.ui.AbstractYesNoInstallPage;

/** Page allowing user to select whether to install MEP.
 */
public class MEPInstallPage extends AbstractYesNoInstallPage {
    
    /**
     * The constructor.
     * 
     * @param pageName The name of the page.
     * @param title The title of the page.
     */
    public MEPInstallPage(String pageName, String title) {
        // The last two arguments give the property key the choice is saved under and a default of
        // true, so unless the user declines, this is selected.
        super(pageName,
              title,
              Messages.MEPInstallPage_Message,
              Messages.MEPInstallPage_Yes,
              Messages.MEPInstallPage_No,
              Messages.MEPInstallPage_YesSummary,
              Messages.MEPInstallPage_NoSummary,
              Messages.MEPInstallPage_Prompt,
              ICodeBenchInstallerConstants.PROPERTY_INSTALL_MESP,
              true);
    }
}
