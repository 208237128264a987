package com.calvonex.installer.codebench.ui;

import com.calvonex.installer.IInstallConsoleProvider;
import com.calvonex.installer.IInstallData;
import com.calvonex.installer.codebench.ICodeBenchInstallerConstants;
import com.calvonex.installer.codebench.Messages;
import com.calvonex.installer.console.ConsoleYesNoPrompter;
import com.calvonex.installer.ui.IInstallSummaryProvider;
import com.calvonex.installer.ui.InstallWizardPage;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/** Installer page allowing user to select to install SQL.
 */
public class AshlingSqlPage extends InstallWizardPage
                                implements IInstallSummaryProvider, IInstallConsoleProvider {
    
    /** Button toggling SQL install. */
    private Button sqlButton;
    
    /** The product name. */
    private String productName;

    /** True if user selected to install SQL. */
    private boolean installSql = false;

    /** Change the state of SQL install.
     * 
     * @param install True to install SQL.
     */
    protected void setInstallSql(boolean install){
        installSql = install;
    }
    
    /** Gets the state of SQL install.
     * 
     * @return True if SQL install is selected.
     */
    protected boolean getInstallSql(){
        return installSql;
    }
    
    /** Create a page for asking the user if they want to install SQL.
     * 
     * @param pageName The name of the page.
     * @param title The title of the page.
     * @param productName The product name.
     */
    public AshlingSqlPage(String pageName, String title, String productName) {
        super(pageName, title);
        this.productName = productName;
    }

    /** {@inheritDoc} */
    public Control createContents(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayout(new GridLayout(1, false));
        area.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        Label label = new Label(area, SWT.WRAP);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label.setText(NLS.bind(Messages.AshlingSqlPage_1, productName));

        sqlButton = new Button(area, SWT.CHECK);
        sqlButton.setText(Messages.AshlingSqlPage_0);
        // The checkbox starts from the current field value, so a page rebuilt after a console run
        // or an earlier visit shows the choice already made.
        sqlButton.setSelection(getInstallSql());
        sqlButton.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The field is updated on every toggle, so saveInstallData and getInstallSummary
                // need no access to the widget and work even if the page was never shown.
                setInstallSql(sqlButton.getSelection());
            }
        });
        return area;
    }
    
    /** {@inheritDoc} */
    public void saveInstallData(IInstallData data) {
        // Stored as a Boolean object under this key, so whatever reads the property must use the
        // same key string and expect a Boolean.
        data.setProperty(ICodeBenchInstallerConstants.PROPERTY_ASHLING_SQL, new Boolean(getInstallSql()));
    }
    
    /** {@inheritDoc} */
    public String getInstallSummary() {
        if ( getInstallSql() ){
            return Messages.AshlingSqlPage_2;
        } else {
            return Messages.AshlingSqlPage_3;
        }
    }

    /** {@inheritDoc} */
    public String getConsoleResponse(String input) throws IllegalArgumentException {
        // The console prompt defaults to the current selection, so pressing through without an
        // answer keeps it.
        String message = NLS.bind(Messages.AshlingSqlPage_ConsoleMessage, productName);
        ConsoleYesNoPrompter prompter = new ConsoleYesNoPrompter(message,
                        Messages.AshlingSqlPage_0,
                        getInstallSql());
        String response = prompter.getConsoleResponse(input);
        // A null response means the prompter has its answer; only then is the choice stored. Any
        // other response is passed back unchanged, so the caller can show it again and re-prompt.
        if ( response == null ){
            setInstallSql(prompter.getResult());
        }
        return response;
    }
}
