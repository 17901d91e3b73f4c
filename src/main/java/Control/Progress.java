/*
 * A panel with a message label above a progress bar, refreshed by a background timer rather than
 * by its setters. setProgress, setTitle and setMessage only store values, and every 10 ms the
 * timer posts a task to the Swing event thread that copies them into the widgets. Setting the
 * public CancelTimer flag to true makes the next such task log completion, set isLoadingDone and
 * stop the timer, so isLoadingDone turns true only after the final values have been drawn.
 */
package Control;

import TallaTro.Mediator;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class Progress extends JPanel {
    private Timer timer = null;
    private int progress = 0;
    private String Msg = "Downloading";
    private String title = "Dependent files...";
    public boolean CancelTimer = false;
    private int CancelCounter = 0;
    public boolean isLoadingDone = false;
    public Progress() {
        initComponents();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the widget updates are handed to the event
                // dispatch thread with invokeLater.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        jProgressBar1.setValue(progress);
                        // With the defaults the label reads " Downloading Dependent files...": a
                        // space, the message, a space, then the title.
                        lblmsg.setText(" " + Msg + " " + title);
                        repaint();
                        // The stop check comes after the refresh, so the last stored progress and
                        // text are shown before the timer ends.
                        if(CancelTimer){
                                Mediator.getInstance().println("All jar loading Done!");                            
                                isLoadingDone = true;
                                timer.cancel();
                        }
                    }
                };
                java.awt.EventQueue.invokeLater(runnable);
            }
        };      
        timer = new Timer("ProgressListener");
        // The first run comes after 1 ms and then one every 10 ms, so a stored value shows up
        // within about 10 ms.
        timer.schedule(timerTask, 1, 10);
    }
    public void setProgress(int progress) {
        // Only the top end is clamped: 150 is stored as 100, while a negative value is stored
        // unchanged.
        if (progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setMessage(String msg){
        this.Msg = msg;
    }
    private JProgressBar jProgressBar1;    
    private JLabel lblmsg;
    private void initComponents() {
        jProgressBar1 = new JProgressBar();
        lblmsg = new JLabel();
        lblmsg.setHorizontalAlignment(SwingConstants.LEFT);
        GroupLayout layout = new GroupLayout(this);        
        setLayout(layout);
        // The label and the bar both stretch to the panel's width from a default of 273 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jProgressBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
            .addComponent(lblmsg, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
        );
        // Vertically the label sits directly above the bar with a zero gap, and the bar keeps its
        // preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(lblmsg, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );        
    }
}
