/*
 * Stand-in for the installer host, which can't be had here; see README.md. Its main does the host's part
 * of loading the CodeBench modules: verify the folder, ask the pages, run the actions, keep a manifest.
 */
package com.calvonex.installer;

import com.calvonex.installer.codebench.AshlingInstallModule;
import com.calvonex.installer.codebench.CodeBenchInstallModule;
import com.calvonex.installer.codebench.CodeBenchInstallVerifier;
import com.calvonex.installer.codebench.MEPInstallModule;
import com.calvonex.installer.ui.IInstallSummaryProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The installer: its services to the modules, and its start.
 */
public class Installer {

	/** The run mode that installs. */
	public static final int MODE_INSTALL = 1;

	/** The run mode that uninstalls. */
	public static final int MODE_UNINSTALL = 0;

	/** The install manifest, under the install folder. */
	private static final String MANIFEST_FILE = "uninstall/install.manifest"; //$NON-NLS-1$

	/** The plug-in id of the installer's statuses. */
	private static final String PLUGIN_ID = "com.calvonex.installer"; //$NON-NLS-1$

	/** The one installer. */
	private static final Installer instance = new Installer();

	/** Its monitor. */
	private final IInstallMonitor monitor = new InstallMonitor();

	/**
	 * @return the installer.
	 */
	public static Installer getDefault() {
		return instance;
	}

	/**
	 * @return the services that the actions use.
	 */
	public IInstallMonitor getInstallMonitor() {
		return monitor;
	}

	/**
	 * @return true if the running platform is Windows.
	 */
	public static boolean isWindows() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	/**
	 * Logs a message to standard error.
	 * @param message is the message.
	 */
	public static void log(String message) {
		System.err.println("installer: " + message); //$NON-NLS-1$
	}

	/**
	 * Logs an exception to standard error.
	 * @param exception is the exception.
	 */
	public static void log(Throwable exception) {
		exception.printStackTrace();
	}

