/*
 * A spinner that starts with AppConfig's empty border and, through setError, blinks an error
 * border or clears it, using one Swing Timer per call.
 */
package CustomComponent;

import common.gui.util.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;
import javax.swing.Timer;

public class NxGSpinner extends JSpinner {

    /**
     * The timer of the latest setError call, so a later call can stop a blink still in progress.
     */
    private Timer activeBlinkTimer;

    public NxGSpinner() {
        setBorder(AppConfig.emptyBorder);
    }

    /**
     * Each call stops any blink already running and makes a new timer. The blink alternates six
     * times at 100ms and ends on the error border.
     */
    public void setError(boolean isError) {
        final Timer BlinkTimmer;
        // The zero delay also sets the initial delay, so the first tick comes at once and later
        // ones about 100 ms apart.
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
                    // The counter lives in this listener, so each call starts a fresh count. The
                    // error border shows at i = 0, 2 and 4 and the empty border at 1, 3 and 5.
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
            BlinkTimmer.stop();
            setBorder(AppConfig.emptyBorder);
        }
    }

}
