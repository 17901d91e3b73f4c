package TallaTro;

import CATALYST.Control.JTABLE;
import CATALYST.Control.MarketWatch;
import Ticker.Ticker_2;

import Utilities.CompressManager;
import Utilities.UtilTC;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import pmex.gui.util.UtilPMEX;
import windows.ExchangeStats;
import windows.StatusBar;
import windows.ToolBar;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;
import windows.pmex.watches.PMEX_Matrix;

/**
 * Main frame of the application; builds and lays out the docking views for the active login mode
 * (KSE, PMEX or KSEPMEX) and opens the PMEX profiles once the frame is brought forward.
 */
public class TradeCast implements Serializable {                

    private LanguageCentre languageCentre = new LanguageCentre();
    
    private Mediator mediator = Mediator.getInstance();        
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();

    public ToolBar toolBar = null;         
    public ExchangeStats ExStats = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public StatusBar statusbar = null;
    public Ticker_2 uppercap = null;
    public Ticker_2 lowerLock = null;
    public Ticker_2 custom = null;
    public Ticker_2 TopMovers = null;
    public RootWindow rootWindow;

    private SplitWindow StockLayOut;
    public View  ViewMarketWatch;                        
    public View  ViewMessageWindow;                
    public View  ViewTradeLog;                       
    public View  ViewOutStanding;               
    public View  ViewActivityLog;                             
    public View  ViewMBP;
    public View  ViewMBO;                        
    public View  ViewHistoricalData;
    public View  View_PMEX_Matrix;
    public View  View_PMEX_MarketWatch;
    public View  View_PMEX_Ladder_Dock;
    public View  View_PMEX_WorkingOrder;
    public View  View_PMEX_TradedOrder;
    public View  View_PMEX_OrderActivity;


    public JFrame frame = new JFrame(AppConfig.companyName+" - Trade Cast v" + AppConfig.version.trim());

    public PMEX_Matrix Panel_PMEX_Matrix;

    /**
     * Rebuilds the whole dock from the View fields, so every View used by the current login mode
     * must already be created before this is called.
     */
    public void setDefaultLayout() 
    {
        TabWindow tabStock = null;
        TabWindow tabMBO = null;
        int ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        // Horizontal split ratio between the main tabs and the right-hand pane; on screens 1024
        // pixels wide or less it drops to 0.6759 so the right pane keeps more room.
        float MW_MBOMBP_Seprator = 0.71f;
        if (ScreenWidth <= 1024) {
            MW_MBOMBP_Seprator = 0.6759f;
        }
        // In PMEX mode tabMBO stays null, because the right-hand pane there is the ladder dock
        // instead of MBO/MBP.
        if(AppConfig.loginMode==LoginMode.KSE)
        {
            tabStock = new TabWindow(new DockingWindow[]{ViewMarketWatch,
                        ViewTradeLog, ViewOutStanding, ViewActivityLog});
            tabMBO = new TabWindow(new DockingWindow[]{ViewMBO,ViewHistoricalData});
        }
        else if(AppConfig.loginMode==LoginMode.PMEX)
        {
            tabStock = new TabWindow(new DockingWindow[]{ View_PMEX_MarketWatch,
                        View_PMEX_Matrix,View_PMEX_TradedOrder,
                        View_PMEX_WorkingOrder,View_PMEX_OrderActivity});            
        }
        else if(AppConfig.loginMode==LoginMode.KSEPMEX)
        {
            tabStock = new TabWindow(new DockingWindow[]{ViewMarketWatch,
                        ViewTradeLog, ViewOutStanding, ViewActivityLog,
                        View_PMEX_MarketWatch,
                        View_PMEX_Matrix,View_PMEX_TradedOrder,
                        View_PMEX_WorkingOrder,View_PMEX_OrderActivity}); 
            tabMBO = new TabWindow(new DockingWindow[]{ViewMBO,ViewHistoricalData});
        }

        SplitWindow spwin = null;
        SplitWindow spMBO_MBP = null;
        try {
            
            // The message window always sits under the main tabs and takes 30 percent of the
            // height.
            spwin = new SplitWindow(false, 0.7f, tabStock, ViewMessageWindow);
            // These two checks are exclusive, so at most one MBO/MBP split is built, and none in
            // PMEX mode.
            if(AppConfig.isHistoricalDataWatch && AppConfig.loginMode!= LoginMode.PMEX)
                spMBO_MBP = new SplitWindow(false, 0.5f, tabMBO, ViewMBP);
            if(!AppConfig.isHistoricalDataWatch && AppConfig.loginMode!= LoginMode.PMEX)
                spMBO_MBP = new SplitWindow(false, 0.5f, ViewMBO, ViewMBP);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If loginMode matches none of the three modes, StockLayOut keeps its previous value,
        // which is null on the first call.
        if (AppConfig.loginMode==LoginMode.KSE)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, spMBO_MBP);
        }
               
