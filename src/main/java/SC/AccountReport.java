/*
 * Shows a panel where the user picks an account from the keys of LogsTC.accountAll and downloads
 * that account's PDF report. Clicking Download checks the selection and builds a report URL from
 * AppConfig.reportURL, choosing the path by the report type set through setType. downloadFile then
 * checks on a worker thread that the URL exists, shows a save dialog on the event thread, and
 * passes the chosen path to loadFile. loadFile downloads on a second worker thread and offers to
 * open the saved file. Progress and errors appear in lblMessage, and worker threads update it only
 * through SwingUtilities.invokeLater.
 */
package SC;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class AccountReport extends JPanel {
 /**
  * Selects which report URL the Download button builds. With the empty default, neither branch in
  * btnDownloadActionPerformed matches, so a valid click starts no download. setType must be called
  * before the user clicks.
  */
 private String type ="";
 
 Mediator mediator=Mediator.getInstance();
 /**
  * Set on lblMessage while a check or download is running, and cleared when it finishes.
  */
 ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
 private LanguageCentre languageCentre = new LanguageCentre();
 
    public AccountReport() {
        initComponents();
       
        // With no accounts, the combo box and button are disabled, so no download can be started
        // from this panel.
        if(LogsTC.accountAll.size() <= 0)
        {
            lblMessage.setText("No Account assigned");
            lblMessage.setIcon(null);
            cbAccountNo.setEnabled(false);
            btnDownload.setEnabled(false);
        }
        else
        { 
            // The combo model and the auto-complete list both come from the same key set.
            // setStrict(true) limits typed input to those keys.
            cbAccountNo.setModel(new DefaultComboBoxModel<Object>(LogsTC.accountAll.keySet().toArray()));
            AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
            support.setStrict(true);
        }
        
        
        // One chooser is reused for every save dialog. The filter lists only directories and names
        // ending in ".pdf" in any letter case, so the user can still move between folders.
        chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileFilter(){
                @Override
                public boolean accept(File f) {
                    return f.getName().toLowerCase().endsWith(".pdf") || f.isDirectory();
                }
                @Override
                public String getDescription() {
                    return "PDF Files"; 
                }
                });
       
        }
    public void setType(String type)
    {
        this.type = type;
    }
    /**
     * Util.isPageExists runs off the event thread. The dialog and label changes are posted back
     * with invokeLater because Swing components are touched only on the event thread.
     */
    private void downloadFile(final String URL,final String name)
        {
                lblMessage.setText("Checking file");
                lblMessage.setIcon(loaderIcon);
        new Thread(new Runnable(){
            @Override
            public void run()
            {
        try 
            {
                if(Util.isPageExists(URL))
                {
                    SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run()
                    {
                    // The suggested save location is the user's home directory with the name built
                    // by the caller.
                    File f= new File(System.getProperty("user.home")+"/"+name);
                    chooser.setSelectedFile(f);
                    int returnVal = chooser.showSaveDialog(AccountReport.this);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file=chooser.getSelectedFile();
                    String fileName = file.getName();
                    // A name with no lowercase ".pdf" gets the extension added, so "statement"
                    // becomes "statement.pdf".
                    if(fileName.indexOf(".pdf") < 0)
                        { fileName += ".pdf"; }
                    String parent=file.getParent();
                    // The path is rebuilt from the parent directory so that any added extension is
                    // kept.
                    String path=parent+Util.FileSeparator+fileName; 
                    loadFile(URL, path);
                   }
                    else
                    {
                        // Cancelling the dialog clears the "Checking file" status.
                        lblMessage.setText(" ");
                        lblMessage.setIcon(null);
                    }
                    }
                    });
                }
                else
                     {
                         // Shown when isPageExists returns false, meaning no report was found for
                         // this account.
                         showMessageLater("File not found");
                     } 
                
            }
        
        catch (MalformedURLException ex) {
            showMessageLater("Error in checking File");
            ex.printStackTrace();
        }
        catch (IOException ex) {
                showMessageLater("Error in checking File");
            ex.printStackTrace();
        }
            }
        },"Account Report").start();
         
        }
    
    /**
     * Called from worker threads, so the label update is queued on the event thread. It also
     * removes the loader icon.
     */
    private void showMessageLater(final String text)
        {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run()
            {
                lblMessage.setText(text);
                lblMessage.setIcon(null);
            }
        });
        }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<Object>();
        btnDownload = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();

        // A null layout means every component below is placed by absolute pixel bounds.
        setLayout(null);

        jLabel1.setText("Account");
        jLabel1.setName("jLabel1"); // NOI18N
        add(jLabel1);
        jLabel1.setBounds(10, 10, 39, 20);

        cbAccountNo.setName("cbAccountNo"); // NOI18N
        add(cbAccountNo);
        cbAccountNo.setBounds(56, 10, 110, 20);

        btnDownload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/download.png"))); // NOI18N
        btnDownload.setText("Download");
        btnDownload.setName("Account Report -> btnDownload"); // NOI18N
        btnDownload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownloadActionPerformed(evt);
            }
        });
        add(btnDownload);
        btnDownload.setBounds(180, 10, 100, 25);

        jSeparator1.setName("jSeparator1"); // NOI18N
        add(jSeparator1);
        jSeparator1.setBounds(0, 40, 290, 2);

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N
        add(lblMessage);
        lblMessage.setBounds(10, 45, 240, 14);
    }

    private void btnDownloadActionPerformed(java.awt.event.ActionEvent evt) {
        lblMessage.setText(" ");
        // Resets the colour, because an earlier validation error may have left it in the error
        // colour.
        lblMessage.setForeground(Color.BLACK);
            // A null or blank selection stops here with a message and returns focus to the combo
            // box. Otherwise the URL is built from the selected account, so account "A1" with type
            // "LedgerActivity" gives reportURL + "PDFReports/Ledger/A1-Ledger.PDF".
            if((cbAccountNo.getSelectedItem()==null)){
                 lblMessage.setForeground(MyColors.errorMessageFG);
                 lblMessage.setText("Please select Account No");
                 cbAccountNo.requestFocus();
                 return;
                 }
            else if(cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase(""))
                    {
                        lblMessage.setForeground(MyColors.errorMessageFG);
                        lblMessage.setText("Please select Account No");
                         cbAccountNo.requestFocus();
                         return;
                    }
            else
                {
                if(type.equalsIgnoreCase("InvestmentReport"))
                    {
                        String URL="";
                        URL = AppConfig.reportURL + "PDFReports/Client%20Statement/" + cbAccountNo.getSelectedItem() + "-adv_stat.PDF";
                        String file = "InvestmentReport - " + MyTime.getInstance().getDateAndTime() + ".pdf";
                        // Colons in the timestamp are stripped from the suggested file name before
                        // it reaches the save dialog.
                        downloadFile(URL, file.replaceAll(":", ""));
                    }
                else if(type.equalsIgnoreCase("LedgerActivity")){
                    String URL="";
                    URL = AppConfig.reportURL + "PDFReports/Ledger/" + cbAccountNo.getSelectedItem() + "-Ledger.PDF".replaceAll(":", "");
                    String file = "LedgerActivity - " + MyTime.getInstance().getDateAndTime() + ".pdf";
                    downloadFile(URL, file.replaceAll(":", ""));
                }

     }
    }
        
    /**
     * Runs on the event thread after the save dialog. Util.FileDownload runs on a new worker
     * thread, and its boolean result is handled back on the event thread.
     */
    private void loadFile(final String URL,final String path)
        {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessage.setIcon(loaderIcon);
             new Thread(new Runnable(){
                @Override
                public void run()
                {
                    try{
                    final boolean downloaded = Util.FileDownload(URL, path);
                    SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run()
                    {
                    if(downloaded)
                    {
                        lblMessage.setText("File downloaded.");
                        lblMessage.setIcon(null);
                        // Passing a null parent centres the dialog on the screen rather than on
                        // this panel.
                        int Option=JOptionPane.showConfirmDialog(null, "Pdf file created. Open Pdf file?", "PDF", JOptionPane.YES_NO_OPTION);
                        if(Option==JOptionPane.YES_OPTION)
                         {
                            try {
                                // open the file with the default Windows handler
                                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + path);
                                } 
                            catch (IOException ex) {
                                lblMessage.setText("Error in Open file ");
                                lblMessage.setIcon(null);
                            }
                         } 
                    }
                    else
                    {
                        lblMessage.setText("Error in downloading file");
                        lblMessage.setIcon(null);
                    }
                    }
                    });
                }catch(Exception ex)
                 {
                     showMessageLater("Server Unavailable. Please try after few minutes");
                 }
                }
            },"Account Report").start();  //thread init    
        }//end of loadfile
    
    // JFileChooser
     JFileChooser chooser;

    private javax.swing.JButton btnDownload;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
}
