/*
 * Shows a modal dialog that asks for a secondary password and checks it with a web service before
 * the caller may continue. The constructor builds the form, loads the shared window icon if it is
 * still missing, and shows the dialog. The Validate button and the Fetch New label each start a
 * background thread. That thread calls getInfo with the user id and a request key, then writes the
 * reply into the message label. A "Valid" reply hides the dialog, and Exit ends the whole process.
 */
package windows;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Cursor;

public class SecondaryPasswordOT extends javax.swing.JDialog 
{
    
    /** Creates new form SecondaryPasswordOT */
    public SecondaryPasswordOT(java.awt.Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        // Replaces the DISPOSE_ON_CLOSE set in initComponents, so the close box does nothing; the
        // dialog goes away only on a "Valid" reply or through Exit.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Bounds are set by hand because every component sits at fixed coordinates, reaching x=470
        // and y=176, after pack() has already run.
        setBounds(0, 0, 495, 220);
        // A null argument centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
        setIconImage(null);
        try
        {
            // AppConfig.houseIcon is shared by the process, so the image is downloaded only by the
            // first dialog that finds it null; a failed download is only printed, which leaves it
            // null for the next attempt.
            if(AppConfig.houseIcon==null)
            {
                AppConfig.houseIcon=ImageUtil.downloadImage(AppConfig.TradeCastURL+"/HouseImages/small.png");                
            }            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // If the download failed this still passes null, the same as the earlier reset.
        setIconImage(AppConfig.houseIcon);
        // Replaces the plain text from initComponents with the bold form that
        // lblFetchNewMouseExited restores, so hovering toggles between two consistent styles.
        lblFetchNew.setText("<html><b> Fetch New </b></html>");
        setTitle("Trade Cast v"+AppConfig.version.trim());
        // When modal is true, this call blocks the constructor's caller until validatePassword
        // hides the dialog after a "Valid" reply.
        setVisible(true);
        setAlwaysOnTop(true);
       requestFocus();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        lblSecondaryPassword = new javax.swing.JLabel();
        lblNote = new javax.swing.JLabel();
        txtSecondaryPassword = new javax.swing.JPasswordField();
        btnValidate = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        btnExit = new javax.swing.JButton();
        lblTitle = new javax.swing.JLabel();
        lblImage = new javax.swing.JLabel();
        lblBackground = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        lblFetchNew = new javax.swing.JLabel();

        // The constructor overrides this with DO_NOTHING_ON_CLOSE once this method returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With no layout manager, a component without its own setBounds call would have zero size
        // and not show.
        getContentPane().setLayout(null);

        lblSecondaryPassword.setText("Secondary Password");
        getContentPane().add(lblSecondaryPassword);
        lblSecondaryPassword.setBounds(20, 90, 108, 25);

        lblNote.setText("Note: Secondary password has been sent to you on registered email address and mobile number ");
        getContentPane().add(lblNote);
        lblNote.setBounds(10, 150, 480, 26);
        getContentPane().add(txtSecondaryPassword);
        txtSecondaryPassword.setBounds(130, 90, 140, 25);

        btnValidate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/submit.png"))); // NOI18N
        btnValidate.setText("Validate");
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });
        getContentPane().add(btnValidate);
        btnValidate.setBounds(280, 90, 91, 25);

        // Util.setMessage later writes the status of both background actions into this label.
        lblMessage.setText(" ");
        getContentPane().add(lblMessage);
        lblMessage.setBounds(20, 120, 350, 26);

