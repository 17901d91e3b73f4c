/*
 * A Swing search bar with From and To date pickers, a character-filtered text field and a Go
 * button that runs a message search through the server port and shows the decompressed result in a
 * result window. The constructor used decides which owner references are set, and callSearch picks
 * a path from them: an announcement owner runs the announcement search on a new thread, otherwise
 * a board meeting owner runs the board meeting search on the event thread. Every constructor ends
 * in setValues, which gets the port, builds the components, sets both pickers to the shared date
 * and then moves the From date back by a configured number of days for the type. A result either
 * goes to a result window passed in at construction or to a newly created one.
 */
package MessageWindow;

import CustomComponent.MyTime;

import TallaTro.TradeCast;

import Utilities.CompressManager;
import Utilities.LogsTC;

import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.JTextFieldFilter;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import languages.LanguageConstant;

import login.LoginServer;

import org.jdesktop.swingx.JXDatePicker;

public class SearchPanelScripDetail extends JPanel {
    /**
     * Captured once when the panel is built; it supplies the default picker dates, the link-day
     * labels and the base that setDate counts back from.
     */
    Date date=MyTime.getInstance().getDate2();
    private String type;
    private LoginServer port=null;
    private ShowSearchResultScripDetail showSearchResultScripDetail=null;
    private AnnouncementScripDetail  announcementTab;
    private ShowAnnouncementScripDetailSearchResult showAnnouncementSearchResult;
    private BoardMeetingScripDetail boardMeetingScripDetail;
    AutoCompleteSupport support=null;
    String symbol;
    /**
     * txtFind already exists once any constructor has returned, so this can be called on any
     * instance; the text passes through the document filter installed in setValues.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
         txtFind.setText(symbol);
      
    }

    /**
     * Creates new form SearchPanelScripDetail
     */

    public SearchPanelScripDetail(AnnouncementScripDetail announcementTab,String type) {
         // The type is stored as given here, so the Board_Meeting branch of setDate is reached
         // only if the caller already passes that spelling.
         this.announcementTab=announcementTab;
         this.type =type;
         setValues();       
    }

    public SearchPanelScripDetail( ShowAnnouncementScripDetailSearchResult showAnnouncementSearchResult,AnnouncementScripDetail announcementTab,String type) {
        this.announcementTab=announcementTab;
        this.showAnnouncementSearchResult = showAnnouncementSearchResult;
        this.type =type;
        // Maps the "Board Meetings" label to "Board_Meeting", the spelling that setDate compares
        // against.
        if(type.equalsIgnoreCase("Board Meetings")){this.type="Board_Meeting";}
        setValues();       
    }
    
    public SearchPanelScripDetail(ShowSearchResultScripDetail showSearchResultScripDetail,BoardMeetingScripDetail boardMeetingScripDetail,String type) {
        this.showSearchResultScripDetail=showSearchResultScripDetail;
        this.boardMeetingScripDetail= boardMeetingScripDetail;
        this.type =type;
        if(type.equalsIgnoreCase("Board Meetings")){this.type="Board_Meeting";}
        setValues();
    }
       