	/**
	 * Stops the install.
	 * @param message tells why.
	 * @param exception is the cause.
	 * @throws CoreException always, with an ERROR status.
	 */
	public static void fail(String message, Throwable exception) throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, message, exception));
	}

	/**
	 * Starts the Eclipse platform once, with each jar of the class path as a bundle, so that Platform
	 * answers.
	 * @throws Exception if it can't start.
	 */
	public static synchronized void startPlatform() throws Exception {
		if (EclipseStarter.isRunning())
			return;
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.parentClassloader", "app"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("org.osgi.framework.bootdelegation", "*"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("osgi.configuration.area", Files.createTempDirectory("osgi").toUri().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		for (String jar : System.getProperty("java.class.path").split(File.pathSeparator)) //$NON-NLS-1$
			if (!new File(jar).getName().startsWith("org.eclipse.osgi-")) //$NON-NLS-1$
				context.installBundle("reference:file:" + jar); //$NON-NLS-1$
		for (Bundle bundle : context.getBundles())
			if ("org.eclipse.core.runtime".equals(bundle.getSymbolicName())) //$NON-NLS-1$
				bundle.start();
	}

	/**
	 * Installs, or with -uninstall uninstalls, the CodeBench modules' choices into a folder.
	 * @param args are [-console] [-uninstall] &lt;install folder&gt; [name=value ...].
	 * @throws Exception on a failure of the installer itself.
	 */
	public static void main(String[] args) throws Exception {
		boolean console = false, uninstall = false;
		String folder = null;
		Map<String, String> properties = new HashMap<String, String>();
		for (String arg : args) {
			if (arg.equals("-console")) //$NON-NLS-1$
				console = true;
			else if (arg.equals("-uninstall")) //$NON-NLS-1$
				uninstall = true;
			else if (arg.indexOf('=') > 0)
				properties.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			else
				folder = arg;
		}
		if (folder == null) {
			System.err.println("usage: Installer [-console] [-uninstall] <install folder> [name=value ...]"); //$NON-NLS-1$
			System.exit(2);
		}
		startPlatform();
		InstallDescription description = new InstallDescription(new Path(new File(folder).getAbsolutePath()), properties);
		IStatus status = new CodeBenchInstallVerifier().verifyInstallLocation(description);
		if (!status.isOK())
			exit(status.getMessage());
		IInstallModule[] modules = { new CodeBenchInstallModule(), new AshlingInstallModule(), new MEPInstallModule() };
		File manifest = description.getLocation().append(MANIFEST_FILE).toFile();
		try {
			if (uninstall) {
				if (!manifest.exists())
					exit("Nothing to uninstall: no " + manifest); //$NON-NLS-1$
				undo(modules, description, manifest, false);
				manifest.delete();
				System.out.println("Uninstalled."); //$NON-NLS-1$
				System.exit(0);
			}
			List<IInstallWizardPage> pages = new ArrayList<IInstallWizardPage>();
			for (IInstallModule module : modules) {
				IInstallWizardPage[] modulePages = module.getPages(description);
				if (modulePages != null)
					pages.addAll(Arrays.asList(modulePages));
			}
			if (console)
				askConsole(pages);
			else if (!showWindow(pages))
				exit("Install cancelled."); //$NON-NLS-1$
			InstallData data = new InstallData();
			for (IInstallWizardPage page : pages)
				page.saveInstallData(data);
			System.out.println("Summary:"); //$NON-NLS-1$
			for (IInstallWizardPage page : pages)
				if (page instanceof IInstallSummaryProvider)
					System.out.println("  " + ((IInstallSummaryProvider) page).getInstallSummary().trim()); //$NON-NLS-1$
			if (manifest.exists())
				undo(modules, description, manifest, true);
			List<IInstallAction> actions = getActions(modules, description, data);
			for (IInstallAction.InstallPhase phase : IInstallAction.InstallPhase.values())
				for (IInstallAction action : actions)
					if (action.getInstallPhase() == phase && action.isSupported(Platform.getOS()))
						action.run(description, MODE_INSTALL, new NullProgressMonitor());
			writeManifest(manifest, data, actions);
			System.out.println("Installed into " + description.getLocation().toOSString()); //$NON-NLS-1$
		} catch (CoreException e) {
			log(e);
			exit(e.getStatus().getMessage());
		}
		System.exit(0);
	}

	/**
	 * Prints a message and stops with a failure code.
	 */
	private static void exit(String message) {
		System.err.println(message);
		System.exit(1);
	}

	/**
	 * Asks each page that can be answered on the console, line by line from standard input.
	 */
	private static void askConsole(List<IInstallWizardPage> pages) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (IInstallWizardPage page : pages) {
			if (!(page instanceof IInstallConsoleProvider))
				continue;
			System.out.println("\n== " + page.getTitle() + " =="); //$NON-NLS-1$ //$NON-NLS-2$
			IInstallConsoleProvider provider = (IInstallConsoleProvider) page;
			for (String response = provider.getConsoleResponse(null); response != null;) {
				System.out.println(response);
				String line = in.readLine();
				response = provider.getConsoleResponse((line == null) ? "" : line); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Shows the pages in one window with an Install button.
	 * @return true if Install was pressed, false if the window was closed.
	 */
	private static boolean showWindow(List<IInstallWizardPage> pages) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("CodeBench installer"); //$NON-NLS-1$
		shell.setLayout(new GridLayout(1, false));
		for (IInstallWizardPage page : pages) {
			Group group = new Group(shell, SWT.NONE);
			group.setText(page.getTitle());
			group.setLayout(new GridLayout(1, false));
			group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			page.createContents(group);
		}
		boolean[] install = { false };
		Button button = new Button(shell, SWT.PUSH);
		button.setText("Install"); //$NON-NLS-1$
		button.setLayoutData(new GridData(SWT.END, SWT.END, false, false));
		button.addListener(SWT.Selection, event -> {
			install[0] = true;
			shell.close();
		});
		shell.setSize(shell.computeSize(640, SWT.DEFAULT));
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
		return install[0];
	}

	/**
	 * @return the actions of every module for the data.
	 */
	private static List<IInstallAction> getActions(IInstallModule[] modules, InstallDescription description,
			IInstallData data) {
		List<IInstallAction> actions = new ArrayList<IInstallAction>();
		for (IInstallModule module : modules)
			actions.addAll(Arrays.asList(module.getInstallActions(description, data, description)));
		return actions;
	}

	/**
	 * Runs the actions recorded in a manifest in the uninstall mode.
	 * @param upgrade is true to undo only those that are undone before an install over the product.
	 */
	private static void undo(IInstallModule[] modules, InstallDescription description, File manifest,
			boolean upgrade) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
		InstallData data = new InstallData();
		NodeList properties = root.getElementsByTagName("property"); //$NON-NLS-1$
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			String value = property.getAttribute("value"); //$NON-NLS-1$
			boolean flag = value.equals("true") || value.equals("false"); //$NON-NLS-1$ //$NON-NLS-2$
			data.setProperty(property.getAttribute("name"), flag ? Boolean.valueOf(value) : value); //$NON-NLS-1$
		}
		NodeList recorded = root.getElementsByTagName("action"); //$NON-NLS-1$
		for (IInstallAction action : getActions(modules, description, data))
			for (int i = 0; i < recorded.getLength(); i++) {
				Element element = (Element) recorded.item(i);
				if (element.getAttribute("id").equals(action.getId()) && (!upgrade || action.uninstallOnUpgrade())) { //$NON-NLS-1$
					action.load(element);
					action.run(description, MODE_UNINSTALL, new NullProgressMonitor());
				}
			}
	}

	/**
	 * Writes the install data and each action's saved state to the manifest.
	 */
	private static void writeManifest(File manifest, InstallData data, List<IInstallAction> actions)
			throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("manifest"); //$NON-NLS-1$
		document.appendChild(root);
		for (Map.Entry<String, Object> entry : data.getProperties().entrySet()) {
			Element property = document.createElement("property"); //$NON-NLS-1$
			property.setAttribute("name", entry.getKey()); //$NON-NLS-1$
			property.setAttribute("value", String.valueOf(entry.getValue())); //$NON-NLS-1$
			root.appendChild(property);
		}
		for (IInstallAction action : actions) {
			Element element = document.createElement("action"); //$NON-NLS-1$
			element.setAttribute("id", action.getId()); //$NON-NLS-1$
			action.save(document, element);
			root.appendChild(element);
		}
		manifest.getParentFile().mkdirs();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.transform(new DOMSource(document), new StreamResult(manifest));
	}
}
