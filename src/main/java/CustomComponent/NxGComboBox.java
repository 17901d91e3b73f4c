/*
 * A combo box that starts with AppConfig's empty border, blinks an error border through a Swing
 * Timer, and reports an empty string instead of null when nothing is selected.
 */
package CustomComponent;

import common.gui.util.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.Timer;

public class NxGComboBox extends JComboBox {

    /**
     * The timer of the latest setError call, kept so the next call can stop a blink still running.
     */
    private Timer activeBlinkTimer;

    public NxGComboBox() {
        setBorder(AppConfig.emptyBorder);
    }

    /**
     * Each call stops any timer that is already blinking and makes a new timer. At a 100ms
     * delay, six ticks alternate the border, and the
     * seventh leaves the error border in place.
     */
    public void setError(boolean isError) {
        final Timer BlinkTimmer;
        // The zero delay also sets the initial delay, and setDelay below changes only the gap
        // between later ticks. The first tick therefore sets the error border at once, and the
        // rest follow at about 100 ms intervals until the stop near 600 ms.
        BlinkTimmer = new Timer(0, null);
        if (activeBlinkTimer != null) {
            activeBlinkTimer.stop();
        }
        activeBlinkTimer = BlinkTimmer;
        if (isError) {
            ActionListener ac = new ActionListener() {
                int i = 0;

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (i >= 6) {
                        BlinkTimmer.stop();
                        setBorder(AppConfig.errorBorder);
                    } else {
                        if (i % 2 == 0) {
                            setBorder(AppConfig.errorBorder);
                        } else {
                            setBorder(AppConfig.emptyBorder);
                        }
                        i++;
                    }
                }
            };
            BlinkTimmer.addActionListener(ac);
            BlinkTimmer.setDelay(100);
            BlinkTimmer.setRepeats(true);
            BlinkTimmer.start();
        } else {
            // The new timer never started, so stopping it does nothing. Clearing works because the
            // earlier timer was stopped above before the empty border is set.
            BlinkTimmer.stop();
            setBorder(AppConfig.emptyBorder);
        }
    }

    public String toString() {
        return super.toString().trim();
    }
    @Override
    public Object getSelectedItem() {
        // Callers get "" rather than null, so a missing selection can be compared or printed
        // without a null check.
        if(super.getSelectedItem() == null){
            return "";
        }
        return super.getSelectedItem();
    }

}