    /**
     * Checks run in a fixed order and stop at the first failure, which shows a message or dialog,
     * focuses the offending field and returns false.
     */
    private boolean isValidInput() {
        boolean status = false;
        // Clears any earlier message so a passing check leaves no stale text.
        lblMessage.setText(" ");
        String find = txtFind.getText();
        String scrip= "";
        if(txtFromDate.getDate()==null){
             lblMessage.setText("Please select From date");
             txtFromDate.requestFocus();
         return status;
       }
        else if(txtToDate.getDate()==null){
          lblMessage.setText("Please select To date");
          txtToDate.requestFocus();
          return status;
     }
        else if (find.trim().length() <= 0) {
            lblMessage.setText("Please enter text for search");
            txtFind.requestFocus();
            return status;
        } else if ((!txtFromDate.getDate().before(txtToDate.getDate())) && txtFromDate.getDate().compareTo(txtToDate.getDate()) != 0) {
                lblMessage.setText(" ");
                JOptionPane.showMessageDialog(this, "From date should be greater then or equal To date.", "Wrong Date", JOptionPane.WARNING_MESSAGE);
                txtFromDate.requestFocus();
                return status;
            }
      
        status = true;
        return status;
    }
    /**
     * Same date checks as isValidInput but without the find-text check, so a board meeting search
     * can run with an empty find field.
     */
    private boolean isValidInputForBoardMeeting() {
        boolean status = false;
        lblMessage.setText(" ");
         if(txtFromDate.getDate()==null){
             lblMessage.setText("Please select From date");
             txtFromDate.requestFocus();
         return status;
       }
        else if(txtToDate.getDate()==null){
          lblMessage.setText("Please select To date");
          txtToDate.requestFocus();
          return status;
     }
     else if ((!txtFromDate.getDate().before(txtToDate.getDate())) && txtFromDate.getDate().compareTo(txtToDate.getDate()) != 0) {
                lblMessage.setText(" ");
                JOptionPane.showMessageDialog(this, "From date should be greater then or equal To date.", "Wrong Date", JOptionPane.WARNING_MESSAGE);
                txtFromDate.requestFocus();
                return status;
            }
      
        status = true;
        return status;
    }
    private void setValues() {    
                
        // The port is fetched only when unset; if the fetch throws, the exception is printed and
        // port stays null.
        if(port==null){
        try {
                port= WebService.getInstance().getPort();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
       }
        
        // Must run before the picker calls below, since the pickers are created in initComponents.
        initComponents();
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtFromDate.setDate(date);
        
        txtToDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToDate.setDate(date);
        // Installs a JTextFieldFilter built from letters, digits and space, replacing the field's
        // document.
        txtFind.setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ", 70));
         // Runs after both pickers are set to the shared date, so it can override the From date
         // for the type.
         setDate();
    }
    
public void callBoardMeetingTabSearch(){
        
      if (isValidInputForBoardMeeting()) {
            
        String find = txtFind.getText();
        // java.sql.Date prints as yyyy-mm-dd, so the time of day in the picker value is dropped
        // before it is sent.
        String fromDate =new java.sql.Date(txtFromDate.getDate().getTime()) + "";
        String toDate = new java.sql.Date(txtToDate.getDate().getTime()) + "";
         // The server reply comes back as compressed bytes and is unzipped to a string; the type
         // sent is the fixed "BOARD_MEETING", not the type field.
         String result=CompressManager.unzipStringFromBytes(port.userMessagesSearch(fromDate, toDate, find,"BOARD_MEETING",LogCommon.UserID));
         Util.setMessage(lblMessage, MessageType.EMPTY, "");
         // A case-insensitive "No Record(s) found", or a reply that trims to at most one
         // character, counts as empty; for example a reply of " \n" trims to "" of length 0.
         if (result.equalsIgnoreCase("No Record(s) found") ||result.trim().length() <= 1) {
             // Every occurrence of "OnlyScrip" is removed from the find text before it is shown.
             SearchNotFound ss = new SearchNotFound(TradeCast.getInstance().frame, true, find.replaceAll("OnlyScrip", ""));
             ss.setVisible(true);
         } else {
             // Reuses the result window supplied by the third constructor, if any, instead of
             // opening another.
             if (showSearchResultScripDetail != null) {
                 showSearchResultScripDetail.addBoardMeetingData(result, find.replaceAll("OnlyScrip", ""));
                 showSearchResultScripDetail.requestFocus();
             } else {
                 ShowSearchResultScripDetail showSearchResult = new ShowSearchResultScripDetail(boardMeetingScripDetail, TradeCast.getInstance().frame, false, type);
                 showSearchResult.setVisible(true);
                 showSearchResult.addBoardMeetingData(result, find.replaceAll("OnlyScrip", ""));
                 showSearchResult.requestFocus();
             }
         }
    }
}

    public void callAnnouncementTabSearch() {

        if (isValidInput()) {
            
        String find = txtFind.getText();
        String fromDate =new java.sql.Date(txtFromDate.getDate().getTime()) + "";
        String toDate = new java.sql.Date(txtToDate.getDate().getTime()) + "";
        // Unlike the board meeting search, this one sends the panel's own type field.
        String result=CompressManager.unzipStringFromBytes(port.userMessagesSearch(fromDate, toDate, find,type,LogCommon.UserID));
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
         if (result.equalsIgnoreCase("No Record(s) found") ||result.trim().length() <= 1) {
             SearchNotFound ss = new SearchNotFound(TradeCast.getInstance().frame, true, find.replaceAll("OnlyScrip", ""));
                ss.setVisible(true);
                } else {
                    if (showAnnouncementSearchResult != null) {
                        showAnnouncementSearchResult.addAllData(result, find.replaceAll("OnlyScrip", ""));
                        showAnnouncementSearchResult.requestFocus();
                    } else {
                        try {
                            // invokeAndWait builds the window on the event thread and blocks the
                            // caller until that finishes; it throws an Error if called from the
                            // event thread, so this method must run off it, as callSearch
                            // arranges.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                        ShowAnnouncementScripDetailSearchResult showSearchResult = new ShowAnnouncementScripDetailSearchResult(announcementTab, TradeCast.getInstance().frame, false, type);
                        showSearchResult.setVisible(true);
                        // This pause runs on the event thread, between showing the new window and
                        // filling it, so the UI is held for 100 ms.
                        try {Thread.sleep(100);} catch (InterruptedException ex) {Logger.getLogger(SearchPanelScripDetail.class.getName()).log(Level.SEVERE, null, ex);}
                        showSearchResult.addAllData(result, find.replaceAll("OnlyScrip", ""));
                        
                                }
                            });
                        } catch (Exception ex) {ex.printStackTrace();}
                        
                    }
                }            
               
        }
    }

    private JButton btnGo;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel lblFind;
    private JLabel lblMessage;
    private JTextField txtFind;
    private JXDatePicker txtFromDate;
    private JXDatePicker txtToDate;
