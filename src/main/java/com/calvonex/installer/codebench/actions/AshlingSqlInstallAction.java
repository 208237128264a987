package com.calvonex.installer.codebench.actions;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.Installer;
import com.calvonex.installer.codebench.Messages;
import com.calvonex.util.ProgramRunner;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Install action that installs the Ashling SQL debugger.
 */
public class AshlingSqlInstallAction implements IInstallAction {

	/** Path to product install location */
	private IPath productLocation;

    /** Mentor target specification */
    private String target;

	/** Name of product attribute. */
	private static final String ATTRIBUTE_PRODUCT_PATH = "productLocation"; //$NON-NLS-1$

    /** Time allotted for install to complete (10 minutes in msecs) */
    private static final int INSTALL_TIMEOUT = 10 * 60 * 1000;

	/**
	 * Constructor which initializes the install location.
	 * @param installLocation is the product install location.
	 * @param target is the Mentor target specification.
	 */
	public AshlingSqlInstallAction(IPath installLocation, String target) {
		// Only the location is stored on save, so after load the target is null and the uninstall
		// path still works without it.
		productLocation = installLocation;
		this.target = target;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getId()
	 */
	@Override
	public String getId() {
		return "com.calvonex.installer.codebench.ashlingInstallAction";
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getInstallPhase()
	 */
	@Override
	public InstallPhase getInstallPhase() {
		return InstallPhase.POST_INSTALL;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#isSupported(java.lang.String)
	 */
	@Override
	public boolean isSupported(String platform) {
		return true;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#run(com.calvonex.installer.IInstallProduct, int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(IInstallProduct product, int action,
			IProgressMonitor monitor) throws CoreException {
		
        // Both executables are Windows programs, although isSupported accepts any platform.
        String ashlingSqlInstaller = "SQLInstaller.exe";
        String ashlingSqlUninstaller = "SQLUninstaller.exe";

        // The installer is run from the target's post-install drivers directory,
        // the uninstaller from the directory the installer installed into
        String libexecDir = getProductLocation().toOSString() + File.separator + "libexec";
        // Example: target "arm" and root C:\P give C:\P\libexec\arm-post-install\sprite-drivers.
        String installDir = libexecDir + File.separator + target + "-post-install" + File.separator + "sprite-drivers";
        // The uninstaller is later run from here, so install and uninstall must agree on this
        // directory.
        String installDest = libexecDir + File.separator + "ash";

		// Run the install or uninstall command (mode 1 is install).
        String[] cmd;
       	// Any mode other than 1 is treated as uninstall.
       	if (action == 1) {
            cmd = new String[] { installDir + File.separator + ashlingSqlInstaller, "/mode", "silent", "/prefix", installDest };
            try {
                // Waits up to INSTALL_TIMEOUT, which is 10 minutes, or 600000 ms.
                ProgramRunner.exec(cmd, null, INSTALL_TIMEOUT, true);
            } catch (Exception e) {
				// A failure aborts the install through Installer.fail rather than being only
				// logged.
				Installer.fail(Messages.AshlingSqlInstallAction_12, e);
            }
        } else {
            cmd = new String[] { installDest + File.separator + ashlingSqlUninstaller, "/mode", "silent" };
            try {
                ProgramRunner.exec(cmd, null, INSTALL_TIMEOUT, true);
            } catch (Exception e) {
				Installer.fail(Messages.AshlingSqlInstallAction_16, e);
            }
        }
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#save(org.w3c.dom.Document, org.w3c.dom.Element)
	 */
	@Override
	public void save(Document document, Element element) throws CoreException {
		// Stores the OS-specific path string so that load can rebuild the location for uninstall.
		element.setAttribute(ATTRIBUTE_PRODUCT_PATH, getProductLocation().toOSString());
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#load(org.w3c.dom.Element)
	 */
	@Override
	public void load(Element element) throws CoreException {
		// The target is not restored, which is fine because only the location is needed to
		// uninstall.
		productLocation = new Path(element.getAttribute(ATTRIBUTE_PRODUCT_PATH));
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#uninstallOnUpgrade()
	 */
	public boolean uninstallOnUpgrade() {
		return true;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getProgressWeight()
	 */
	public int getProgressWeight() {
		return 100;
	}

	/**
	 * @return the productLocation
	 */
	protected IPath getProductLocation() {
		return productLocation;
	}
}
