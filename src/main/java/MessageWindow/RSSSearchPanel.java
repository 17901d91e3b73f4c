/*
 * A one-row search bar with a "Find what" label, a text field, a Go button and a status label,
 * which passes the typed text to the owning RSSTab's callSearch. Pressing Enter in the field and
 * clicking Go both run SerachText. Blank input stops there with a prompt in the status label.
 * Otherwise a new thread shows "Searching...", runs the search and then clears the message. The
 * ShowRSSSearchResult given to the two-argument constructor is passed to callSearch, and null is
 * passed when there is none.
 */
package MessageWindow;

import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import login.LoginServer;

public class RSSSearchPanel extends JPanel {
    
    Date date=new Date();
    
    private String type;
    
    private LoginServer port=null;
    
    private RSSTab myRSSTab;
    
    private ShowSearchResult sp=null;
    
    int count=0;
    String url="";
    RSSMessage feed=null;
    /**
     * Set by both constructors; every search goes through this tab.
     */
    private final RSSTab rssTab;
   
    /**
     * Stays null with the one-argument constructor, so searches from that panel pass null as the
     * result target.
     */
    ShowRSSSearchResult showRSSSearch=null;
      
    public RSSSearchPanel(RSSTab rssTab) {
        this.rssTab = rssTab;
        initComponents();
    }
    
    public RSSSearchPanel(ShowRSSSearchResult showRSSSearch ,RSSTab rssTab){
        this.rssTab = rssTab;
        this.showRSSSearch=showRSSSearch;
        initComponents();
    }
    public void SetValues(int count,String url){
        this.count=count;
        this.url=url;   
    }
    public void setFeedValues(RSSMessage feed){
        this.feed=feed;
    }
    public void ClearText(){
        lblMessage.setText("");
    }
   
    private void initComponents() {
        
       
        jLabel3 = new JLabel();
        lblMessage = new JLabel();
        txtFind = new JTextField();
        btnGo = new JButton();

        // A preferred height of 22 keeps the panel to a single row.
        setPreferredSize(new Dimension(359, 22));

        jLabel3.setText("Find what");

        txtFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtFindActionPerformed(evt);
            }
        });
        // Selecting all on focus lets typing replace the previous query.
        txtFind.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtFindFocusGained(evt);
            }
        });

        btnGo.setText("Go");
        btnGo.setName("RSSSearchPanel -> btnGO");
        btnGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Label and field have fixed widths of 47 and 138, the status label takes the spare width,
        // and a 97-pixel gap ends the row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtFind, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, 8, Short.MAX_VALUE)
                .addGap(97, 97, 97))
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtFind, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnGo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
            .addComponent(lblMessage, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );

        // Linking the sizes gives the label and the field the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, txtFind});

    }

    private void btnGoActionPerformed(ActionEvent evt) {
        SerachText();
    }
    /**
     * The checks use trimmed text, so "   " counts as empty, but callSearch receives the untrimmed
     * field text; for example "  gold " is searched as "  gold ".
     */
    private void SerachText(){   
        if(txtFind.getText().trim().length()<=0){
            lblMessage.setText("Please enter text for search");
            txtFind.requestFocus();
            return;
        }
        if (txtFind.getText().trim().equalsIgnoreCase("")) {
            lblMessage.setText("Please enter text for search");
            txtFind.requestFocus();
            return;
        }
        // Clears any earlier prompt before a valid search starts.
        lblMessage.setText("");
        // callSearch runs on its own thread, not on the event thread that fired the listener;
        // "Searching..." stays up until callSearch returns.
        new Thread("SerachText") {
            @Override
            public void run() {
                Util.setMessage(lblMessage, MessageType.Loading, "Searching...");
                if(showRSSSearch!=null) {
                    rssTab.callSearch(txtFind.getText(),showRSSSearch);
                }    
                else {
                    rssTab.callSearch(txtFind.getText(),null);
                }
                Util.setMessage(lblMessage, MessageType.EMPTY, "");
            }
        }.start();
    } 
    private void txtFindFocusGained(FocusEvent evt) {
        txtFind.selectAll();
    }

    private void txtFindActionPerformed(ActionEvent evt) {
        SerachText();
    }

    private JButton btnGo;
    private JLabel jLabel3;
    /**
     * Public so that other code can reach the status text; ClearText empties it.
     */
    public JLabel lblMessage;
    private JTextField txtFind;

}
