/*
 * Stand-in for the installer host, which can't be had here; see README.md.
 */
package com.calvonex.installer.ui;

import com.calvonex.installer.IInstallConsoleProvider;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.console.ConsoleYesNoPrompter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * A page that asks one yes or no question and saves the answer as a Boolean.
 */
public abstract class AbstractYesNoInstallPage extends InstallWizardPage
		implements IInstallSummaryProvider, IInstallConsoleProvider {

	/** The question's text, also shown in console mode. */
	private final String message;

	/** The texts of the two radio buttons. */
	private final String yesText, noText;

	/** The summaries of the two answers. */
	private final String yesSummary, noSummary;

	/** The console question. */
	private final String prompt;

	/** The install data property the answer is saved under. */
	private final String property;

	/** The answer. */
	private boolean yes;

	/**
	 * @param pageName is the page name.
	 * @param title is the page title.
	 * @param message is the question's text.
	 * @param yesText is the text of the yes button.
	 * @param noText is the text of the no button.
	 * @param yesSummary is the summary of yes.
	 * @param noSummary is the summary of no.
	 * @param prompt is the console question.
	 * @param property is the install data property the answer is saved under.
	 * @param defaultValue is the answer until the user gives one.
	 */
	protected AbstractYesNoInstallPage(String pageName, String title, String message, String yesText,
			String noText, String yesSummary, String noSummary, String prompt, String property,
			boolean defaultValue) {
		super(pageName, title);
		this.message = message;
		this.yesText = yesText;
		this.noText = noText;
		this.yesSummary = yesSummary;
		this.noSummary = noSummary;
		this.prompt = prompt;
		this.property = property;
		this.yes = defaultValue;
	}

	/*
	 * @see com.calvonex.installer.IInstallWizardPage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public Control createContents(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayout(new GridLayout(1, false));
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label label = new Label(area, SWT.WRAP);
		label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		label.setText(message);
		addRadio(area, yesText, true);
		addRadio(area, noText, false);
		return area;
	}

	/**
	 * Adds a radio button that sets the answer when it is selected.
	 */
	private void addRadio(Composite area, String text, boolean value) {
		Button button = new Button(area, SWT.RADIO);
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		data.horizontalIndent = getDefaultIndent();
		button.setLayoutData(data);
		button.setText(text);
		button.setSelection(yes == value);
		button.addListener(SWT.Selection, event -> {
			if (button.getSelection())
				yes = value;
		});
	}

	/*
	 * @see com.calvonex.installer.IInstallWizardPage#saveInstallData(com.calvonex.installer.IInstallData)
	 */
	@Override
	public void saveInstallData(IInstallData data) {
		data.setProperty(property, Boolean.valueOf(yes));
	}

	/*
	 * @see com.calvonex.installer.ui.IInstallSummaryProvider#getInstallSummary()
	 */
	@Override
	public String getInstallSummary() {
		return yes ? yesSummary : noSummary;
	}

	/*
	 * @see com.calvonex.installer.IInstallConsoleProvider#getConsoleResponse(java.lang.String)
	 */
	@Override
	public String getConsoleResponse(String input) {
		ConsoleYesNoPrompter prompter = new ConsoleYesNoPrompter(message, prompt, yes);
		String response = prompter.getConsoleResponse(input);
		if (response == null)
			yes = prompter.getResult();
		return response;
	}
}
