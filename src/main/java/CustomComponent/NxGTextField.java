/*
 * Provides a text field whose accepted characters and alignment follow a DocumentType, whose
 * returned text is trimmed, and which animates feedback with Swing timers. setDocument installs a
 * JTextFieldFilter built from an allowed-character string, with an optional length limit. setError
 * flashes the border between AppConfig.errorBorder and AppConfig.emptyBorder, and setBlendColor
 * fades the background toward a target colour in small steps. Each animation keeps its current
 * timer in a field and stops it before starting a new one, so repeated calls do not leave two
 * timers changing the same property.
 */
package CustomComponent;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

public class NxGTextField extends JTextField implements ActionListener,FocusListener
{
    /**
     * Set at the end of either setDocument overload and returned by getDocumentType; it stays null
     * until one of them runs.
     */
    private DocumentType docType;
    Color start = Color.RED;
    /**
     * Starts as an idle timer so that setBlendColor can call stop on it before the first fade.
     */
    Timer blendTimmer = new Timer(0, null);
    /**
     * Null until the first setError call; after that it holds the latest flash timer so the next
     * call can stop it.
     */
    private Timer activeErrorTimmer;
    Color disableColor=Color.LIGHT_GRAY.brighter();
    public NxGTextField()
    {
        super();
        this.setBorder(AppConfig.emptyBorder);
        Object ob=(UIManager.get("TextField.disabledBackground"));
        if(ob instanceof Color)
        {
            disableColor=(Color)(ob);
        }
        // The field listens to its own focus events, which is how focusGained gets called.
        this.addFocusListener(this);
    }
    public void actionPerformed(ActionEvent e)
    {
        
    }
    /**
     * Leading and trailing whitespace is dropped, so "  42 " reads as "42" and a field holding
     * only spaces reads as the empty string; the document itself still holds the untrimmed text.
     */
    public String getText()
    {
        return super.getText().trim();
    }

    public void focusGained(FocusEvent e)
    {
        // Selecting all text on focus lets the first typed character replace the whole value.
        this.selectAll();
    }

