/*
 * Shows a borderless startup window with a progress bar while the main application object is built
 * and initialised in stages, then hands control to that object's frame. ShowSplashScreen lays out
 * the window, loads images on a separate thread, starts a SwingWorker Task, and then constructs
 * the application object (TC1) by calling run() on the calling thread. Task advances a progress
 * count on a timer and waits for TC1 to exist. At three randomly chosen points it queues TC1's
 * Initialize1, Initialize2 and Initialize3 on the event thread, holding the count still while the
 * first two run. propertyChange copies the worker's progress into the bar, and done() disposes the
 * splash and either shows the main frame or locks it down for a forced password or PIN change.
 */
package windows;

import CustomComponent.ImageProgressBar;
import CustomComponent.MyTime;

import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Kept as one shared instance. It implements Runnable so that run() can create TC1, and
 * PropertyChangeListener so that it receives the worker's progress events.
 */
public class MySplashScreen extends JWindow implements Runnable, PropertyChangeListener {

    /**
     * Holds the window created by getInstance; it is null until the first call.
     */
    public static MySplashScreen instance;

    int num = 0;

    public int StartNum = 5;
    
    /**
     * Set in ShowSplashScreen; its done() performs the hand-over to the main frame.
     */
    private Task task;

    /**
     * Composited shadow image drawn behind the components; it stays null unless
     * createShadowPicture has run, and paint skips it while null.
     */
    private BufferedImage splash = null;

    /**
     * Replaced in ShowSplashScreen by a label holding the bundled background, which setBGImage
     * then updates from its own thread.
     */
    JLabel lblBGImage = new JLabel();
    JLabel lblImage = new JLabel();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Created in ShowSplashScreen with the range 0 to 100, which matches the range SwingWorker
     * progress uses.
     */
    public ImageProgressBar progressBar;

    /**
     * Creates the window on the first call and returns that same window on every later call.
     */
    public static MySplashScreen getInstance() {
        if (instance == null) {
            instance = new MySplashScreen();
        }
        return instance;
    }

    /**
     * These UIManager entries are global defaults, so they set the text colours of every progress
     * bar created afterwards, including the one built in ShowSplashScreen.
     */
    private MySplashScreen() {
        UIManager.put("ProgressBar.selectionBackground", new ColorUIResource(Color.black));
        UIManager.put("ProgressBar.selectionForeground", new ColorUIResource(Color.WHITE));
    }