        else if (AppConfig.loginMode==LoginMode.PMEX)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, View_PMEX_Ladder_Dock);
        }
            
        else if (AppConfig.loginMode==LoginMode.KSEPMEX)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, spMBO_MBP);
        }
        

        // Resetting the layout also forces the toolbar, status bar and, when their menus exist,
        // the exchange stats and PMEX buying power back on, and keeps the menu check marks
        // matching the LogCommon flags.
        if (mediator.custommenu != null) {
            
            // toolBar and statusbar are not null-checked here, so they must already be created
            // before the layout is reset while the custom menu exists.
            toolBar.setVisible(true);
            LogCommon.ShowToolBar = true;
            statusbar.setVisible(true);
            LogCommon.ShowStatusBar = true;

            mediator.custommenu.toolbar.setSelected(LogCommon.ShowToolBar);
            mediator.custommenu.statusumenu.setSelected(LogCommon.ShowStatusBar);
            if (mediator.custommenu.exstatsmenu != null)
            {
                ExStats.setVisible(true);
                LogCommon.ShowExSatatsBar = true;
                mediator.custommenu.exstatsmenu.setSelected(LogCommon.ShowExSatatsBar);
            }

            if(AppConfig.loginMode == LoginMode.PMEX)
            {
                LogCommon.ShowPMEXBuyingPower = true;
                if(mediator.custommenu.pmexBuyingPowerMenu!=null)
                    mediator.custommenu.pmexBuyingPowerMenu.setSelected(true);
                if(pmex_BuyingPower_Dock!=null)
                    pmex_BuyingPower_Dock.setVisible(true);
            }
        }

        rootWindow.setWindow(StockLayOut);

            
        // Tab selection runs after setWindow so the first tab of the newly attached tabs is the
        // one shown.
        if(tabStock!=null)
        tabStock.setSelectedTab(0);
        if(tabMBO!=null)
        tabMBO.setSelectedTab(0);
        if (mediator != null)
            if(mediator.msgwin != null)
            {
            // Scrolls the message window to its top after the relayout; both mediator and msgwin
            // may still be null here.
            mediator.msgwin.scrollTopOrBorttom(false);
            }
        }
    
    /**
     * Restores a saved dock layout from a per-user file kept under the documents folder, house
     * name and user ID; a missing or unreadable file only prints the stack trace and leaves the
     * current layout unchanged.
     */
    private void ReadDockLayOutFromFile() {
        try {
            String FileName = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID + Util.FileSeparator + LogCommon.dockLayoutFile;
            FileInputStream istream = new FileInputStream(FileName);
            ObjectInputStream p = new ObjectInputStream(istream);

            rootWindow.read(p);

        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    /**
     * The frame is kept hidden while the bars are added and it is packed and maximized; toFront
     * makes it visible later.
     */
    private void showFrame() 
    {
        try {
            // The house icon is downloaded once and kept in AppConfig; if the download fails, the
            // frame is given whatever value houseIcon still holds.
            if(AppConfig.houseIcon == null)
            {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL+"/HouseImages/small.png");                             
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        frame.setIconImage(AppConfig.houseIcon);
        frame.setVisible(false);
        
        frame.getContentPane().add(createToolBarAndExStats(),BorderLayout.NORTH);
        frame.getContentPane().add(createStatusBar(), BorderLayout.SOUTH);
        frame.pack();

        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
        frame.requestFocusInWindow();
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) 
            {
                Close();
            }

            // The four ticker windows follow the main frame: their always-on-top handling changes
            // when the frame is minimized, restored, focused or unfocused.
            @Override
            public void windowIconified(WindowEvent e) {
                HandleAlwaysOnTopOnIconified(uppercap);
                HandleAlwaysOnTopOnIconified(lowerLock);
                HandleAlwaysOnTopOnIconified(custom);
                HandleAlwaysOnTopOnIconified(TopMovers);
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
                HandleAlwaysOnTopOnActivated(uppercap);
                HandleAlwaysOnTopOnActivated(lowerLock);
                HandleAlwaysOnTopOnActivated(custom);
                HandleAlwaysOnTopOnActivated(TopMovers);
            }
        });

        frame.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowGainedFocus(WindowEvent e) {
                HandleAlwaysOnTopOnGainedFocus(uppercap);
                HandleAlwaysOnTopOnGainedFocus(lowerLock);
                HandleAlwaysOnTopOnGainedFocus(custom);
                HandleAlwaysOnTopOnGainedFocus(TopMovers);
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                // The tickers' always-on-top state only changes when focus leaves for no other
                // window of this application; moving focus to one of our own windows, such as a
                // ticker, leaves them as they are.
                if (!(e.getOppositeWindow() instanceof Window)) {
                    HandleAlwaysOnTopOnLostFocus(uppercap);
                    HandleAlwaysOnTopOnLostFocus(lowerLock);
                    HandleAlwaysOnTopOnLostFocus(custom);
                    HandleAlwaysOnTopOnLostFocus(TopMovers);
                }
            }
        });
    }

    public void setTrayMessage(String title, String message, TrayIcon.MessageType type) 
    {
        if (LogCommon.isShowBubbleHelp)
        {
            // Title and message are joined with no separator, so any spacing has to be part of the
            // title.
            UtilTC.setTrayMessage("Trade Cast v" + AppConfig.version.trim(), title + message, type);
        }
    }

    /**
     * These helpers change only their own bits of the extended state; for example setIconify on a
     * maximized frame keeps MAXIMIZED_BOTH and adds ICONIFIED.
     */
    public void setIconify() 
    {
        int state = frame.getExtendedState();
        state |= Frame.ICONIFIED;
        frame.setExtendedState(state);        
    }

    public void setDeiconify() 
    {
        int state = frame.getExtendedState();
        state &= ~Frame.ICONIFIED;
        frame.setExtendedState(state);          
    }

    /**
     * Clears only the maximized bits, which restores the frame to normal size; it does not iconify
     * it.
     */
    public void setMinimize()
    {
        int state = frame.getExtendedState();
        state &= ~(Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_HORIZ);
        frame.setExtendedState(state);        
    }

    public void setMaximize() {
        int state = frame.getExtendedState();
        state |= (Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_HORIZ);
        frame.setExtendedState(state);
    }

    /**
     * Switching always-on-top on and then off raises the frame above other applications without
     * leaving it pinned on top.
     */
    public void toFront(boolean loadmessages, boolean WelComPop) {

        frame.setVisible(true);
        int state = frame.getExtendedState();
        state &= ~Frame.ICONIFIED;
        frame.setExtendedState(state);
        frame.setAlwaysOnTop(true);
        frame.toFront();
        frame.requestFocus();
        frame.setAlwaysOnTop(false);

        if (WelComPop) {
            UtilTC.setTrayMessage("Trade Cast v" + AppConfig.version.trim(), AppConfig.welcomeMsg, TrayIcon.MessageType.INFO);
        }

        // Message tabs are loaded only when no forced password or PIN change is pending, and each
        // tab that has not been created is skipped.
        if (loadmessages && msgCenter.newsTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.newsTab.getAllMessages();
        }

        if (loadmessages && msgCenter.newsTabPMEX != null &&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.newsTabPMEX.getAllMessagesPMEX();
        }                   

        if (loadmessages && msgCenter.boardMeetingTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.boardMeetingTab.getAllMessages();
        }

        if (loadmessages && msgCenter.houseTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.houseTab.getAllMessages();
        }

        if (loadmessages && msgCenter.announcementTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.announcementTab.getAllMessages();
        }

        if (loadmessages && msgCenter.announcementLiveTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.announcementLiveTab.getAllMessages();
        }

        if (loadmessages && msgCenter.marginCallTab != null &&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.marginCallTab.getAllMessages();
        }

        // The two PMEX loads are queued on the event thread so they run after this call returns,
        // in the order queued: matrix contracts first, then the watch pages.
        if (AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode == LoginMode.PMEX)
        {

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    addDefaultContractPMEX();
                }
            });

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    loadPrefrencesPMEX();
                }
            });
        }
    }

    /**
     * Same as toFront with the welcome tray message shown.
     */
    public void toFront(boolean loadmessages) {
        toFront(loadmessages, true);
    }

    private void addDefaultContractPMEX()
    {
        try {
            byte[] dataCom = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetUserContract_MATRIX", "");
            String data = CompressManager.unzipStringFromBytes(dataCom);
            // Expected reply shape is "key=c1:x;c2:y;..."; only the part before each ':' is added
            // to the matrix. The list is parsed only when ';' appears after index 0, so a reply
            // holding a single contract with no ';' adds nothing.
            if(data.indexOf("=")>=0){
            data = data.split("=", -1)[1];
            if(data.indexOf(";")>0){
                String[] con = data.split(";", -1);
                for(int i=0; i<con.length; i++){
                    String singleCont = con[i];
                    if(singleCont.indexOf(":")>0){
                        Panel_PMEX_Matrix.addContractToWatch(singleCont.split("\\:",-1)[0],true);
                    }
                }
            }
            }
            // The success message is posted even when the reply held no contracts; only an
            // exception skips it.
            msgCenter.AddMessageInMsgWin("<>"+mediator.myTime.getTime()+" - Commodity Matrix Profile loaded successfully!");
        } catch(Exception ex){
            ex.printStackTrace();
        }

    }

    private void loadPrefrencesPMEX() 
    {
        try {
            byte[] dataCom = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetUserContract", "");
            String data = CompressManager.unzipStringFromBytes(dataCom);

            // The reply is split into '$'-separated sections; a section naming "1stPage",
            // "2ndPage" or "3rdPage" carries that watch's contracts after its '~'.
            String[] val = data.split("\\$", -1);
            for (int k = 0; k < val.length; k++) {
                if (val[k].indexOf("1stPage") >= 0) {                                               
                    String page1Contract = val[k].split("\\~", -1)[1];
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page1Contract), false, true);
                    // A feed request is sent only after page one has loaded, not after pages two
                    // or three.
                    mediator.sendFeedContract("","loadPrefrencesPMEX");
                }
                // SelectRow(0) runs for every section, whether or not it matched, so each watch
                // always ends with its first row selected.
                mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh.SelectRow(0);

                if (val[k].indexOf("2ndPage") >= 0) {
                    String page2Contract = val[k].split("\\~", -1)[1];
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page2Contract), false, true);
                }
                mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh.SelectRow(0);

                if (val[k].indexOf("3rdPage") >= 0) {
                    String page3Contract = val[k].split("\\~", -1)[1];
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page3Contract), false, true);
                }
                mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh.SelectRow(0);
            }

            // Expired contracts are removed after all pages are filled, which also catches ones
            // that were already on the watch before this load.
            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh);
            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh);
            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh);
            msgCenter.AddMessageInMsgWin("<>"+mediator.myTime.getTime()+" - Commodity Watches Profile loaded successfully!");
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Records left clicks and space/enter presses on buttons
    private void registerButton() 
    {
        // One listener for the whole application that receives every mouse and key event, and
        // records only those whose source is a JButton.
        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
        {
            @Override
            public void eventDispatched(AWTEvent e) 
            {
                if (e instanceof MouseEvent) 
                {
                    MouseEvent ev = (MouseEvent) e;
                    // The modifiers must equal BUTTON1_MASK exactly, so a left click held with
                    // Shift or Ctrl is not recorded. Press, release and click each match, so one
                    // click can be recorded more than once.
                    if (ev.getModifiers() == MouseEvent.BUTTON1_MASK) 
                    {
                        if (e.getSource() instanceof JButton)
                        {
                            JButton btn = (JButton) e.getSource();
                            Mediator.getInstance().WriteButtonEventInFile(btn.getName());
                        }
                    }
                }

                if (e instanceof KeyEvent) 
                {
                    KeyEvent key = (KeyEvent) e;
                    // Key presses and releases both match, so one Space or Enter can be recorded
                    // more than once.
                    if ((key.getKeyCode() == KeyEvent.VK_SPACE || key.getKeyCode() == KeyEvent.VK_ENTER)) 
                    {
                        if (e.getSource() instanceof JButton) 
                        {
                            JButton btn = (JButton) e.getSource();
                            Mediator.getInstance().WriteButtonEventInFile(btn.getName());                           
                        }
                    }
                }
            }
        }, eventMask);
    }

    /**
     * Columns are found by their translated headers, so the "Contract" and Market keys must match
     * the current language's column names.
     */
    public void removeExpireContract(MarketWatch watch) {
        JTABLE tbl = watch.GetTable();
        int ScripIndex = tbl.getColumnModel().getColumnIndex(languageCentre.getValue("Contract"));
        int MktIndex = tbl.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Market));
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // Rows whose market cell is null or empty are skipped.
            if (tbl.getValueAt(i,MktIndex) != null && !(tbl.getValueAt(i, MktIndex)+"").equalsIgnoreCase("")) {
            String cont = tbl.getValueAt(i, ScripIndex).toString();
            String market = tbl.getValueAt(i, MktIndex).toString();
            if (UtilPMEX.isContractExpire(cont)) {
                // Removal is keyed as "contract;market". The loop index keeps moving up while rows
                // are deleted, so a row that slides into the removed row's place is not checked on
                // this pass.
                watch.RemoveSymbolFromWatch(cont + ";" + market);
            }
            }
        }
    }

}
