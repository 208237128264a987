package com.calvonex.installer.codebench;

/**
 * Interface that defines useful constants.
 */
public interface ICodeBenchInstallerConstants {

    /** Property that specifies whether the Improvement Program should be enabled. */
    String PROPERTY_IMPROVEMENT_PROGRAM = "com.calvonex.installer.codebench.improvement";
    
    /** Property that specifies whether the Ashling SQL debugger should be installed. */
    String PROPERTY_ASHLING_SQL = "com.calvonex.installer.codebench.ashlingSql";
    
    /** Property which specifies whether the MEP support should be installed */
    String PROPERTY_INSTALL_MESP = "com.calvonex.installer.codebench.installMesp";
}
