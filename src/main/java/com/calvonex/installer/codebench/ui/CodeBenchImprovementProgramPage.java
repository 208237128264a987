/*
 * Asks whether the user joins the improvement program and keeps the answer in one boolean, false
 * by default, shared by the graphical and console paths. In the wizard, two radio buttons write
 * that field through their listeners, and three links open their targets with the desktop's
 * default program. In console mode, a yes/no prompter offers the current value as its default and
 * writes it back once the prompt ends. saveInstallData stores the field as a Boolean install
 * property, and getInstallSummary turns it into one of two messages.
 */
package com.calvonex.installer.codebench.ui;

import com.calvonex.installer.IInstallConsoleProvider;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.codebench.ICodeBenchInstallerConstants;
import com.calvonex.installer.codebench.Messages;
import com.calvonex.installer.console.ConsoleYesNoPrompter;
import com.calvonex.installer.ui.IInstallSummaryProvider;
import com.calvonex.installer.ui.InstallWizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/** Installer page allowing user to participate in the CodeBench Improvement Program.
 */
public class CodeBenchImprovementProgramPage extends InstallWizardPage
                                implements IInstallSummaryProvider, IInstallConsoleProvider {
    
    /** Button to select participate. */
    private Button yesButton;

    /** Button to deselect participate. */
    private Button noButton;

    /** True if user selected to participate. */
    private boolean participate = false;

    /** Changes the state of participate.
     * 
     * @param set True to participate.
     */
    protected void setParticipate(boolean set){
        participate = set;
    }
    
    /** Gets the state of participate.
     * 
     * @return True if participate is selected.
     */
    protected boolean getParticipate(){
        return participate;
    }
    
    /** Create a page for asking the user if they want to participate in the improvement program.
     * 
     * @param pageName The name of the page.
     * @param title The title of the page.
     */
    public CodeBenchImprovementProgramPage(String pageName, String title) {
        super(pageName, title);
    }

    /** {@inheritDoc} */
    public Control createContents(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayout(new GridLayout(1, false));
        area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        
        // Clicking a link inside the intro text passes that link's target, from e.text, to
        // openLink.
        Link link = new Link(area, SWT.WRAP);
        link.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));
        link.setText(Messages.ImprovementProgramPage_Intro);
        
        link.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                openLink(e.text);
            }
        });
    
        // Both radio buttons share the same parent composite, so SWT keeps at most one of them
        // selected at a time.
        yesButton = new Button(area, SWT.RADIO | SWT.WRAP);
        GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
        data.horizontalIndent = getDefaultIndent();
        yesButton.setLayoutData(data);
        // The buttons start from the field rather than a fixed value, so a page built again after
        // a change shows the stored choice.
        yesButton.setSelection(getParticipate());
        yesButton.setText(Messages.ImprovementProgramPage_ParticipateButton);
        yesButton.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                // A radio selection event also fires on the button being deselected, in either
                // order, so the field follows the button's own selection.
                setParticipate(yesButton.getSelection());
            }
        });

        noButton = new Button(area, SWT.RADIO | SWT.WRAP);
        data = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
        data.horizontalIndent = getDefaultIndent();
        noButton.setLayoutData(data);
        // The "no" button starts as the inverse of the field, so exactly one of the two buttons is
        // selected at first, for example "no" while the field is still false.
        noButton.setSelection(!getParticipate());
        noButton.setText(Messages.ImprovementProgramPage_DoNotParticipateButton);
        noButton.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                // When "no" becomes selected, this sets participate to false; when it is
                // deselected, it sets participate to true.
                setParticipate(!noButton.getSelection());
            }
        });
        
        // The variable is reused for a new widget, and the earlier link keeps the listener already
        // attached to it.
        link = new Link(area, SWT.WRAP);
        link.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));
        link.setText(Messages.ImprovementProgramPage_Apply);
        
        link.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                openLink(e.text);
            }
        });

        // An empty label adds a blank row between the apply text and the privacy link.
        Label spacer = new Label(area, SWT.NONE);
        spacer.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));

        // Unlike the two links above it, this link has no wrap style and is aligned to the start
        // of its cell instead of filling the row.
        link = new Link(area, SWT.NONE);
        link.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false, 1, 1));
        link.setText(Messages.ImprovementProgramPage_PrivacyLink);
        
        link.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                openLink(e.text);
            }
        });

        return area;
    }

    private void openLink(String link) {
        // The target is handed to the operating system, which opens it with the program associated
        // with it.
        Program.launch(link);
    }

    /** {@inheritDoc} */
    public void saveInstallData(IInstallData data) {
        // The choice is stored as a Boolean object under the improvement-program property key.
        data.setProperty(ICodeBenchInstallerConstants.PROPERTY_IMPROVEMENT_PROGRAM, new Boolean(getParticipate()));
    }
    
    /** {@inheritDoc} */
    public String getInstallSummary() {
        // The chosen message is followed by two newlines, which leave a blank line after it in the
        // summary.
        return (getParticipate() ? 
                       Messages.ImprovementProgramYes : Messages.ImprovementProgramNo) + "\n\n"; //$NON-NLS-1$
    }

    /** {@inheritDoc} */
    public String getConsoleResponse(String input) throws IllegalArgumentException {
        // The prompter's default answer is the current choice, so pressing on without typing keeps
        // it.
        ConsoleYesNoPrompter prompter = new ConsoleYesNoPrompter(
                        Messages.ImprovementProgramPage_ConsoleIntro,
                        Messages.ImprovementProgramPage_ConsolePrompt,
                        getParticipate());
        String response = prompter.getConsoleResponse(input);
        // A null response is the only case where the field is updated; any other response is
        // returned as it is, and the earlier choice stays.
        if ( response == null ){
            setParticipate(prompter.getResult());
        }
        return response;
    }
}
