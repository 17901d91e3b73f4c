/*
 * Shows one labelled figure in a small dock tile: an icon on the left, a title above it, and a
 * value label below that prints a formatted number and also paints a partial colour bar. setValue
 * keeps the last number that parses, colours the text by its sign, and formats the raw string with
 * or without a PKR prefix, a percent suffix and decimals. setPercent sets how much of the value
 * label is painted and picks its gradient colours from that percent. The constructor relies on
 * initComponents having created all three labels before it adjusts them.
 */
package windows.pmex.buyingpower;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

public class PMEX_BuyingPower_Dock_Panel extends javax.swing.JPanel
{

    /**
     * Last successfully parsed value, starting at zero. A string that does not parse leaves it
     * unchanged, and only this stored number decides the sign colour.
     */
    private Double value = new Double("0.00");

    public PMEX_BuyingPower_Dock_Panel()
    {
        // Must run first, since it creates lblIcon, lblTitle and lblValue, which the following
        // lines change.
        initComponents();
        // Replaces the placeholder icon loaded in initComponents, so this resource must be on the
        // classpath.
        lblIcon.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/netPosition24x24.png")));
        // Clears the "jLabel2" placeholder text from initComponents, so the tile stays empty until
        // setTitle and setValue are called.
        this.lblTitle.setText("");
        this.lblValue.setText("");
        // Undoes the opaque setting made in initComponents, so the panel background shows behind
        // the value label.
        this.lblValue.setOpaque(false);
        this.lblValue.setFont(this.lblValue.getFont().deriveFont(Font.BOLD));
        this.lblTitle.setFont(AppConfig.defaultPlanFont);
    }

    public double getValue()
    {
        // Unboxes the stored Double, so callers get 0.0 until a parse succeeds.
        return this.value;
    }

    /**
     * The colour comes from the stored number, but the text is formatted from the raw string. A
     * non-empty string that fails to parse therefore keeps the previous colour and is still passed
     * to the formatter. When isShowPKR and isShowPercent are both true, isShowPKR wins.
     */
    public void setValue(String value, boolean isForecolor, boolean isShowPKR, boolean isDecimail, boolean isShowPercent)
    {
        try
        {
            // If parsing fails, the exception is swallowed and this.value keeps its previous
            // number.
            Double d = Double.parseDouble(value);
            this.value = d;
        }
        catch (Exception e)
        {
        }

        if (isForecolor)
        {
            // Sign rule: exactly zero is blue, above zero is darker green and below zero is darker
            // red, so "-3.5" turns the text darker red. When isForecolor is false the existing
            // foreground is kept.
            if (this.value == 0)
            {
                this.lblValue.setForeground(Color.BLUE);
            }
            else if (this.value > 0)
            {
                this.lblValue.setForeground(Color.GREEN.darker());
            }
            else
            {
                this.lblValue.setForeground(Color.RED.darker());
            }
        }
        // A blank or whitespace-only string clears the text; it also fails to parse, so the stored
        // value and the colour stay as they were.
        if (value.trim().length() > 0)
        {
            if (isShowPKR)
            {
                if (isDecimail)
                {
                    // Example: value "1500" with isShowPKR and isDecimail true gives "PKR "
                    // followed by format2digit's result for "1500".
                    this.lblValue.setText("PKR " + common.gui.util.Util.format2digit(value));
                }
                else
                {
                    this.lblValue.setText("PKR " + common.gui.util.Util.format0digit(value));
                }
            }
            else if (isShowPercent)
            {
                // The percent form places " %" after the formatted number, with a space before the
                // sign.
                if (isDecimail)
                {
                    this.lblValue.setText(common.gui.util.Util.format2digit(value) + " %");
                }
                else
                {
                    this.lblValue.setText(common.gui.util.Util.format0digit(value) + " %");
                }
            }
            else
            {
                // Plain number, with neither prefix nor suffix.
                if (isDecimail)
                {
                    this.lblValue.setText(common.gui.util.Util.format2digit(value));
                }
                else
                {
                    this.lblValue.setText(common.gui.util.Util.format0digit(value));
                }
            }
        }
        else
        {
            this.lblValue.setText("");
        }
    }