/**
 * Creates every component, wires the listeners and lays them all out in one horizontal row.
 */
private void initComponents() {
	buttonGroup1 = new ButtonGroup();
	lblMessage = new JLabel();
	txtFind = new JTextField();
	btnGo = new JButton();
	jLabel1 = new JLabel();
	txtFromDate = new JXDatePicker();
	jLabel2 = new JLabel();
	txtToDate = new JXDatePicker();
	jLabel4 = new JLabel();
	lblFind = new JLabel();

	lblMessage.setText(" ");

	// Pressing Enter in the find field starts the same search as the Go button.
	txtFind.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    txtFindActionPerformed(evt);
		}
	    });
	// Selecting all text on focus lets a new search term replace the old one by typing.
	txtFind.addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent evt) {
		    txtFindFocusGained(evt);
		}
	    });

	btnGo.setText("Go");
	btnGo.setName("SearchPanelScripDetail -> btnGo"); // NOI18N
	btnGo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    btnGoActionPerformed(evt);
		}
	    });

	jLabel1.setText("From");

	// The label text comes from the shared date, while the link day itself comes from the system
	// clock.
	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
	String today = formatter.format(date);

	txtFromDate.setLinkDay(new Date(System.currentTimeMillis()),
			       "Today is " + today);

	jLabel2.setText("   To");

	formatter = new SimpleDateFormat("MMM dd, yyyy");
	today = formatter.format(date);
	txtToDate.setLinkDay(new Date(System.currentTimeMillis()),
			     "Today is " + today);

	jLabel4.setFont(new Font("Tahoma",1,11));
	jLabel4.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
	jLabel4.setText("Search:");

	lblFind.setText("Find what");

	GroupLayout layout = new GroupLayout(this);

	setLayout(layout); 

	// Fixed preferred widths for each component; lblMessage alone may stretch up to
	// Short.MAX_VALUE, so it takes any spare width.
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
	    .addContainerGap()
	    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(txtToDate, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	    .addComponent(lblFind, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(txtFind, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(btnGo)
	    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	    .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

	// Both pickers get the larger of their preferred widths, 92 and 79, so they show at width 92.
	layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtFromDate, txtToDate});

	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(txtToDate, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(txtFind, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
	    .addComponent(btnGo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
	    .addComponent(lblFind))
    );

	// Linked components share the tallest preferred height in the group.
	layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, jLabel2, txtFromDate});

	layout.linkSize(SwingConstants.VERTICAL, new Component[] {txtFind, txtToDate});
    }

    private void btnGoActionPerformed(ActionEvent evt) {
        callSearch();
    }

    private void txtFindFocusGained(FocusEvent evt) {
        txtFind.selectAll();
    }

    // Announcement searches run on a worker thread; board meeting searches are queued on the EDT
    private void  callSearch(){
        // announcementTab is tested first, so it wins if both owners are set; with neither set the
        // call does nothing.
        if (announcementTab!= null) {
            new Thread() {
                @Override
                public void run() {
                    Util.setMessage(lblMessage, MessageType.Loading, "Searching...");
                    callAnnouncementTabSearch();
                    // Runs after the search returns, including after a result window or a
                    // not-found dialog has been shown.
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                }
            }.start();
            
        } else if (boardMeetingScripDetail!= null) {
           // Because this runs on the event thread, the server call blocks the UI until it
           // returns, and the Searching message may not repaint before it is cleared.
           SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    Util.setMessage(lblMessage, MessageType.Loading, "Searching...");
                    callBoardMeetingTabSearch();
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                }
            });       
        }
    }
    private void txtFindActionPerformed(ActionEvent evt) {
        callSearch();
    }
   /**
    * The two checks are independent; any type not matched keeps the From date equal to the shared
    * date.
    */
   public void setDate(){
    if (type.equalsIgnoreCase(languages.LanguageConstant.News) || type.equalsIgnoreCase("Commodity News") || type.equalsIgnoreCase("HOUSE_MESSAGE") || type.equalsIgnoreCase("Board_Meeting")) {
        // Counts back from the shared date, for example tabMessageDays of 7 puts From seven days
        // before To.
        txtFromDate.setDate(Util.addSubtractDaysFormDate(date, -1 * LogCommon.tabMessageDays));
    }
    if(type.equalsIgnoreCase(languages.LanguageConstant.Announcement)){
    txtFromDate.setDate(Util.addSubtractDaysFormDate(date, -1 * LogCommon.AnnouncementMessageDays));
    }
    
    }
   protected void setScrip(){
       
        if (support == null) {
            Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
       v.add(0,"");
           // Sorting after inserting "" keeps the empty entry first, because the empty string
           // sorts before any non-empty string.
           Collections.sort(v);
        }
    }  
   
}
