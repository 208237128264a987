package com.calvonex.installer.codebench;

import com.calvonex.installer.IInstallDescription;
import com.calvonex.installer.IInstallVerifier;
import com.calvonex.installer.Installer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Rejects an install location holding an older product that has no manifest to upgrade from.
 */
public class CodeBenchInstallVerifier implements IInstallVerifier {
    private static final String VERIFY_FILE = "bin/sourcerygxx-ide";
    private static final String MANIFEST_FILE = "uninstall/install.manifest";

    private boolean checkForOldInstall(IPath location)
    {
        /*
         * Verify that no old install exists.
         * 
         * Check for the ide executable file and the presence of the manifest file.
         * An install that has the executable but no manifest file is treated as
         * an old install that can't be upgraded.
         */ 
        IPath verifyFile = location.append(VERIFY_FILE);
        if (Installer.isWindows())
            verifyFile = verifyFile.addFileExtension("exe");
        // An empty location, or one without the executable, is not an old install.
        boolean result = false;
        if (verifyFile.toFile().exists())
        {
            IPath manifest = location.append(MANIFEST_FILE);
            // Only the executable without a manifest counts as old; with a manifest the install
            // can be upgraded.
            result = !manifest.toFile().exists();
        }
        
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.calvonex.installer.IInstallVerifier#verifyInstallLocation(com.calvonex.installer.IInstallDescription)
     */
    public IStatus verifyInstallLocation(IInstallDescription installDescription) {

        boolean oldInstall = checkForOldInstall(installDescription.getRootLocation());
        
        // Uses ERROR severity so the location is refused rather than merely warned about.
        return (oldInstall) ? new Status(IStatus.ERROR, "com.calvonex.installer", Messages.Error_InstallCantUpgrade) :
            Status.OK_STATUS;
    }
}
