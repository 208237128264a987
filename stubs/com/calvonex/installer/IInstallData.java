/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

/**
 * The choices that the pages save for the modules' actions.
 */
public interface IInstallData {

	/**
	 * @param name is the property name.
	 * @return its value, or null when none was set.
	 */
	Object getProperty(String name);

	/**
	 * @param name is the property name.
	 * @param value is its value.
	 */
	void setProperty(String name, Object value);
}