    public void setTitle(String title)
    {
        this.lblTitle.setText(title);
    }

    /**
     * percent sets the painted width of the value label, and the colour bands use inclusive upper
     * bounds of 25, 50 and 75. Values at or below 25, negatives included, fall in the first band,
     * and anything above 75 falls in the last. When isBuyingPower is false, low is red and high is
     * green; when it is true the scale is reversed. Example: 60 gives yellow when isBuyingPower is
     * false and orange when it is true.
     */
    public void setPercent(int percent, boolean isBuyingPower)
    {
        lblValue.setPaintWidthPercent(percent);
        if (!isBuyingPower)
        {
            if (percent <= 25)
            {
                this.lblValue.setEndPercentColor(MyColors.red.brighter());
                this.lblValue.setStartPercentColor(MyColors.red);
            }
            else if (percent <= 50)
            {
                this.lblValue.setEndPercentColor(MyColors.orange.brighter());
                this.lblValue.setStartPercentColor(MyColors.orange);
            }
            else if (percent <= 75)
            {
                // The yellow end colour is brightened four times, where the other bands brighten
                // their end colour once.
                this.lblValue.setEndPercentColor(MyColors.yellow.brighter().brighter().brighter().brighter());
                this.lblValue.setStartPercentColor(MyColors.yellow);
            }
            else
            {
                this.lblValue.setEndPercentColor(MyColors.green.brighter());
                this.lblValue.setStartPercentColor(MyColors.green);
            }
        }
        else
        {
            // Reversed scale for buying power: a low percent is green and a high one is red.
            if (percent <= 25)
            {
                this.lblValue.setEndPercentColor(MyColors.green.brighter());
                this.lblValue.setStartPercentColor(MyColors.green);
            }
            else if (percent <= 50)
            {
                this.lblValue.setEndPercentColor(MyColors.yellow.brighter().brighter().brighter().brighter());
                this.lblValue.setStartPercentColor(MyColors.yellow);
            }
            else if (percent <= 75)
            {
                this.lblValue.setEndPercentColor(MyColors.orange.brighter());
                this.lblValue.setStartPercentColor(MyColors.orange);
            }
            else
            {
                this.lblValue.setEndPercentColor(MyColors.red.brighter());
                this.lblValue.setStartPercentColor(MyColors.red);
            }
        }
    }

    /**
     * Replaces the icon set by the constructor.
     */
    public void setIcon(ImageIcon imageIcon)
    {
        this.lblIcon.setIcon(imageIcon);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        lblIcon = new javax.swing.JLabel();
        lblTitle = new javax.swing.JLabel();
        // The value label is an NxGLabelDoubleColor, whose paint width percent and start and end
        // colours are driven by setPercent.
        lblValue = new common.gui.component.NxGLabelDoubleColor();

        lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/info32.png"))); // NOI18N

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText("jLabel2");
        lblTitle.setMinimumSize(new java.awt.Dimension(34, 16));
        lblTitle.setPreferredSize(new java.awt.Dimension(34, 16));

        lblValue.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblValue.setText("jLabel2");
        lblValue.setOpaque(true);
        lblValue.setPreferredSize(new java.awt.Dimension(34, 16));

        // Horizontally, the icon sits after a 5-pixel gap, and the title and value share a column
        // that stretches to the panel width minus a 4-pixel right gap. Vertically, the icon is
        // fixed at 36 pixels high, and the title and value stack with 2 pixels between them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblIcon)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTitle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblIcon, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lblIcon;
    private javax.swing.JLabel lblTitle;
    private common.gui.component.NxGLabelDoubleColor lblValue;
    // End of variables declaration//GEN-END:variables
}