    public void focusLost(FocusEvent e)
    {

    }
    /**
     * Each call stops any flash already running and makes a new timer.
     */
    public void setError(boolean isError)
    {
        // A Timer built with delay 0 also has an initial delay of 0, and setDelay below changes
        // only the repeat delay, so the first tick fires at once.
        Timer errorTimmer = new Timer(0, null);
        if(activeErrorTimmer != null)
        {
            activeErrorTimmer.stop();
        }
        activeErrorTimmer = errorTimmer;
        if(isError)
        {
            ActionListener ac = new ActionListener()
            {
                int i = 0;
                public void actionPerformed(ActionEvent e)
                {
                    // Ticks 0 to 5 alternate error, empty, error, empty, error, empty, 100 ms
                    // apart; tick 6 leaves the error border showing and stops the timer, so the
                    // flash ends on the error border about 600 ms after it starts.
                    if(i >= 6)
                    {
                        NxGTextField.this.setBorder(AppConfig.errorBorder);
                        errorTimmer.stop();
                    }else
                    {
                        if(i % 2 == 0)
                        {
                            NxGTextField.this.setBorder(AppConfig.errorBorder);
                        }else
                        {
                            NxGTextField.this.setBorder(AppConfig.emptyBorder);
                        }
                        i++;
                    }
                }
            };
            errorTimmer.addActionListener(ac);
            errorTimmer.setDelay(100);
            errorTimmer.setRepeats(true);
            errorTimmer.start();
        }else
        {
            errorTimmer.stop();
            // With false the new timer is never started; resetting the border here is what clears
            // an earlier error.
            this.setBorder(AppConfig.emptyBorder);
        }
       
    }
    /**
     * Each DocumentType maps to a fixed allowed-character string. NUMERIC, MBILE and FLOAT align
     * right, and the other named kinds align left. Any other value, null included, gets the
     * letters, digits and space set and keeps the current alignment.
     */
    public void setDocument(DocumentType docType)
    {
        if(docType==DocumentType.LOWERCASE)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyz"));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.UPPERCASE)
        {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.NUMERIC)
        {
            setDocument(new JTextFieldFilter("0123456789"));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }else if(docType==DocumentType.ALPHA)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }
        else if(docType==DocumentType.MBILE)
        {
            setDocument(new JTextFieldFilter("+- 0123456789"));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else if(docType==DocumentType.FLOAT)
        {
            setDocument(new JTextFieldFilter("0123456789."));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }else if(docType==DocumentType.ALPHA_NUMERIC)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 "));//32
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.SCRIP)
        {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));//45
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 "));
        }
        // Recorded after the filter is installed, so getDocumentType reports the kind last
        // requested even when it fell through to the default set.
        this.docType=docType;
    }
     /**
      * Uses the same mapping as the one-argument overload and passes lengthAllowed on to
      * JTextFieldFilter; the two branch lists must be kept in step when a type is added.
      */
     public void setDocument(DocumentType docType,int lengthAllowed)
    {
        if(docType==DocumentType.LOWERCASE)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyz",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.UPPERCASE)
        {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.NUMERIC)
        {
            setDocument(new JTextFieldFilter("0123456789",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }else if(docType==DocumentType.ALPHA)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }
        else if(docType==DocumentType.MBILE)
        {
            setDocument(new JTextFieldFilter("+- 0123456789",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else if(docType==DocumentType.FLOAT)
        {
            setDocument(new JTextFieldFilter("0123456789.",lengthAllowed));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }else if(docType==DocumentType.ALPHA_NUMERIC)
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ",lengthAllowed));//32
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else if(docType==DocumentType.SCRIP)
        {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-",lengthAllowed));//45
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else
        {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ",lengthAllowed));
        }
        this.docType=docType;
    }
    public DocumentType getDocumentType()
    {
        return docType;
    }
    public void setBlendColor(final Color dist)
    {
        // The old timer is stopped before the field is replaced, so an earlier fade cannot keep
        // running against the new one.
        blendTimmer.stop();
        blendTimmer = new Timer(0, null);
        ActionListener ac = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Color now = NxGTextField.this.getBackground();
                // The timer stops when the ARGB values match exactly, or when a step no longer
                // changes the colour, in which case the target is set directly.
                if(now.getRGB()==dist.getRGB())
                {
                    blendTimmer.stop();
                }else
                {
                    // Each 10 ms tick keeps 95% of the current colour and moves 5% toward the
                    // target; for example, a red channel at 255 heading to 0 goes to 242, then
                    // 230, then 219, and so on.
                    Color next = Blend(now, dist,0.95f);
                    // Near the target a 5% step rounds back to the same 8-bit value: 250 heading
                    // to 255 gains 0.25 and stays 250. Without this snap to the target, the timer
                    // would never stop.
                    if(next.getRGB()==now.getRGB())
                    {
                        NxGTextField.this.setBackground(dist);
                        blendTimmer.stop();
                    }else
                    {
                        NxGTextField.this.setBackground(next);
                    }
                }
            }
        };
        blendTimmer.addActionListener(ac);
        blendTimmer.setDelay(10);
        blendTimmer.setRepeats(true);
        blendTimmer.start();
    }
    /**
     * fAmount weights the first colour and 1 - fAmount the second, for each of red, green and
     * blue. Alpha is not carried over, because the three-float Color constructor always yields an
     * opaque colour.
     */
    Color Blend(Color clOne, Color clTwo, float fAmount)
    {
        float fInverse = 1f - fAmount;

        float[] afOne = new float[3];
        clOne.getColorComponents(afOne);

        float[] afTwo = new float[3];
        clTwo.getColorComponents(afTwo);

        float[] afResult = new float[3];

        afResult[0] = afOne[0] * fAmount + afTwo[0] * fInverse;
        afResult[1] = afOne[1] * fAmount + afTwo[1] * fInverse;
        afResult[2] = afOne[2] * fAmount + afTwo[2] * fInverse;

        return new Color(afResult[0], afResult[1], afResult[2]);
    }
}
