/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import java.util.Map;
import java.util.TreeMap;

/**
 * The choices that the pages save, kept in memory and written to the install manifest.
 */
public class InstallData implements IInstallData {

	/** The properties by name. */
	private final Map<String, Object> properties = new TreeMap<String, Object>();

	/*
	 * @see com.calvonex.installer.IInstallData#getProperty(java.lang.String)
	 */
	@Override
	public Object getProperty(String name) {
		return properties.get(name);
	}

	/*
	 * @see com.calvonex.installer.IInstallData#setProperty(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/**
	 * @return the properties by name.
	 */
	public Map<String, Object> getProperties() {
		return properties;
	}
}
