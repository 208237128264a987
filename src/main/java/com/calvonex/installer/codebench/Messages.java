/*
 * Holds this package's localized strings as public static fields, filled once by
 * NLS.initializeMessages when the class is first loaded. Each field's name is the key looked up in
 * the bundle, so renaming a field means renaming its key too.
 */
package com.calvonex.installer.codebench;

import org.eclipse.osgi.util.NLS;

/**
 * Class that defines useful, localized strings.
 */
@SuppressWarnings("nls")
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS resolves it through the class loader, together with
	 * any locale-specific variants.
	 */
	private static final String BUNDLE_NAME = "com.calvonex.installer.codebench.messages"; //$NON-NLS-1$

	/**
	 * Private, because only the static fields are ever used.
	 */
	private Messages() {
	}

	public static String AshlingInstallModule_1;
	public static String AshlingSqlPage_0;
	public static String AshlingSqlPage_1;
	public static String AshlingSqlPage_2;
	public static String AshlingSqlPage_3;
	public static String AshlingSqlPage_ConsoleMessage;
	
	public static String AshlingSqlInstallAction_12;
	public static String AshlingSqlInstallAction_16;
	
	/**
	 * MEPInstallAction writes this text to the log with the exception message appended.
	 */
	public static String MEPInstallAction_10;
	
	// MEP install page text
	public static String MEPInstallPage;
	public static String MEPInstallPage_Message;
	public static String MEPInstallPage_Yes;
	public static String MEPInstallPage_No;
	public static String MEPInstallPage_Prompt;
	public static String MEPInstallPage_YesSummary;
	public static String MEPInstallPage_NoSummary;

	// Dialog text.
	public static String ImprovementProgram;
	public static String ImprovementProgramYes;
	public static String ImprovementProgramNo;

	// Page text
	public static String ImprovementProgramPage_Intro;
	public static String ImprovementProgramPage_ParticipateButton;
	public static String ImprovementProgramPage_DoNotParticipateButton;
	public static String ImprovementProgramPage_Apply;
	public static String ImprovementProgramPage_PrivacyLink;
	public static String ImprovementProgramPage_ConsoleIntro;
	public static String ImprovementProgramPage_ConsolePrompt;
	
	// Errors
	public static String Error_InstallCantUpgrade;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
