/*
 * Wraps one PMEX_FastOrder panel in a window. The constructor adds the panel, takes the title from
 * Title and the icon from tc.frame, and restores the size saved under FormName.PMEX_FastOrder,
 * falling back to 777 by 365. It then centres the window and binds Escape to dispose it. setPIN
 * forwards to the panel, so the PIN field can be refreshed from outside.
 */
package windows.pmex.order;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.FormsProperties;

import common.gui.util.FormName;
import common.gui.util.Title;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class PMEX_FastOrderFrame extends javax.swing.JFrame
{

    /**
     * Created during field initialisation, before the constructor body runs, so the panel and its
     * Mediator registration exist even if a later constructor step throws.
     */
    PMEX_FastOrder fastOrder = new PMEX_FastOrder();

    public PMEX_FastOrderFrame(TradeCast tc)
    {
        
        // A failure, such as a null tc, is printed and logged through Mediator, and the frame is
        // left partly configured.
        try
        {
            initComponents();
            getContentPane().add(fastOrder);
            this.setTitle(Title.PMEX_FastOrder);
            this.setIconImage(tc.frame.getIconImage());
            if (tc.htFormsProperties.containsKey(FormName.PMEX_FastOrder))
            {
                FormsProperties fp = tc.htFormsProperties.get(FormName.PMEX_FastOrder);
                // The saved size overrides the pack() size. Since the frame is not resizable, this
                // size or the default is the only one used.
                this.setSize(fp.getSize());
            }
            else
            {
                this.setSize(new Dimension(777, 365));
            }
            // Passing null centres the window on the screen.
            this.setLocationRelativeTo(null);
            KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
            // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus.
            InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            inputMap.put(stroke, "ESCAPE");
            getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
            {
                @Override
                public void actionPerformed(ActionEvent actionEvent)
                {
                    PMEX_FastOrderFrame.this.dispose();
                }
            });
            
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Mediator.getInstance().PrintLog(ex, "");
        }



    }

    public void setPIN()
    {
        // Guard check; fastOrder is set during field initialisation.
        if (fastOrder != null)
        {
            fastOrder.setPIN();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        setResizable(false);
        // LINE_AXIS lays the single panel out along the content pane's horizontal axis.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try
        {
            // Switches to Nimbus only if it is installed. Each failure type is logged at SEVERE,
            // and the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            java.util.logging.Logger.getLogger(PMEX_FastOrderFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(PMEX_FastOrderFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(PMEX_FastOrderFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(PMEX_FastOrderFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
    }
}
