/*
 * Shows one ticker entry, with every child placed by absolute bounds. The top row holds labels for
 * scrip, last price, change, change image, percent change and volume. The scrip name sits beneath
 * in small type, with a vertical separator on the right. Code outside fills the public labels,
 * then calls setSize, which measures each text, lays the row out left to right and sizes the panel
 * to fit. A left press opens scrip details when AppConfig.isHistoricalDataWatch is set and a
 * detailed quote otherwise; other buttons show the ticker's popup. Entering sets, and leaving
 * clears, the ticker's ValuePanel StopTicker flag.
 */
package Ticker;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.Util;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

import kse.util.UtilKSE;

import languages.LanguageConstant;

public class TickerPanel extends javax.swing.JPanel {

    /**
     * Height is fixed at 30; width 295 applies only until setSize computes a width from the texts.
     */
    private int height = 30;
    private int width = 295;
    private int defaultSize = 250;
    private final int padding = 5;
    private Ticker_2 ticker;

    /**
     * Clears the design-time sample texts, so nothing shows until real values are set.
     */
    public TickerPanel(Ticker_2 ticker) {
        this.ticker = ticker;
        initComponents();
        lblChangeImage.setText("");
        lblLtrdPrice.setText("");
        lblTradeVol.setText("");
        lblPercentChange.setText("");
        lblScrip.setText("");
        lblScripName.setText("");
        lblChange.setText("");
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Ignores its argument and keeps the panel transparent. Every call, including the one in
     * initComponents, also resets all size hints and bounds to width by height, 295 by 30.
     */
    @Override
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(false);
        setMinimumSize(new java.awt.Dimension(width, height));
        setMaximumSize(new java.awt.Dimension(width, height));
        setPreferredSize(new java.awt.Dimension(width, height));
        setBounds(0, 0, width, height);

    }

    public void setSize() {
        int yy = 0;                                                                 // y offset of the top row
        // Without the name line, the row drops 5 pixels to sit nearer the middle of the 30-pixel
        // height.
        if (!(lblScripName.isVisible())) {                                          //check for show Title 
            yy = 5;                                                                 // margin when the name is hidden
        }

        // Scrip, change and percent change get 5 extra pixels of spacing, and the change image
        // gets a fixed 18.
        int scripWidth = Util.getStringWidth(lblScrip) + padding;
        int LtrdPriceWidth = Util.getStringWidth(lblLtrdPrice);
        int changeWidth = Util.getStringWidth(lblChange) + padding;
        int percentChangeWidth = Util.getStringWidth(lblPercentChange) + padding;
        int trdWidth = Util.getStringWidth(lblTradeVol);
        int nameWidth = Util.getStringWidth(lblScripName);
        lblScrip.setBounds(0, yy, scripWidth, 14);
        int widthNow = scripWidth;
        lblLtrdPrice.setBounds(widthNow, yy, LtrdPriceWidth, 14);
        widthNow = widthNow + LtrdPriceWidth;
        lblChange.setBounds(widthNow, yy, changeWidth, 14);
        widthNow = widthNow + changeWidth;
        lblChangeImage.setBounds(widthNow, yy, 18, 14);
        widthNow = widthNow + 18;
        lblPercentChange.setBounds(widthNow, yy, percentChangeWidth, 14);
        widthNow = widthNow + percentChangeWidth;
        lblTradeVol.setBounds(widthNow, yy, trdWidth, 14);

        //Draw Scrip Name in vertical at center(horizontally)
        widthNow = widthNow + trdWidth;
        // The name line spans whichever is wider, the row or the name text, and is centered; the
        // separator sits 5 pixels past it. Example: widths 65, 40, 40, 18, 35 and 50 give a
        // 248-pixel row. With a 200-pixel name, the separator goes at 253 and the panel becomes
        // 248 + 3 + 5 + 5 = 261 wide.
        if (widthNow > nameWidth) {
            //set the name to the center
            lblScripName.setBounds(0, 14, widthNow, 12);
            jSeparator1.setBounds(widthNow + padding, 0, 3, height);
            widthNow = widthNow + 3 + padding;
        } else {
            //set the name to the center
            lblScripName.setBounds(0, 14, nameWidth, 12);
            jSeparator1.setBounds(nameWidth + padding, 0, 3, height);
            widthNow = nameWidth + padding + 3;
        }


        widthNow = widthNow + padding;
        // Equal minimum, maximum and preferred sizes ask any layout manager to keep the panel at
        // exactly this width.
        setMinimumSize(new java.awt.Dimension(widthNow, height));
        setMaximumSize(new java.awt.Dimension(widthNow, height));
        setPreferredSize(new java.awt.Dimension(widthNow, height));
        setBounds(0, 0, widthNow, height);

    }

