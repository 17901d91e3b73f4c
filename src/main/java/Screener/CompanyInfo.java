/*
 * Shows a company profile dialog for one symbol, with a combo box of base symbols, a header with
 * the symbol and its title, rows of labels filled from a JSON servlet response, and a faint logo
 * image behind them. The constructor builds the base-symbol list, selects the entry for the given
 * scrip and calls setSymbol. setSymbol clears the rows and starts two worker threads: one
 * downloads the logo, and the other fetches the company data and parses it with Gson. Each worker
 * hands its result back through SwingUtilities.invokeLater. A result is applied only if lblSymbol
 * still shows the symbol it was fetched for, so lblSymbol decides which request wins. The
 * hyperlink field carries the website from the applied result to the website label's mouse
 * handlers.
 */
package Screener;

import Beans.CompanyInfoBean;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import com.google.gson.Gson;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.SwingUtilities;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class CompanyInfo extends NxGDialogBox {

    /**
     * Holds the website of the most recently applied company data. It is set on the event thread
     * by showCompanyInfo's callback, reset to "" by setEmpty, and read by the website label's
     * hover and press handlers.
     */
    String hyperlink = "";
    /**
     * Shared singleton used to reach other forms (detailed quote, web browser frame) and to look
     * up the symbol title shown in the header.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Kept so that setAllScrip can uninstall an earlier autocomplete before it installs a new one
     * on the same combo box.
     */
    private AutoCompleteSupport autoCompleteScrip;
    private LanguageCentre languageCentre = new LanguageCentre();

    public CompanyInfo(Frame parent, boolean modal, String scrip) {
        super(parent, modal);
        // Must come first, because every later step uses the components it creates.
        initComponents();
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/Images/info16.png")).getImage());
        // Replaces the size that pack() chose in initComponents. The layout is absolute, and 600
        // by 555 matches the 600-wide panels, with room below the bottom separator for the message
        // row at y 505.
        setBounds(0, 0, 600, 555);
        setTitle("Company Info");
        // Runs after setBounds so that the dialog is centred using its final size. A null argument
        // centres it on the screen.
        setLocationRelativeTo(null);
        setResizable(false);
        // Must run before any selection is made, because it replaces the combo model, and a
        // selection made earlier would be lost along with the old model.
        setAllScrip();
        cmbSymbol.setMaximumRowCount(30);
        String mktSymbol = UtilKSE.GetMarketFromsymbol(scrip);
        // FUT and IPO scrips are matched by the part before the first dash, because setAllScrip
        // lists only those base parts. For example, "ABC-JAN" selects "ABC".
        if (mktSymbol.equalsIgnoreCase("FUT") || mktSymbol.equalsIgnoreCase("IPO")) {
            // With no dash, or a dash at index 0, nothing is selected here. The combo then keeps
            // the selection its new model started with, which for a non-empty DefaultComboBoxModel
            // is the first, smallest entry.
            if (scrip.indexOf("-") > 0) {
                cmbSymbol.setSelectedItem(scrip.split("\\-", -1)[0]);
            }
        } else {
            cmbSymbol.setSelectedItem(scrip);
        }
        // Replaces the "Scrip Browse" text from initComponents with the localized name. The hover
        // handlers below rebuild the same HTML with and without an underline, so both must use the
        // same LanguageConstant.
        lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
        lblScripBrowse.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Opens the scrip browse form through the mediator's TradeCast reference. Nothing
                // from this dialog is passed to it.
                mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
            }
        });

        lblDetailQuote.setText("<html><b>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "</b></html>");
        lblDetailQuote.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // The detailed quote form is shown before AddSymbol and setTitle are called on
                // mediator.detailedQuote. The symbol sent is the combo's current selection, not
                // lblSymbol, so text selected but not yet loaded here is what the quote receives.
                // Its market is derived from that same string.
                TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
                mediator.detailedQuote.AddSymbol(UtilKSE.GetMarketFromsymbol(cmbSymbol.getSelectedItem().toString()), cmbSymbol.getSelectedItem().toString());
                mediator.detailedQuote.setTitle("");
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                lblDetailQuote.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblDetailQuote.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblDetailQuote.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblDetailQuote.setText("<html><b>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "</b></html>");
            }
        });
        // setSymbol shows the selected item in the header and starts a background load for it.
        // A result fills the labels only when its symbol matches the header, so the labels never
        // mix two companies.
        setSymbol();
    }
    /**
     * Runs on the worker thread started by setSymbol, never on the event thread. It blocks on the
     * network read, parses the body with Gson and touches components only inside invokeLater. Any
     * exception, such as a failed connection or a malformed body, is printed, and the rows stay as
     * setEmpty left them.
     */
    private void showCompanyInfo(final String scrp) {
        try {
            // Removes the first "TCFeedFetcher" from the base URL in AppConfig, then appends the
            // servlet path with the symbol as the scrip value. For symbol "ABC" the tail is
            // "/CompanyInfoServlet?scrip=ABC".
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/CompanyInfoServlet?scrip=" + scrp;
            URL url = new URL(call);
            URLConnection con = url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);

            StringBuilder sb = new StringBuilder();
            // Reads the whole body line by line and joins it without line breaks. This is harmless
            // for JSON, where newlines between tokens are only whitespace.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            Gson g = new Gson();
            // Gson maps the JSON fields onto CompanyInfoBean. The bean and the website are final
            // so that the event-thread callback below can use them.
            final CompanyInfoBean cb = g.fromJson(sb.toString(), CompanyInfoBean.class);
            final String website = cb.getCompanyWebsite();
            // All label writes and the hyperlink update are queued to the event thread, since
            // Swing components are to be changed only there.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // A result for a symbol other than the one in the header is dropped.
                    if (!scrp.equals(lblSymbol.getText())) {
                        return;
                    }
                    // Sets hyperlink in the same callback as the rows, so the website label's
                    // handlers show the link of the company whose rows are on screen.
                    hyperlink = website;
                    lblDescription.setText(cb.getDescription());
                    lblcRname.setText(cb.getRepresentativeName());
                    lblcRdesig.setText(cb.getRepresentativeDesignation());
                    lblCname.setText(cb.getCompanyName());
                    lblCsector.setText(cb.getCompanySector());
                    lblCDCcode.setText(cb.getCompanyCDCCode());
                    lblCaddress.setText(cb.getCompanyAddress());
                    lblCphone.setText(cb.getCompanyPhone());
                    lblCemail.setText(cb.getCompanyEmail());
                    // Wraps the website in bold HTML in the same form lblCwebsiteMouseExited
                    // writes, so hovering only adds the underline.
                    lblCwebsite.setText("<html><b>" + cb.getCompanyWebsite() + "</b></html>");
                    lblCDOL.setText(cb.getCompanyDateOfListing());
                    lblCREGname.setText(cb.getRegistrarName());
                    lblCREGaddr.setText(cb.getRegistrarAddress());
                    lblCREGphone.setText(cb.getRegistrarPhones());
                    lblCREGFax.setText(cb.getRegistrarFax());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds every component with absolute bounds on a null layout and wires the listeners that
     * call the handlers below. The GEN markers mean this block is regenerated from the form, so
     * hand edits here are overwritten.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lblSymbol = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        lblSymbolName = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        cmbSymbol = new javax.swing.JComboBox<>();
        lblDescription = new org.jdesktop.swingx.JXLabel();
        lblScripBrowse = new javax.swing.JLabel();
        lblSrch = new javax.swing.JLabel();
        lblDetailQuote = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblcRname = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblcRdesig = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        lblCREGname = new javax.swing.JLabel();
        lblCREGaddr = new javax.swing.JLabel();
        lblCREGphone = new javax.swing.JLabel();
        lblCREGFax = new javax.swing.JLabel();
        lblCname = new javax.swing.JLabel();
        lblCphone = new javax.swing.JLabel();
        lblCaddress = new javax.swing.JLabel();
        lblCemail = new javax.swing.JLabel();
        lblCDOL = new javax.swing.JLabel();
        lblCwebsite = new javax.swing.JLabel();
        lblCsector = new javax.swing.JLabel();
        lblCDCcode = new javax.swing.JLabel();
        lblLogo1 = new org.jdesktop.swingx.JXImagePanel();
        jSeparator3 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        lblMessage = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(255, 255, 255));
        // With a null layout, each component needs explicit bounds after add, or it has zero size
        // and is not shown.
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(null);

        lblSymbol.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblSymbol.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblSymbol.setText(" ");
        lblSymbol.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel1.add(lblSymbol);
        // The header symbol gets only 70 pixels at 14-point bold. setSymbol sets the tooltip to
        // the full text for symbols that do not fit.
        lblSymbol.setBounds(10, 10, 70, 17);

        jLabel17.setBackground(new java.awt.Color(153, 153, 153));
        jLabel17.setOpaque(true);
        jPanel1.add(jLabel17);
        // A 1-pixel-wide opaque grey label that serves as the vertical divider between the symbol
        // and its title.
        jLabel17.setBounds(90, 10, 1, 15);

        lblSymbolName.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblSymbolName.setText(" ");
        jPanel1.add(lblSymbolName);
        lblSymbolName.setBounds(100, 10, 360, 17);
        jPanel1.add(jSeparator2);
        jSeparator2.setBounds(10, 30, 450, 2);

        // Every action event of the combo reaches cmbSymbolActionPerformed, which decides whether
        // to reload.
        cmbSymbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSymbolActionPerformed(evt);
            }
        });
        jPanel1.add(cmbSymbol);
        cmbSymbol.setBounds(470, 10, 80, 20);

        // Line wrap lets the description flow across its 450 by 45 area from the top. Text beyond
        // that area is cut off by the bounds.
        lblDescription.setLineWrap(true);
        lblDescription.setText(" ");
        lblDescription.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblDescription.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jPanel1.add(lblDescription);
        lblDescription.setBounds(10, 40, 450, 45);

        lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");
        jPanel1.add(lblScripBrowse);
        lblScripBrowse.setBounds(470, 40, 100, 16);

        lblSrch.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblSrch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        // Pressing the search icon reloads whatever the combo currently shows, with no event
        // filtering.
        lblSrch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblSrchMousePressed(evt);
            }
        });
        jPanel1.add(lblSrch);
        lblSrch.setBounds(560, 10, 20, 20);

        lblDetailQuote.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/detailQuote.png"))); // NOI18N
        lblDetailQuote.setText("Detail Quote");
        jPanel1.add(lblDetailQuote);
        lblDetailQuote.setBounds(470, 60, 115, 16);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 600, 90);
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 90, 600, 2);

        jLabel2.setBackground(new java.awt.Color(220, 220, 220));
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText(" Company Representative");
        jLabel2.setOpaque(true);
        getContentPane().add(jLabel2);
        // Section headers are 560 pixels wide in a lighter grey (220) than the 80-pixel row
        // captions (204). Each value label sits at x 105 with width 470 on the same 20-pixel row
        // as its caption. For example, the Sector caption at y 230 pairs with lblCsector at y 230.
        jLabel2.setBounds(20, 100, 560, 20);

        jLabel1.setBackground(new java.awt.Color(204, 204, 204));
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText(" Name");
        jLabel1.setOpaque(true);
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 120, 80, 20);

        // Value labels are never set opaque, so their white background is not painted and the
        // faint logo behind them shows through.
        lblcRname.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblcRname);
        lblcRname.setBounds(105, 120, 470, 20);

        jLabel3.setBackground(new java.awt.Color(204, 204, 204));
        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText(" Designation");
        jLabel3.setOpaque(true);
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 140, 80, 20);

        lblcRdesig.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblcRdesig);
        lblcRdesig.setBounds(105, 140, 470, 20);

        jLabel7.setBackground(new java.awt.Color(220, 220, 220));
        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText(" Company Details");
        jLabel7.setOpaque(true);
        getContentPane().add(jLabel7);
        jLabel7.setBounds(20, 190, 560, 20);

        jLabel4.setBackground(new java.awt.Color(204, 204, 204));
        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText(" Name");
        jLabel4.setOpaque(true);
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 210, 80, 20);

        jLabel8.setBackground(new java.awt.Color(204, 204, 204));
        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setText(" Sector");
        jLabel8.setOpaque(true);
        getContentPane().add(jLabel8);
        jLabel8.setBounds(20, 230, 80, 20);

        jLabel9.setBackground(new java.awt.Color(204, 204, 204));
        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel9.setText(" CDC Code");
        jLabel9.setOpaque(true);
        getContentPane().add(jLabel9);
        jLabel9.setBounds(20, 250, 80, 20);

        jLabel10.setBackground(new java.awt.Color(204, 204, 204));
        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setText(" Address");
        jLabel10.setOpaque(true);
        getContentPane().add(jLabel10);
        jLabel10.setBounds(20, 270, 80, 20);

        jLabel12.setBackground(new java.awt.Color(204, 204, 204));
        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setText(" Phone");
        jLabel12.setOpaque(true);
        getContentPane().add(jLabel12);
        jLabel12.setBounds(20, 290, 80, 20);

        jLabel13.setBackground(new java.awt.Color(204, 204, 204));
        jLabel13.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel13.setText(" Email");
        jLabel13.setOpaque(true);
        getContentPane().add(jLabel13);
        jLabel13.setBounds(20, 310, 80, 20);

        jLabel14.setBackground(new java.awt.Color(204, 204, 204));
        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel14.setText(" Website");
        jLabel14.setOpaque(true);
        getContentPane().add(jLabel14);
        jLabel14.setBounds(20, 330, 80, 20);

        jLabel15.setBackground(new java.awt.Color(204, 204, 204));
        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel15.setText(" Date Listed");
        jLabel15.setOpaque(true);
        getContentPane().add(jLabel15);
        jLabel15.setBounds(20, 350, 80, 20);

        jLabel25.setBackground(new java.awt.Color(220, 220, 220));
        jLabel25.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel25.setText(" Company Registrar");
        jLabel25.setOpaque(true);
        getContentPane().add(jLabel25);
        jLabel25.setBounds(20, 390, 560, 20);

        jLabel26.setBackground(new java.awt.Color(204, 204, 204));
        jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel26.setText(" Name");
        jLabel26.setOpaque(true);
        getContentPane().add(jLabel26);
        jLabel26.setBounds(20, 410, 80, 20);

        jLabel27.setBackground(new java.awt.Color(204, 204, 204));
        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel27.setText(" Address");
        jLabel27.setOpaque(true);
        getContentPane().add(jLabel27);
        jLabel27.setBounds(20, 430, 80, 20);

        jLabel28.setBackground(new java.awt.Color(204, 204, 204));
        jLabel28.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel28.setText(" Phone");
        jLabel28.setOpaque(true);
        getContentPane().add(jLabel28);
        jLabel28.setBounds(20, 450, 80, 20);

        jLabel29.setBackground(new java.awt.Color(204, 204, 204));
        jLabel29.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel29.setText(" Fax");
        jLabel29.setOpaque(true);
        getContentPane().add(jLabel29);
        jLabel29.setBounds(20, 470, 80, 20);

        lblCREGname.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCREGname);
        lblCREGname.setBounds(105, 410, 470, 20);

        lblCREGaddr.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCREGaddr);
        lblCREGaddr.setBounds(105, 430, 470, 20);

        lblCREGphone.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCREGphone);
        lblCREGphone.setBounds(105, 450, 470, 20);

        lblCREGFax.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCREGFax);
        lblCREGFax.setBounds(105, 470, 470, 20);

        lblCname.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCname);
        lblCname.setBounds(105, 210, 470, 20);

        lblCphone.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCphone);
        lblCphone.setBounds(105, 290, 470, 20);

        lblCaddress.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCaddress);
        lblCaddress.setBounds(105, 270, 470, 20);

        lblCemail.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCemail);
        lblCemail.setBounds(105, 310, 470, 20);

        lblCDOL.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCDOL);
        lblCDOL.setBounds(105, 350, 470, 20);

        lblCwebsite.setBackground(new java.awt.Color(255, 255, 255));
        // The only value label with mouse handling. Its three handlers read hyperlink, which stays
        // "" until company data has been applied.
        lblCwebsite.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblCwebsiteMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblCwebsiteMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblCwebsiteMousePressed(evt);
            }
        });
        getContentPane().add(lblCwebsite);
        lblCwebsite.setBounds(105, 330, 470, 20);

        lblCsector.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCsector);
        lblCsector.setBounds(105, 230, 470, 20);

        lblCDCcode.setBackground(new java.awt.Color(255, 255, 255));
        getContentPane().add(lblCDCcode);
        lblCDCcode.setBounds(105, 250, 470, 20);

        // An alpha of 0.3 draws the logo faintly. Because it is added to the content pane after
        // the text labels, it lies beneath them in z-order and shows as a watermark behind the
        // company rows.
        lblLogo1.setAlpha(0.3F);
        lblLogo1.setBackground(new java.awt.Color(255, 255, 255));
        lblLogo1.setPreferredSize(new java.awt.Dimension(65, 65));
        // Fits the downloaded image into the 300 by 300 area without distorting its proportions.
        lblLogo1.setStyle(org.jdesktop.swingx.JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);

        javax.swing.GroupLayout lblLogo1Layout = new javax.swing.GroupLayout(lblLogo1);
        lblLogo1.setLayout(lblLogo1Layout);
        lblLogo1Layout.setHorizontalGroup(
            lblLogo1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
        lblLogo1Layout.setVerticalGroup(
            lblLogo1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        getContentPane().add(lblLogo1);
        lblLogo1.setBounds(180, 150, 300, 300);
        getContentPane().add(jSeparator3);
        jSeparator3.setBounds(0, 500, 600, 2);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 500, Short.MAX_VALUE)
        );

        // jPanel2 is a white 600 by 500 panel added after every other component except lblMessage,
        // so it lies beneath them and serves as the dialog's white backdrop. lblMessage, at y 505,
        // falls outside it.
        getContentPane().add(jPanel2);
        jPanel2.setBounds(0, 0, 600, 500);
        getContentPane().add(lblMessage);
        // The status row below the bottom separator. setSymbol shows the loading message here, and
        // its worker clears it.
        lblMessage.setBounds(20, 505, 560, 20);

        // pack computes a size from the content pane, but the constructor's setBounds then
        // overrides it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmbSymbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSymbolActionPerformed
        // A reload happens only for an event whose modifiers equal exactly 16, or for the
        // "comboBoxEdited" command that JComboBox fires when editor text is committed. Every other
        // action event is ignored, and the rows keep showing the previous symbol until the search
        // icon is pressed.
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            setSymbol();
        }
    }//GEN-LAST:event_cmbSymbolActionPerformed

    private void lblSrchMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSrchMousePressed
        setSymbol();
    }//GEN-LAST:event_lblSrchMousePressed

    /**
     * Rebuilds the text from hyperlink rather than from the label's current text, so the underline
     * always wraps the stored website. When hyperlink is empty, the label shows empty HTML.
     */
    private void lblCwebsiteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCwebsiteMouseEntered
        lblCwebsite.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblCwebsite.setText("<html><b><u>" + hyperlink + "</u></b></html>");
    }//GEN-LAST:event_lblCwebsiteMouseEntered

    /**
     * Shows the web browser frame first and then asks mediator.webBrowserFrame to open the stored
     * website. The value is whatever hyperlink holds at the moment of the press, which is "" when
     * no data has been applied.
     */
    private void lblCwebsiteMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCwebsiteMousePressed
        TradeCast.getInstance().showWebBrowserFrame();
        mediator.webBrowserFrame.openURL(hyperlink);
    }//GEN-LAST:event_lblCwebsiteMousePressed

    private void lblCwebsiteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCwebsiteMouseExited
        lblCwebsite.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblCwebsite.setText("<html><b>" + hyperlink + "</b></html>");
    }//GEN-LAST:event_lblCwebsiteMouseExited
    /**
     * Reads the selected symbol and clears the fields on the calling thread. It then starts a
     * logo download and a separate worker that reloads company data, so the caller returns at
     * once.
     */
    private void setSymbol() {
        // The combo is non-strict, so the selection can be free text typed by the user as well as
        // a list entry. A selection must exist, since toString is called on it.
        final String symbol = cmbSymbol.getSelectedItem().toString();
        // The logo request starts before lblSymbol is updated. When setSymbol runs on the event
        // thread, as it does from the combo and icon handlers, the logo callback is queued behind
        // it and so compares against the already-updated lblSymbol.
        setImages(symbol);
        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
        // lblSymbol is written before either worker starts, and it is what every callback compares
        // against. Selecting another symbol overwrites it, so callbacks from the older request are
        // discarded.
        lblSymbol.setText(symbol);
        lblSymbol.setToolTipText(lblSymbol.getText());
        lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        lblSymbolName.setToolTipText(lblSymbolName.getText());
        // Clears the rows and hyperlink before the worker starts, so a failed fetch leaves blank
        // rows instead of the previous company's data.
        setEmpty();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The symbol read above is fetched, so the data matches the header.
                showCompanyInfo(symbol);
                // Queued after the callback that showCompanyInfo queued, so the event thread fills
                // the rows before it clears the loading message. The message is cleared whether
                // the fetch succeeded or failed, because showCompanyInfo catches its own
                // exceptions.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Only the request whose symbol still heads the dialog may clear the
                        // message. An older request that finishes late leaves the newer request's
                        // loading message in place.
                        if (symbol.equals(lblSymbol.getText())) {
                            Util.setMessage(lblMessage, MessageType.EMPTY, "");
                        }
                    }
                });
            }
        };
        // Each call starts a new thread, so quick changes can leave several fetches running at
        // once. The lblSymbol checks keep their results from mixing.
        new Thread(runnable).start();
    }
    /**
     * Builds the symbol list from the keys of LogCommon.SymbolAndSymbolName, reduced to the part
     * before the first dash, without duplicates and sorted. It installs the list both as the combo
     * model and as the autocomplete source. For example, keys "ABC", "ABC-JAN" and "XYZ-IPO" give
     * the list "ABC", "XYZ".
     */
    private void setAllScrip() {
        try {
            // An earlier installation is removed first, so only one autocomplete support stays
            // attached to the combo.
            if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                autoCompleteScrip.uninstall();
            }
            Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
            Vector newScrip = new Vector();
            for (int i = 0; i < allScrip.size(); i++) {
                Object object = allScrip.elementAt(i);
                // Only index 0 of the split is used, so a key without a dash is kept whole.
                // Vector.contains makes the duplicate check compare against every entry kept so
                // far.
                if (!newScrip.contains(object.toString().split("\\-", -1)[0])) {
                    newScrip.add(object.toString().split("\\-", -1)[0]);
                }
            }
            // Sorts by natural String order, which is case-sensitive, before the list becomes the
            // model.
            Collections.sort(newScrip);
            // A DefaultComboBoxModel built from a non-empty vector selects its first element. That
            // is the selection the constructor keeps when it selects nothing itself.
            cmbSymbol.setModel(new javax.swing.DefaultComboBoxModel<>(newScrip));
            autoCompleteScrip = AutoCompleteSupport.install(cmbSymbol, GlazedLists.eventListOf(newScrip.toArray()));
            // Non-strict mode lets the editor hold text that is not in the list, which is why
            // setSymbol may receive any typed string.
            autoCompleteScrip.setStrict(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Downloads the logo on its own thread. The URL is the base URL with its first "TCFeedFetcher"
     * removed, followed by "/CompanyImages/", the upper-cased symbol and ".GIF", so "abc" gives
     * the tail "/CompanyImages/ABC.GIF". Nothing clears the previous logo beforehand, so it stays
     * visible until the new image is applied, and it also stays if the download throws.
     */
    private void setImages(final String symbol) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/CompanyImages/" + symbol.toUpperCase() + ".GIF";
                    final Image image = ImageUtil.downloadImage(call);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // A logo for a symbol other than the one in the header is dropped. A
                            // symbol with no image shows no logo.
                            if (symbol.equals(lblSymbol.getText())) {
                                lblLogo1.setImage(image);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread nThread = new Thread(runnable);
        nThread.start();
    }

    /**
     * Resets the rows and hyperlink to empty and clears the description tooltip. Like every label
     * write, it belongs on the event thread. setSymbol calls it after updating the header and
     * before starting the data worker.
     */
    private void setEmpty() {
        hyperlink = "";
        lblDescription.setText("");
        lblDescription.setToolTipText(null);
        lblcRname.setText("");
        lblcRdesig.setText("");
        lblCname.setText("");
        lblCsector.setText("");
        lblCDCcode.setText("");
        lblCaddress.setText("");
        lblCphone.setText("");
        lblCemail.setText("");
        lblCwebsite.setText("");
        lblCDOL.setText("");
        lblCREGname.setText("");
        lblCREGaddr.setText("");
        lblCREGphone.setText("");
        lblCREGFax.setText("");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbSymbol;
    /**
     * Caption and section labels whose fixed text is set in initComponents. jLabel17 is the header
     * divider.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblCDCcode;
    private javax.swing.JLabel lblCDOL;
    private javax.swing.JLabel lblCREGFax;
    private javax.swing.JLabel lblCREGaddr;
    private javax.swing.JLabel lblCREGname;
    private javax.swing.JLabel lblCREGphone;
    private javax.swing.JLabel lblCaddress;
    private javax.swing.JLabel lblCemail;
    private javax.swing.JLabel lblCname;
    private javax.swing.JLabel lblCphone;
    private javax.swing.JLabel lblCsector;
    private javax.swing.JLabel lblCwebsite;
    private org.jdesktop.swingx.JXLabel lblDescription;
    private javax.swing.JLabel lblDetailQuote;
    private org.jdesktop.swingx.JXImagePanel lblLogo1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblScripBrowse;
    private javax.swing.JLabel lblSrch;
    private javax.swing.JLabel lblSymbol;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JLabel lblcRdesig;
    private javax.swing.JLabel lblcRname;
    // End of variables declaration//GEN-END:variables


}
