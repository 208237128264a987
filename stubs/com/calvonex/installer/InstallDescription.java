/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer;

import java.util.Map;

import org.eclipse.core.runtime.IPath;

/**
 * Describes the install from the installer's arguments; it is also the product in the install folder.
 */
public class InstallDescription implements IInstallDescription, IInstallProduct {

	/** Property that names the product. */
	private static final String PROP_PRODUCT_NAME = "product.name"; //$NON-NLS-1$

	/** The install folder. */
	private final IPath root;

	/** The properties given as name=value. */
	private final Map<String, String> properties;

	/**
	 * @param root is the install folder.
	 * @param properties are the properties given as name=value.
	 */
	public InstallDescription(IPath root, Map<String, String> properties) {
		this.root = root;
		this.properties = properties;
	}

	/**
	 * @return the product.name property, or "CodeBench".
	 */
	@Override
	public String getProductName() {
		return properties.getOrDefault(PROP_PRODUCT_NAME, "CodeBench"); //$NON-NLS-1$
	}

	/*
	 * @see com.calvonex.installer.IInstallDescription#getProperty(java.lang.String)
	 */
	@Override
	public String getProperty(String name) {
		return properties.get(name);
	}

	/*
	 * @see com.calvonex.installer.IInstallDescription#getRootLocation()
	 */
	@Override
	public IPath getRootLocation() {
		return root;
	}

	/*
	 * @see com.calvonex.installer.IInstallProduct#getLocation()
	 */
	@Override
	public IPath getLocation() {
		return root;
	}
}
