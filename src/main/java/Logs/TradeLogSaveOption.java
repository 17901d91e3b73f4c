/*
 * Shows a modal dialog that asks which of five column layouts a trade log should be saved in, and
 * records the choice as an int code. The constructor builds the components, replaces their
 * designer text with strings from LanguageCentre, centres the window and then shows it. Because
 * the dialog is modal, that last call blocks until OK, Cancel or the close box disposes it. The OK
 * handler maps the selected radio button to one of the public style constants, while Cancel and
 * closing leave the Cancel code in place. A caller constructs the dialog and then reads getOption,
 * whose value only means something once the constructor has returned.
 */
package Logs;

import TallaTro.TradeCast;

import javax.swing.JDialog;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Extends JDialog so the application's main frame is blocked while the choice is made; the
 * constructor shows the dialog once and every button ends it with dispose.
 */
public class TradeLogSaveOption extends JDialog {

    /**
     * Codes returned by getOption. They do not follow the format numbers: Format 3 maps to 3,
     * Format 4 (B2B) to 5 and Format 5 to 4, and 2 is taken by Cancel, so callers must compare
     * against these names rather than the number in the button text.
     */
    public static final int OldStyle = 0;
    public static final int NewStyle = 1;
    public static final int ISEStyle = 3;
    public static final int B2BStyle = 5;
    public static final int F5Style = 4;
    /**
     * Value left in option when the dialog ends without OK, by the Cancel button or the window
     * close box, since DISPOSE_ON_CLOSE only disposes and does not touch option.
     */
    public static final int Cancel = 2;
    /**
     * Starts as Cancel and is assigned only in btnOKActionPerformed, so any exit other than OK
     * reports Cancel.
     */
    private int option = Cancel;
    /**
     * Set by the field initializer, which runs before the constructor body, so setTitle and
     * setLanguageValues can already use it.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public TradeLogSaveOption() {
        // Passing true makes the dialog modal over the application frame held by TradeCast.
        super(TradeCast.getInstance().frame, true);
        // Must run before setLanguageValues, which writes into the components created here and
        // would otherwise find null fields.
        initComponents();

        setTitle(languageCentre.getValue(LanguageConstant.TradeLog));
        this.setLanguageValues();
        // A null argument centres the dialog on the screen; pack has already run in
        // initComponents, so the final size is known here.
        this.setLocationRelativeTo(null);
        // Kept last because setVisible(true) on a modal dialog blocks until dispose is called, so
        // the constructor returns only after the user has chosen, and getOption then holds the
        // result.
        setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // buttonGroup1 makes the five radio buttons mutually exclusive; with isOld preselected
      // below, the user can never reach a state where none is selected, which the OK handler
      // relies on.
      buttonGroup1 = new javax.swing.ButtonGroup();
      isOld = new javax.swing.JRadioButton();
      isNew = new javax.swing.JRadioButton();
      btnOK = new javax.swing.JButton();
      btnCancel = new javax.swing.JButton();
      jSeparator1 = new javax.swing.JSeparator();
      lblFormat1 = new javax.swing.JLabel();
      lblFormat2 = new javax.swing.JLabel();
      isISE = new javax.swing.JRadioButton();
      lblFormat3 = new javax.swing.JLabel();
      lblFormat4 = new javax.swing.JLabel();
      isB2B = new javax.swing.JRadioButton();
      isFormat5Style = new javax.swing.JRadioButton();
      lblFormat5 = new javax.swing.JLabel();

      // DISPOSE_ON_CLOSE lets the close box end the modal wait just as Cancel does;
      // setResizable(false) keeps the size that pack computes from the fixed-width labels.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);

      buttonGroup1.add(isOld);
      // Format 1 is the default, so pressing OK straight away returns OldStyle, 0.
      isOld.setSelected(true);
      // Placeholder text; setLanguageValues replaces every button and label text after
      // initComponents returns.
      isOld.setText("Format 1");

      buttonGroup1.add(isNew);
      isNew.setText("Format 2");

      // getResource returns null when the image is not on the classpath, and ImageIcon then throws
      // a NullPointerException, so the dialog cannot be built unless both icons are present.
      btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
      btnOK.setText("OK");
      btnOK.setName("TradeLogSaveOption -> btnOK"); // NOI18N
      // The anonymous listener only forwards to btnOKActionPerformed, which holds the logic.
      btnOK.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnOKActionPerformed(evt);
         }
      });

      btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png"))); // NOI18N
      btnCancel.setText("Cancel");
      btnCancel.setName("TradeLogSaveOption -> btnCancel"); // NOI18N
      btnCancel.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnCancelActionPerformed(evt);
         }
      });

      // Each lblFormatN spells out the fields of format N for the user; no code here reads these
      // labels back, and the English text is overwritten by setLanguageValues.
      lblFormat1.setText("Scrip, Market, Date Time, Order No ,Type, Fill Volume ,Price, Ticket, Account, Total Volume, Total Value, Remaining");

      lblFormat2.setText("Trader, Market, Scrip, Account, Time, Order No, Type, Fill Volume, Remaining, Total Volume, Price, Flag, Ticket, Total Value");

      buttonGroup1.add(isISE);
      isISE.setText("Format 3");

      lblFormat3.setText("Trader, Market, Scrip, Account, Time, Order No, Type, Fill Volume,  Fill Volume, Fill Volume, Trade Price, Ticket No, Total Value, Account");

      lblFormat4.setText("Order No, Order Type, Rate,Fill Volume, Account, Scrip, Market, Ticket No, Ref No, Time, Sub Account, Volume");

      buttonGroup1.add(isB2B);
      isB2B.setText("Format 4 (B2B)");

      buttonGroup1.add(isFormat5Style);
      isFormat5Style.setText("Format 5");

      lblFormat5.setText("Trader, Market, Scrip, Account, Counter, Time, Order No, Action, Transaction Type, Fill Volume, Remaining Volume, Total Volume, Price/Rate, Flag, Ticket No, Total value");

      // Horizontally, radio buttons start 30 pixels in and their description labels a further 21,
      // each label fixed at 820 pixels; OK and Cancel are right aligned with a 19 pixel margin.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btnOK, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnCancel)
            .addGap(19, 19, 19))
         .addGroup(layout.createSequentialGroup()
            .addGap(30, 30, 30)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(isNew, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(isISE, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(isOld)
               .addComponent(isB2B, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(isFormat5Style)
               .addGroup(layout.createSequentialGroup()
                  .addGap(21, 21, 21)
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(lblFormat5, javax.swing.GroupLayout.PREFERRED_SIZE, 820, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblFormat2, javax.swing.GroupLayout.PREFERRED_SIZE, 820, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblFormat1, javax.swing.GroupLayout.PREFERRED_SIZE, 820, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblFormat3, javax.swing.GroupLayout.PREFERRED_SIZE, 820, javax.swing.GroupLayout.PREFERRED_SIZE)
                     .addComponent(lblFormat4, javax.swing.GroupLayout.PREFERRED_SIZE, 820, javax.swing.GroupLayout.PREFERRED_SIZE))))
            .addContainerGap())
      );
      // Vertically, each radio button is followed by its 23 pixel label, then come the separator
      // and the button row; the trailing container gap takes any extra height.
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(22, 22, 22)
            .addComponent(isOld)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lblFormat1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(isNew, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lblFormat2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(isISE, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lblFormat3, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(isB2B, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(lblFormat4, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(isFormat5Style)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lblFormat5, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(btnCancel)
               .addComponent(btnOK))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Sizes the dialog to the layout's preferred sizes before the constructor centres it.
      pack();
   }// </editor-fold>//GEN-END:initComponents

    /**
     * The checks are independent ifs, not else-ifs, and the group allows one selection, so exactly
     * one of them assigns. Example: with Format 5 chosen only the last test passes and option
     * becomes F5Style, 4. If no button were selected, option would stay Cancel.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        if (isNew.isSelected()) {
            option = NewStyle;
        }
        if (isOld.isSelected()) {
            option = OldStyle;
        }
        if (isISE.isSelected()) {
            option = ISEStyle;
        }
        if (isB2B.isSelected()) {
            option = B2BStyle;
        }
        if(isFormat5Style.isSelected()){
            option = F5Style;
        }
        // Disposing ends the modal wait inside the constructor's setVisible call, returning
        // control to the code that created the dialog.
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Leaves option at its initial Cancel value.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * Rebuilds all visible text from LanguageCentre once the designer defaults exist. Radio
     * captions join the translated word for Format with a fixed number, so Format 2 reads as that
     * translation plus " 2". Each label joins translated field names with ", " in the same order
     * as its designer text, so the field order shown is the same in every language.
     */
    private void setLanguageValues() {
        isOld.setText(languageCentre.getValue(LanguageConstant.Format) + " 1");
        isNew.setText(languageCentre.getValue(LanguageConstant.Format) + " 2");
        btnOK.setText(languageCentre.getValue(LanguageConstant.OK));
        btnCancel.setText(languageCentre.getValue(LanguageConstant.Cancel));
        isISE.setText(languageCentre.getValue(LanguageConstant.Format) + " 3");
        isB2B.setText(languageCentre.getValue(LanguageConstant.Format) + " 4 (B2B)");
        isFormat5Style.setText(languageCentre.getValue(LanguageConstant.Format) + " 5");
        // Account is looked up by the literal key "Account" rather than a LanguageConstant, here
        // and in the other four labels; whatever LanguageCentre returns for that key is shown
        // unchanged.
        lblFormat1.setText(languageCentre.getValue(LanguageConstant.Scrip) + ", "
                + languageCentre.getValue(LanguageConstant.Market) + ", "
                + languageCentre.getValue(LanguageConstant.DateTime) + ", "
                + languageCentre.getValue(LanguageConstant.OrderNo) + ", "
                + languageCentre.getValue(LanguageConstant.Type) + ", "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ", "
                + languageCentre.getValue(LanguageConstant.Price) + ", "
                + languageCentre.getValue(LanguageConstant.Ticket) + ", "
                + languageCentre.getValue("Account") + ", "
                + languageCentre.getValue(LanguageConstant.TotalVolume) + ", "
                + languageCentre.getValue(LanguageConstant.TotalValue) + ", "
                + languageCentre.getValue(LanguageConstant.Remaining));
        lblFormat2.setText(languageCentre.getValue(LanguageConstant.Trader) + ", "
                + languageCentre.getValue(LanguageConstant.Market) + ", "
                + languageCentre.getValue(LanguageConstant.Scrip) + ", "
                + languageCentre.getValue("Account") + ", "
                + languageCentre.getValue(LanguageConstant.Time) + ", "
                + languageCentre.getValue(LanguageConstant.OrderNo) + ", "
                + languageCentre.getValue(LanguageConstant.Type) + ", "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ", "
                + languageCentre.getValue(LanguageConstant.Remaining) + ", "
                + languageCentre.getValue(LanguageConstant.TotalVolume) + ", "
                + languageCentre.getValue(LanguageConstant.Price) + ", "
                + languageCentre.getValue(LanguageConstant.Flag) + ", "
                + languageCentre.getValue(LanguageConstant.Ticket) + ", "
                + languageCentre.getValue(LanguageConstant.TotalValue));
        // Keeps the same sequence as the designer text for Format 3, including the three Fill
        // Volume entries and the two Account entries.
        lblFormat3.setText(languageCentre.getValue(LanguageConstant.Trader) + ", "
                + languageCentre.getValue(LanguageConstant.Market) + ", "
                + languageCentre.getValue(LanguageConstant.Scrip) + ", "
                + languageCentre.getValue("Account") + ", "
                + languageCentre.getValue(LanguageConstant.Time) + ", "
                + languageCentre.getValue(LanguageConstant.OrderNo) + ", "
                + languageCentre.getValue(LanguageConstant.Type) + ", "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ",  "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ", "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ", "
                + languageCentre.getValue(LanguageConstant.TradePrice) + ", "
                + languageCentre.getValue(LanguageConstant.TicketNo) + ", "
                + languageCentre.getValue(LanguageConstant.TotalValue) + ", "
                + languageCentre.getValue("Account"));
        // Format 4 starts from the order fields and ends with Sub Account and Volume, unlike the
        // trader-first layouts of formats 2, 3 and 5.
        lblFormat4.setText(languageCentre.getValue(LanguageConstant.OrderNo) + ", "
                + languageCentre.getValue(LanguageConstant.OrderType) + ", "
                + languageCentre.getValue(LanguageConstant.Rate) + ", "
                + languageCentre.getValue(LanguageConstant.FillVolume) + ", "
                + languageCentre.getValue("Account") + ", "
                + languageCentre.getValue(LanguageConstant.Scrip) + ", "
                + languageCentre.getValue(LanguageConstant.Market) + ", "
                + languageCentre.getValue(LanguageConstant.TicketNo) + ", "
                + languageCentre.getValue(LanguageConstant.RefNo) + ", "
                + languageCentre.getValue(LanguageConstant.Time) + ", "
                + languageCentre.getValue(LanguageConstant.SubAccount) + ", "
                + languageCentre.getValue(LanguageConstant.Volume));
        // Format 5 also looks up "Counter" by a literal key; the trailing empty string adds
        // nothing to the text.
        lblFormat5.setText(languageCentre.getValue(LanguageConstant.Trader) +
                ", " +languageCentre.getValue(LanguageConstant.Market) +
                ", " +languageCentre.getValue(LanguageConstant.Scrip) +
                ", " +languageCentre.getValue("Account") +
                ", " +languageCentre.getValue("Counter") +
                ", " +languageCentre.getValue(LanguageConstant.Time) +
                ", " +languageCentre.getValue(LanguageConstant.OrderNo) +
                ", " +languageCentre.getValue(LanguageConstant.Action) +
                ", " +languageCentre.getValue(LanguageConstant.TransactionType) +
                ", " +languageCentre.getValue(LanguageConstant.FillVolume) +
                ", " +languageCentre.getValue(LanguageConstant.RemainingVolume) +
                ", " +languageCentre.getValue(LanguageConstant.TotalVolume) +
                ", " +languageCentre.getValue(LanguageConstant.PriceRate) +
                ", " +languageCentre.getValue(LanguageConstant.Flag) +
                ", " +languageCentre.getValue(LanguageConstant.TicketNo) +
                ", " +languageCentre.getValue(LanguageConstant.TotalValue) + "");
    }

   /**
    * Package-private, so only classes in Logs can read it; it returns one of the style constants,
    * or Cancel until OK has been pressed.
    */
   int getOption() {
        return option;
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    /**
     * Holds the five radio buttons; see initComponents for how it keeps exactly one selected.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton isB2B;
    private javax.swing.JRadioButton isFormat5Style;
    private javax.swing.JRadioButton isISE;
    private javax.swing.JRadioButton isNew;
    private javax.swing.JRadioButton isOld;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblFormat1;
    private javax.swing.JLabel lblFormat2;
    private javax.swing.JLabel lblFormat3;
    private javax.swing.JLabel lblFormat4;
    private javax.swing.JLabel lblFormat5;
    // End of variables declaration//GEN-END:variables
}