    /**
     * Must run for the worker to finish, because Task waits for TC1 and only the run() call at the
     * end of this method creates it.
     */
    public void ShowSplashScreen() {
        this.setAlwaysOnTop(false);
        lblBGImage = new JLabel(new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg")));
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");
        // The end year comes from MyTime, so the notice spans from 2010 to the current year.
        String year = MyTime.getInstance().getYear();
        sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d; '>").append(languageCentre.getValue(LanguageConstant.Copyright)).append(" 2010 - ").append(year).append(" Bluefield Systems Co.<span style=\"font-style:italic\">").append(languageCentre.getValue(LanguageConstant.AllRightsReserved)).append(".</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        JLabel lblText = new JLabel(sb.toString());
        lblText.setHorizontalAlignment(SwingConstants.RIGHT);
        lblImage.setIcon(null);
        lblImage.setVisible(AppConfig.isShowLogo);
        // Images are fetched off the calling thread because setBGImage may download over the
        // network; the bundled background set just above shows until that finishes.
        new Thread(new Runnable() {

            @Override
            public void run() {
                setBGImage();
                setHouseLogo();
                repaint();
            }
        }).start();

        // Every child needs explicit bounds because the content pane uses a null layout.
        this.progressBar = new ImageProgressBar(0, 0, 100);
        getContentPane().setLayout(null);
        progressBar.setOrientation(SwingConstants.HORIZONTAL);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        getContentPane().add(progressBar);
       progressBar.setBounds(25, 180, 450, 20);
        Util.setWindowOpaque(this, false);
        // Set progress bar image
        BufferedImage image = null;
        try {
            image = ImageIO.read(getClass().getResource("/Images/Loading.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The configured loadingSplash replaces the bundled image only when the bundled
        // Loading.png was read; if that read fails, the bar gets no image at all.
        if (image != null) {
            if (AppConfig.loadingSplash != null) {
                progressBar.setImage(AppConfig.loadingSplash);
            } else {
                progressBar.setImage(image);
            }
        }
        progressBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        getContentPane().add(lblImage);
        getContentPane().add(lblText);
        lblText.setBounds(100, 240, 395, 30);
        lblImage.setBounds(330, 14, 145, 66);
        getContentPane().add(lblBGImage);
        lblBGImage.setBounds(0, 0, 500, 266);
        this.setVisible(true);
        // Instances of javax.swing.SwingWorker are not reusuable, so
        // we create new instances as needed.
        task = new Task();
        // Progress events reach propertyChange, which copies them into the bar.
        task.addPropertyChangeListener(this);
        task.execute();
        pack();
        this.setVisible(true);
        // Centres the 500x266 window; on a 1920x1080 screen x = (1920-500)/2 = 710 and y =
        // (1080-266)/2 = 407.
        int width = 500;
        int height = 266;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - width) / 2;
        int y = (screen.height - height) / 2;
        setBounds(x, y, width, height);

        // Calling run() rather than start() executes run() on this same thread, so this method
        // returns only after TC1 has been constructed.
        new Thread(this, "MySplashScreen1").run();
    }

    /**
     * Tries the server image first. A null result or any exception falls back to the bundled
     * splash JPEG, so both paths set an icon on the label.
     */
    private void setBGImage() {
        lblBGImage.setIcon(null);
        Image img = null;
        try {
            img = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseBGImage.png");
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
            } else {
                lblBGImage.setIcon(new ImageIcon(img));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
            }
        }
    }

    /**
     * The logo is cached in AppConfig.smallHosueLogo, so it is downloaded only while that field is
     * null; failures are ignored and the label stays without an icon.
     */
    private void setHouseLogo() {
        try {
            // Set house logo
            if (AppConfig.smallHosueLogo == null) {
                AppConfig.smallHosueLogo = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseLogo.png");
            }
            if (AppConfig.smallHosueLogo != null) {
                lblImage.setIcon(new ImageIcon(AppConfig.smallHosueLogo));
            }
        } catch (Exception e) {
        }

    }

    /**
     * When a shadow image exists it is drawn over the first component paint, and the second
     * super.paint draws the components over it again.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (splash != null) {
            g.drawImage(splash, 0, 0, null);
        }
        super.paint(g);
    }

    /**
     * Builds splash as follows. The window grows by 14 pixels each way and is centred, then the
     * screen area under it is captured as a backdrop. A 30% black rounded rectangle offset by 6
     * pixels is blurred on top, and the image is drawn last at the origin. If the capture fails,
     * the backdrop stays transparent.
     */
    private void createShadowPicture(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int extra = 14;

        setSize(new Dimension(width + extra, height + extra));
        setLocationRelativeTo(null);

        Rectangle windowRect = getBounds();

        splash = new BufferedImage(width + extra, height + extra, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = (Graphics2D) splash.getGraphics();

        try {
            Robot robot = new Robot(getGraphicsConfiguration().getDevice());
            BufferedImage capture = robot.createScreenCapture(
                    new Rectangle(windowRect.x, windowRect.y, windowRect.width + extra, windowRect.height + extra));
            g2.drawImage(capture, null, 0, 0);
        } catch (Exception e) {
        }

        BufferedImage shadow = new BufferedImage(width + extra,
                height + extra, BufferedImage.TYPE_INT_ARGB);

        Graphics g = shadow.getGraphics();

        g.setColor(new Color(0, 0, 0, 0.3f));

        g.fillRoundRect(6, 6, width, height, 12, 12);

        g2.drawImage(shadow, getBlurOp(7), 0, 0);

        g2.drawImage(image, 0, 0, this);
    }

    /**
     * Box blur: every kernel cell gets 1/(size*size), so size 7 gives 49 cells of 1/49 each; the
     * weights sum to 1, which keeps overall brightness.
     */
    private ConvolveOp getBlurOp(int size) {
        float[] data = new float[size * size];
        float value = 1.f / (size * size);
        for (int i = 0; i < data.length; i++) {
            data[i] = value;
        }
        return new ConvolveOp(new Kernel(size, size, data));
    }

    /**
     * Upper is passed to nextInt as a span, so the result runs from Lower to Lower + Upper - 1;
     * GetRandomNumber(55, 15) yields 55 to 69. Upper must be positive or nextInt throws.
     */
    public int GetRandomNumber(int Lower, int Upper) {
        Random generator = new Random();
        return Lower + generator.nextInt(Upper);
    }

    public void DisposeMe() {
        this.dispose();
    }

    private void initComponents() {
        pack();
    }

    /**
     * @param arguments the command line arguments
     */
    public static void main(String[] arguments) {
        try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the splash on its own with the system look and feel, then resizes it to 525x263 and
        // centres it. The extra thread's run() returns at once because ShowSplashScreen has
        // already created TC1.
        MySplashScreen frame = getInstance();
        frame.ShowSplashScreen();
        frame.pack();
        frame.setVisible(true);
        int width = 525;
        int height = 263;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - width) / 2;
        int y = (screen.height - height) / 2;
        frame.setBounds(x, y, width, height);
        new Thread(frame, "MySplashScreen2").start();

    }

    /**
     * Created once by run(); Task waits for it, and done() hands control to it.
     */
    TradeCast TC1 = null;

    /**
     * The null check guards against a second construction, so later calls, such as the thread
     * started in main, return without effect.
     */
    public void run() {

        setName("TradeCast()");
        if (TC1 != null) {
            return;
        }
        TradeCast TC = new TradeCast();
        TC1 = TC;
    }

    /**
     * SwingWorker delivers these bound-property events on the event thread, so the bar can be set
     * here directly.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
            int progress = (Integer) evt.getNewValue();
            progressBar.setValue(progress);
        }
    }
    /**
     * Shared between the worker and the event-thread initialisers. While it is false the progress
     * count stays still, until an initialiser sets it back to true.
     */
    boolean Continue = true;
    /**
     * Milliseconds slept per progress step: 50 until the first checkpoint, 25 after it.
     */
    int ProgressInterval = 50;

    /**
     * Background task that advances the progress bar and runs the staged
     * TradeCast initialisation at randomly chosen progress points.
     */
    class Task extends SwingWorker<Void, Void> {

        public Void doInBackground() {
            Random RN = new Random();

            int progress = 0;
            //Initialize progress property.
            setProgress(0);
            // The checkpoint ranges follow from GetRandomNumber: first 20 to 49, second 55 to 69,
            // third 75 to 84, fourth 94 to 97. They therefore always occur in this order and below
            // 100, and because the count rises by one up to the first checkpoint, that value is
            // always hit.
            int FirstCheck = GetRandomNumber(20, 30);
            int SecondCheck = GetRandomNumber(55, 15);
            int ThirdCheck = GetRandomNumber(75, 10);
            int FourthCheck = GetRandomNumber(94, 4);
           
            while (progress < 100) {
                // At the first checkpoint the step shortens to 25 ms and the worker spins until
                // run() has created TC1; at 50 ms per step this comes 1 to 2.45 seconds in.
                if (progress == FirstCheck) {
                    ProgressInterval = 25;
                    while (TC1 == null) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException ignore) {
                        }
                    }
                }
                if (TC1 != null) {
                    // The count is moved past the checkpoint so the equality test cannot fire
                    // again while the count is frozen. With SecondCheck 60, the bar shows 61 and
                    // stays there until Initialize1 finishes on the event thread.
                    if (progress == SecondCheck) {
                        progress++;
                        Continue = false;
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MySplashScreen.this.setName("TC1.Initialize1");
                                TC1.Initialize1();
                                Continue = true;
                            }
                        });
                    }
                }
                if (TC1 != null) {
                    if (progress == ThirdCheck) {
                        progress++;
                        Continue = false;
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MySplashScreen.this.setName("TC1.Initialize2");
                                TC1.Initialize2();
                                Continue = true;
                            }
                        });
                    }
                }
                if (TC1 != null) {
                    // Unlike the two earlier checkpoints, Continue is not cleared here, so the
                    // count keeps rising while Initialize3 is queued, and Initialize3 may still be
                    // running when the loop ends.
                    if (progress == FourthCheck) {
                        progress++;
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                MySplashScreen.this.setName("TC1.Initialize3");
                                TC1.Initialize3();
                                Continue = true;
                            }
                        });
                    }
                }

                try {
                    Thread.sleep(ProgressInterval);
                } catch (InterruptedException ignore) {
                }
                // The count advances only when no initialiser is pending. Math.min keeps the value
                // within the 0 to 100 range that setProgress accepts.
                if (Continue) {
                    progress++;
                }
                setProgress(Math.min(progress, 100));

            }
            return null;
        }

        /**
         * Executed in event dispatching thread
         */
        public void done() {
            // Runs on the event thread once the count reaches 100. TC1 is non-null here because
            // the first checkpoint waited for it.
            Toolkit.getDefaultToolkit().beep();
            MySplashScreen.this.setCursor(null); //turn off the wait cursor
            MySplashScreen.this.DisposeMe();
            // Without a forced change, the main frame is shown and its last dock layout is
            // restored. Otherwise the toolbar, status bar and any open docked views are hidden or
            // closed and the menus are disabled before the change form opens.
            if (!(LogsKSE.ChangePasswordForcefully || LogsKSE.ChangePinCodeForcefully)) {
                TC1.frame.setVisible(true);
                TC1.toFront(true);
                TC1.SetLastDockLayOut();
            } else {
                MySplashScreen.this.TC1.toolBar.setVisible(false);
                MySplashScreen.this.TC1.statusbar.setVisible(false);
                if (TC1.ExStats != null) {
                    TC1.ExStats.setVisible(false);
                }
                if (TC1.ViewMarketWatch != null) {
                    TC1.ViewMarketWatch.close();
                }
                if (TC1.ViewMessageWindow != null) {
                    TC1.ViewMessageWindow.close();
                }
                if (TC1.ViewTradeLog != null) {
                    TC1.ViewTradeLog.close();
                }
                if (TC1.ViewOutStanding != null) {
                    TC1.ViewOutStanding.close();
                }
                if (TC1.ViewActivityLog != null) {
                    TC1.ViewActivityLog.close();
                }
                if (TC1.ViewMBO != null) {
                    TC1.ViewMBO.close();
                }
                if (TC1.ViewMBP != null) {
                    TC1.ViewMBP.close();
                }
                if (TC1.ViewHistoricalData != null) {
                    TC1.ViewHistoricalData.close();
                }
                // Close all discrete PMEX dockables
                if (TC1.View_PMEX_WorkingOrder != null) {
                    TC1.View_PMEX_WorkingOrder.close();
                }
                if (TC1.View_PMEX_Ladder_Dock != null) {
                    TC1.View_PMEX_Ladder_Dock.close();
                }
                if (TC1.View_PMEX_MarketWatch != null) {
                    TC1.View_PMEX_MarketWatch.close();
                }
                if (TC1.View_PMEX_Matrix != null) {
                    TC1.View_PMEX_Matrix.close();
                }
                if (TC1.View_PMEX_OrderActivity != null) {
                    TC1.View_PMEX_OrderActivity.close();
                }
                if (TC1.View_PMEX_TradedOrder != null) {
                    TC1.View_PMEX_TradedOrder.close();
                }
                if (TC1.pmex_BuyingPower_Dock != null) {
                    TC1.pmex_BuyingPower_Dock.setVisible(false);
                }
                // Disables each top-level menu; null entries returned by getMenu are skipped.
                for (int i = 0; i < TC1.menu.getMenuCount(); i++) {
                    JMenu item = TC1.menu.getMenu(i);
                    if (item != null) {
                        item.setEnabled(false);
                    }
                }
                
                TC1.toFront(true);

                // When both flags are set, the password change takes precedence over the PIN
                // change. Identifiers 11 and 12 get a ChangePasswordPrompt and all others get a
                // message; either way the preferences form then opens on its change-password page.
                if (LogsKSE.ChangePasswordForcefully) {
                    if (LogsKSE.Identifier.equalsIgnoreCase("11") || LogsKSE.Identifier.equalsIgnoreCase("12")) {
                        new ChangePasswordPrompt(TC1.frame, true);
                    } else {
                        JOptionPane.showMessageDialog(TC1.frame, LogsKSE.ChangePasswordMessage, "Trade Cast " + AppConfig.version, JOptionPane.INFORMATION_MESSAGE);
                    }
                    TC1.ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePassword);
                } else if (LogsKSE.ChangePinCodeForcefully) {
                    JOptionPane.showMessageDialog(TC1.frame, LogsKSE.ChangePinCodeMessage, "Trade Cast " + AppConfig.version, JOptionPane.INFORMATION_MESSAGE);
                    TC1.ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
                }
            }
        }
    }
}