    private void initComponents() {

        lblScrip = new javax.swing.JLabel();
        lblLtrdPrice = new javax.swing.JLabel();
        lblChange = new javax.swing.JLabel();
        lblChangeImage = new javax.swing.JLabel();
        lblPercentChange = new javax.swing.JLabel();
        lblTradeVol = new javax.swing.JLabel();
        lblScripName = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        setOpaque(false);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        // With no layout manager, children stay where setBounds puts them, which setSize depends
        // on.
        setLayout(null);

        lblScrip.setForeground(new java.awt.Color(29, 58, 252));
        lblScrip.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Sample text only; the constructor clears it.
        lblScrip.setText("ASMLRAL-NOV");
        lblScrip.setMinimumSize(new java.awt.Dimension(0, 14));
        // lblScrip has its own mouse listeners, so presses and hover over it reach the label
        // instead of the panel. Routing enter and exit to the panel's handlers keeps StopTicker
        // set while the pointer is over the label.
        lblScrip.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblScripMousePressed(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });
        add(lblScrip);
        lblScrip.setBounds(0, 0, 70, 14);

        lblLtrdPrice.setForeground(new java.awt.Color(29, 58, 252));
        lblLtrdPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLtrdPrice.setText("8,888.88");
        add(lblLtrdPrice);
        lblLtrdPrice.setBounds(72, 0, 44, 14);

        lblChange.setForeground(new java.awt.Color(29, 58, 252));
        lblChange.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblChange.setText("(-888.88");
        add(lblChange);
        lblChange.setBounds(120, 0, 44, 14);

        lblChangeImage.setForeground(new java.awt.Color(29, 58, 252));
        lblChangeImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblChangeImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/level.png"))); // NOI18N
        lblChangeImage.setText(")");
        lblChangeImage.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        add(lblChangeImage);
        lblChangeImage.setBounds(164, 0, 18, 14);

        lblPercentChange.setForeground(new java.awt.Color(29, 58, 252));
        lblPercentChange.setText("-8.88%)");
        add(lblPercentChange);
        lblPercentChange.setBounds(184, 0, 45, 14);

        lblTradeVol.setForeground(new java.awt.Color(29, 58, 252));
        lblTradeVol.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblTradeVol.setText("88,888,888");
        add(lblTradeVol);
        lblTradeVol.setBounds(230, 0, 56, 14);

        lblScripName.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        lblScripName.setForeground(new java.awt.Color(29, 58, 252));
        lblScripName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblScripName.setText("Pakistan Petrolium Limited");
        lblScripName.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        add(lblScripName);
        lblScripName.setBounds(0, 14, 290, 12);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator1);
        jSeparator1.setBounds(288, 0, 3, 30);
    }

    /**
     * Converts the event into panel coordinates, so the popup opens under the pointer and the
     * press is handled as if the panel had been pressed.
     */
    private void lblScripMousePressed(java.awt.event.MouseEvent evt) {
        formMousePressed(SwingUtilities.convertMouseEvent(lblScrip, evt, this));
    }

    private void formMousePressed(java.awt.event.MouseEvent evt) {


        if (SwingUtilities.isLeftMouseButton(evt)) {

            if (AppConfig.isHistoricalDataWatch) {
                openScripDetail();
            } else {
                openDetailQuote();
            }

        } else {
            ticker.popup.show(this, evt.getX(), evt.getY());
        }
    }

    private void formMouseEntered(java.awt.event.MouseEvent evt) {
        ticker.VP.StopTicker = true;
    }

    private void formMouseExited(java.awt.event.MouseEvent evt) {
        ticker.VP.StopTicker = false;
    }

    private void openDetailQuote() {
        try {
            TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
            // The symbol is added only if the Mediator holds a detailedQuote after the form is
            // shown. Its market comes from UtilKSE.GetMarketFromsymbol on the scrip text.
            if (Mediator.getInstance().detailedQuote != null) {
                Mediator.getInstance().detailedQuote.AddSymbol(UtilKSE.GetMarketFromsymbol(lblScrip.getText()), lblScrip.getText());
                Mediator.getInstance().detailedQuote.setTitle("");
            }
        } catch (Exception ex) {
            // Failures are logged through the Mediator and not rethrown, so a failed open leaves
            // the panel as it was.
            Mediator.getInstance().PrintLog(ex, "");
        }
    }

    private void openScripDetail() {
        try {
            Mediator.getInstance().openScripDetails(lblScrip.getText());
        } catch (Exception ex) {
            Mediator.getInstance().PrintLog(ex, "");
        }
    }
    
    // Variables declaration - do not modify
    private javax.swing.JSeparator jSeparator1;
    /**
     * Public so code outside the class can set texts; call setSize after any change so the bounds
     * match the new widths.
     */
    public javax.swing.JLabel lblChange;
    public javax.swing.JLabel lblChangeImage;
    public javax.swing.JLabel lblLtrdPrice;
    public javax.swing.JLabel lblPercentChange;
    public javax.swing.JLabel lblScrip;
    public javax.swing.JLabel lblScripName;
    public javax.swing.JLabel lblTradeVol;
    // End of variables declaration
}
