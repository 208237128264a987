/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

/**
 * Base class of the install modules.
 */
public abstract class AbstractInstallModule implements IInstallModule {
}
