package com.calvonex.installer.codebench.actions;

import com.calvonex.installer.IInstallAction;
import com.calvonex.installer.IInstallProduct;
import com.calvonex.installer.Installer;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Install action that runs the CalvoNex improvement program binary
 * to set the cloud mode chosen by the user.
 */
public class ImprovementProgramInstallAction implements IInstallAction {

	/**
	 * Default constructor.
	 */
	public ImprovementProgramInstallAction() {
	}

	/**
	 * Constructor that allows the participate flag to be set.
	 * @param participate is the initial participation value.
	 */
	public ImprovementProgramInstallAction(boolean participate) {
		// Without this constructor the flag defaults to false, which sets the offline mode.
		this.participate = participate;
	}

	/**
	 * @return the participate
	 */
	public boolean getParticipate() {
		return participate;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#isSupported(java.lang.String)
	 */
	@Override
	public boolean isSupported(String platform) {
		return true;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#uninstallOnUpgrade()
	 */
	@Override
	public boolean uninstallOnUpgrade() {
		// The cloud mode set by the binary is kept across an upgrade.
		return false;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getProgressWeight()
	 */
	@Override
	public int getProgressWeight() {
		return 100;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#run(com.calvonex.installer.IInstallProduct, int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(IInstallProduct product, int action,
			IProgressMonitor monitor) throws CoreException {

		// We only have to do work if installing (mode 1).
		try {
			// Any mode other than 1 does nothing; there is no matching undo on uninstall.
			if (action == 1) {
				File csBinary = null;

				// Get the installation bin path.
				IPath binPath = product.getLocation().append("bin");

				// Read the files in the directory.
				File[] binaryFiles = binPath.toFile().listFiles();

				// For each file in the list.
				for (File file : binaryFiles) {
					// listFiles returns null when bin is missing; the catch below then logs the
					// exception.
					String filename = file.getName();

					// Strip off any file type extension.
					int index = filename.indexOf('.');
					// Cuts at the first dot, so "tool-cs.exe" becomes "tool-cs"; a leading dot is
					// kept.
					if (index > 0)
						filename = filename.substring(0, index);

					// Is this a CalvoNex improvement program binary file?
					if (filename.endsWith(CS_FILENAME_POSTFIX)) {

						// Yes.  Save the file and quit looking.
						csBinary = file;
						// Stops at the first match; listFiles order is unspecified, so with
						// several "-cs" binaries the one chosen is not fixed.
						break;
					}
				}

				// Did we find a CalvoNex improvement program binary?
				if (csBinary != null) {

					// Yes.  Run it with the appropriate options.
					Installer.getDefault().getInstallMonitor().launchProgram(
							csBinary.getAbsolutePath(), new String[]
									{"-O", "cloud_mode=" +
									(getParticipate() ? "online" : "offline")});
				}

				else {
					// Tell the world that we couldn't run the improvement
					// program binary.
					Installer.log
							("Improvement program skipped: cs binary was not found in: "
							+ binPath.toOSString());
				}
			}
		}

		catch (Exception exception) {

			// Tell the world about this error.
			Installer.log(exception);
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
	 * @see com.calvonex.installer.IInstallAction#getId()
	 */
	@Override
	public String getId() {
		// This id must stay stable because it identifies the action.
		return ID;
	}

	/*
	 * @see com.calvonex.installer.IInstallAction#getInstallPhase()
	 */
	@Override
	public InstallPhase getInstallPhase() {
		// Runs in the INSTALL phase, unlike the Ashling and MEP actions, which run at
		// POST_INSTALL.
		return IInstallAction.InstallPhase.INSTALL;
	}

	/** This action's install id */
	private final static String ID =
			"com.calvonex.installer.codebench.improvementProgramInstallAction";

	// Post-fix name for CalvoNex supplied CodeBench binaries.
	private final static String CS_FILENAME_POSTFIX = "-cs";

	/** True if the user wants to participate in the cloud improvement program. */
	private boolean participate = false;
}