        btnExit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png"))); // NOI18N
        btnExit.setText("Exit");
        btnExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExitActionPerformed(evt);
            }
        });
        getContentPane().add(btnExit);
        btnExit.setBounds(380, 90, 90, 25);

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTitle.setText("Secondary Password");
        getContentPane().add(lblTitle);
        lblTitle.setBounds(30, 20, 260, 40);

        lblImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/secandryPassword48.png"))); // NOI18N
        getContentPane().add(lblImage);
        lblImage.setBounds(370, 0, 60, 70);

        lblBackground.setBackground(new java.awt.Color(255, 255, 255));
        lblBackground.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBackground.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        lblBackground.setOpaque(true);
        getContentPane().add(lblBackground);
        lblBackground.setBounds(0, 0, 490, 72);
        getContentPane().add(jSeparator2);
        jSeparator2.setBounds(0, 73, 490, 3);

        lblFetchNew.setForeground(new java.awt.Color(109, 164, 65));
        lblFetchNew.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblFetchNew.setText("Fetch new");
        lblFetchNew.setToolTipText("Fetch new secondary password");
        // The label works as a link: enter and exit switch the underline and cursor, and a press,
        // rather than a full click, starts the request.
        lblFetchNew.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblFetchNewMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblFetchNewMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblFetchNewMousePressed(evt);
            }
        });
        getContentPane().add(lblFetchNew);
        lblFetchNew.setBounds(380, 120, 90, 22);

        pack();
    }

    private void btnExitActionPerformed(java.awt.event.ActionEvent evt) {
        // Ends the whole JVM rather than only the dialog.
        System.exit(0);
    }

    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {
      // Reads the field on the event thread only for the empty check; validatePassword reads it
      // again on the worker thread.
      String secondaryPassword=txtSecondaryPassword.getText();
      // Empty input is rejected locally and focus goes back to the field, without any service
      // call.
      if(secondaryPassword.length()<=0)
      {
          Util.setMessage(lblMessage, MessageType.Information,"Please enter secondary password");
          txtSecondaryPassword.requestFocus();
      }
      else
      {
          // The service call runs off the event thread so the dialog keeps repainting while it
          // waits; each click starts its own thread.
          new Thread(new Runnable(){
             public void run()
             {
                 Util.setMessage(lblMessage,MessageType.Loading,"Please wait while validating secondary password");
                  validatePassword();
             }             
          }).start();
      }
    }

    private void lblFetchNewMouseEntered(java.awt.event.MouseEvent evt) {
        lblFetchNew.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblFetchNew.setText("<html><b><u> Fetch New </u></b></html>");
    }

    private void lblFetchNewMouseExited(java.awt.event.MouseEvent evt) {
        lblFetchNew.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblFetchNew.setText("<html><b> Fetch New </b></html>");
    }

    private void lblFetchNewMousePressed(java.awt.event.MouseEvent evt) {
        // Same pattern as Validate: a fresh thread per press shows a loading message, then calls
        // the service.
        new Thread(new Runnable(){
            public void run()
            {
                  Util.setMessage(lblMessage,MessageType.Loading,"Please wait while creating new secondary password");
                  setNewSecondaryPassword();
            }
        }).start();
    }

    /**
     * Sends the user id, the key "secondaryPassword=" and the typed text, then maps the reply
     * case-insensitively. "Error" and any unknown reply give administrator messages, and "Invalid"
     * refocuses the field for another try. "Valid" hides the dialog. Exceptions are logged through
     * Mediator and shown as a generic message.
     */
    private void validatePassword()
    {        
        try
        {
             String secondaryPassword=txtSecondaryPassword.getText();
             
             String result=WebService.getInstance().getPort().getInfo(LogCommon.UserID,"secondaryPassword=",secondaryPassword);
            if(result.equalsIgnoreCase("Error"))
            {
               Util.setMessage(lblMessage, MessageType.Error,"Some error occured, please contact to administrator");
            }
            else if(result.equalsIgnoreCase("Invalid"))
            {
                Util.setMessage(lblMessage,MessageType.Error,"Invalid secondary password");
                txtSecondaryPassword.requestFocus();                
            }
            else if(result.equalsIgnoreCase("Valid"))
            {
                // Hides rather than disposes; for a modal dialog this releases the blocked
                // setVisible call in the constructor.
                setVisible(false);
            }
            else
            {
                Util.setMessage(lblMessage, MessageType.Error,"Invalid request, please contact to administrator");
            }
        } 
         catch(Exception ex)
        {            
             Util.setMessage(lblMessage, MessageType.Error,"Please contact to administrator");        
             Mediator.getInstance().WriteExceptionInClientMachine(ex);
        }
    
    }


    /**
     * Asks the service for a new password with the key "newSecondaryPassword=" and an empty value.
     * It handles "Invalid", "Success" and "Error" case-insensitively; a reply matching none of
     * them leaves the loading message in the label.
     */
    private void setNewSecondaryPassword()
    {
        try
        {
            String result = WebService.getInstance().getPort().getInfo(LogCommon.UserID,"newSecondaryPassword=", "");
            if(result.equalsIgnoreCase("Invalid"))
            {
                Util.setMessage(lblMessage,MessageType.Error,"Invalid request");
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                Util.setMessage(lblMessage, MessageType.Sussess,"New secondary password sent to you");
            }
            else if(result.equalsIgnoreCase("Error"))
            {
                Util.setMessage(lblMessage,MessageType.Error,"Some error occured, please contact to administrator");
            } 
        }
        catch(Exception ex)
        {      
            Mediator.getInstance().WriteExceptionInClientMachine(ex);
            Util.setMessage(lblMessage,MessageType.Error,"Please contact to administrator");
        }

     }

    private javax.swing.JButton btnExit;
    private javax.swing.JButton btnValidate;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblBackground;
    private javax.swing.JLabel lblFetchNew;
    private javax.swing.JLabel lblImage;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblNote;
    private javax.swing.JLabel lblSecondaryPassword;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPasswordField txtSecondaryPassword;
}
