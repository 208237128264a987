package com.calvonex.installer.codebench.actions;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallMonitor;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.Installer;
import com.calvonex.installer.codebench.Messages;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Install action that installs the MEP driver files.
 */
public class MEPInstallAction implements IInstallAction {

	/** Path to product install location */
	private IPath productLocation;

    /** Mentor target specification */
    private String target;

    /** Host specifier constants */
    private final static String HOST_IA32_WINDOWS = "i686-mingw32";
    /**
     * The host directory is chosen between just these two values.
     */
    private final static String HOST_IA32_LINUX = "i686-pc-linux-gnu";
	
	/**
	 * Default constructor.
	 */
	public MEPInstallAction() {
	}

	/**
	 * Constructor which initializes the install location.
	 * @param installLocation is the product install location.
	 * @param target is the Mentor target specification.
	 */
	public MEPInstallAction(IPath installLocation, String target) {
		// Neither the location nor the target is saved, so an action restored by load has both set
		// to null.
		productLocation = installLocation;
		this.target = target;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getId()
	 */
	@Override
	public String getId() {
		return "com.calvonex.installer.codebench.mepInstallAction";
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

	/* @see com.calvonex.installer.IInstallAction#run(com.calvonex.installer.IInstallProduct, int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(IInstallProduct product, int action,
			IProgressMonitor monitor) throws CoreException {
 
        // Only work on install (mode 1)
        if (action == 1) {
            // Every failure is logged and then swallowed, so driver setup never aborts the
            // install.
            try {
                IInstallMonitor mon = Installer.getDefault().getInstallMonitor();
                
                // Example: on Windows with target "arm" this gives
                // <root>\i686-mingw32\arm\mep\inf.
                IPath mepInfDir = getProductLocation().append(getHostID()).append(target).append("mep").append("inf");
                // A major version above 5 means Vista or later, which uses the signed drivers.
                if (mon.getWindowsMajorVersion() > 5) {
                    // Installing on Windows Vista or later: support code-signed drivers
                    mepInfDir = mepInfDir.append("signed");
                    // Installs from the signed subfolder only.
                    mon.installWindowsDriver(mepInfDir.toOSString());
                } else {
                    // Installing on Windows XP or older: not dealing with code-signed drivers yet
                    String rndisInf = "meuj_rndis.inf";
                    String probeSerialInf = "meuj_probe_serial.inf";

                    // Since we're running on Windows version XP or earlier, the system folder
                    // is actually the SYSTEM32 subfolder; walk up out of that into the Windows
                    // directory to get the system INF file path
                    IPath winInfDir = mon.getSystemFolder().append("..").append("inf");

                    // The following assumes the RNDIS and the Probe Serial drivers are part of the AddOn.
                    File sourceFile = new File(mepInfDir.append(rndisInf).toOSString());
                    // When the RNDIS driver is absent neither file is copied; when it is present,
                    // the probe serial file is copied without a check and a missing one throws.
                    if (sourceFile.exists()) {
	                    Path source = sourceFile.toPath();
	                    Path target = new File(winInfDir.append(rndisInf).toOSString()).toPath();
	                    // REPLACE_EXISTING overwrites older copies of the same drivers in the
	                    // system INF folder.
	                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
	
	                    source = new File(mepInfDir.append(probeSerialInf).toOSString()).toPath();
	                    target = new File(winInfDir.append(probeSerialInf).toOSString()).toPath();
	                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (Exception e) {
            	// getMessage may be null, which gets appended as the text "null".
            	Installer.log(Messages.MEPInstallAction_10 + e.getMessage());
            }
        }
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#save(org.w3c.dom.Document, org.w3c.dom.Element)
	 */
	@Override
	public void save(Document document, Element element) throws CoreException {
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#load(org.w3c.dom.Element)
	 */
	@Override
	public void load(Element element) throws CoreException {
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#uninstallOnUpgrade()
	 */
	public boolean uninstallOnUpgrade() {
		// The drivers are removed and reinstalled on upgrade.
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

    /**
     * @return the OS specific host ID
     */
    private String getHostID() {
        // Just determine whether Linux or Windows
        return ((Platform.OS_WIN32.equals(Platform.getOS())) ?
                        MEPInstallAction.HOST_IA32_WINDOWS : MEPInstallAction.HOST_IA32_LINUX);
    }
}
