package TallaTro;
import CustomComponent.MyDispatcher;

import Sockets.FeedClient;
import Sockets.TradeClient;
import Utilities.FormsProperties;
import Utilities.LoadLogs;
import Utilities.ThreadWithName;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import java.awt.KeyboardFocusManager;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.View;

import pmex.gui.util.DataLoader;
import windows.ExchangeStats;
import windows.Logout2;
import windows.StatusBar;
import windows.ToolBar;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;
import windows.pmex.watches.PMEX_MarketWatchPanel;

public class TradeCast implements Serializable {

    private LanguageCentre languageCentre = new LanguageCentre();
    private FeedClient feedclient = null;
    private TradeClient tradeclient = null;
    private Mediator mediator = Mediator.getInstance();
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    public ToolBar toolBar = null;
    public ExchangeStats ExStats = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public StatusBar statusbar = null;
    public RootWindow rootWindow;
    private SplitWindow StockLayOut;
    public View ViewMarketWatch;
    public View ViewMessageWindow;
    public View ViewTradeLog;
    public View ViewOutStanding;
    public View ViewActivityLog;
    public View ViewMBP;
    public View ViewMBO;
    public View ViewHistoricalData;
    public View View_PMEX_Matrix;
    public View View_PMEX_MarketWatch;
    public View View_PMEX_Ladder_Dock;
    public View View_PMEX_WorkingOrder;
    public View View_PMEX_TradedOrder;
    public View View_PMEX_OrderActivity;
    public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v" + AppConfig.version.trim());
    public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();

    /**
     * This builds the docking UI: the root window must exist before the default layout is set and
     * before it is added to the frame's center.
     */
    public void Initialize2() {
        try {
            createRootWindow();

            //Do the docking work
            setDefaultLayout();

            frame.getContentPane().add(rootWindow, "Center");
            frame.setJMenuBar(createMenuBar());
            
            SetInitialSettings();
        } catch (Exception e) {
            e.printStackTrace();
            mediator.PrintLog(e, "");
        }
    }

    /**
     * This opens the sockets and starts the background loaders that match AppConfig.loginMode,
     * then wires up keyboard handling and the saved column settings.
     */
    public void Initialize3() {
        try {
            initializeSocket();
            // KSEPMEX is listed in both conditions, so in that mode the KSE and PMEX loaders are
            // all started, and GetPayout and GetRightShare each get two loaders.
            if (AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode == LoginMode.KSE) {
                // Each loader runs on its own named thread, so the order of the calls below does
                // not set the order in which the data arrives.
                LoadLogs LastDayPointInIndex = new LoadLogs("LastDayPointInIndex=", true);
                new ThreadWithName(LastDayPointInIndex, "LastDayPointInIndex=").start();

                LoadLogs FreeFloat = new LoadLogs("FreeFloat=", true);
                new ThreadWithName(FreeFloat, "FreeFloat=").start();

                LoadLogs PREFERENCES = new LoadLogs("PREFERENCES=", true);
                new ThreadWithName(PREFERENCES, "PREFERENCES").start();
                
                LoadLogs TRADELOG = new LoadLogs("TRADELOG=", true);
                new ThreadWithName(TRADELOG, "TRADELOG").start();
                
                LoadLogs OUTSTANDINGLOG = new LoadLogs("OUTSTANDINGLOG=", true);
                new ThreadWithName(OUTSTANDINGLOG, "OUTSTANDINGLOG").start();
                
                LoadLogs DAILYACTIVITYLOG = new LoadLogs("DAILYACTIVITYLOG=", true);
                new ThreadWithName(DAILYACTIVITYLOG, "DAILYACTIVITYLOG").start();
                
                LoadLogs DailyRpt = new LoadLogs("AllSymbol=", true);
                new ThreadWithName(DailyRpt, "AllSymbol").start();
                
                LoadLogs SECTORANDINDICES = new LoadLogs("SECTORANDINDICES=", true);
                new ThreadWithName(SECTORANDINDICES, "SECTORANDINDICES").start();

                LoadLogs exHis = new LoadLogs("GetExchangeHistory=", true);
                new ThreadWithName(exHis, "GetExchangeHistory").start();

                LoadLogs TabDetail = new LoadLogs("EXPOSURE_TAB_DETAIL=", true);
                new ThreadWithName(TabDetail, "EXPOSURE_TAB_DETAIL").start();

                LoadLogs PortfolioTabDetail = new LoadLogs("PORTFOLIO_TAB_DETAIL=", true);
                new ThreadWithName(PortfolioTabDetail, "PORTFOLIO_TAB_DETAIL").start();

                LoadLogs merkets = new LoadLogs("GetAllMarkets=", true);
                new ThreadWithName(merkets, "GetAllMarkets").start();
                
                // This is the only loader created without the true argument and without a trailing
                // "=" in its key.
                LoadLogs MarketStatus = new LoadLogs("MarketStatus");
                new ThreadWithName(MarketStatus, "MarketStatus").start();

                LoadLogs getCAPSSymbolsAll = new LoadLogs("GetCAPSSymbolsAll=", true);
                new ThreadWithName(getCAPSSymbolsAll, "getCAPSSymbolsAll").start();

                LoadLogs pay_out = new LoadLogs("GetPayout=", true);
                new ThreadWithName(pay_out, "GetPayout").start();
                
                LoadLogs rightShare = new LoadLogs("GetRightShare=", true);
                new ThreadWithName(rightShare, "GetRightShare").start();
            }
            
            if(AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode ==  LoginMode.PMEX)
            {
                LoadLogs loadLogs=new LoadLogs("PMEX_GetOrderActivity=",true);
                (new ThreadWithName(loadLogs,"PMEX_GetOrderActivity")).start();

                LoadLogs pmex_GetTradedOrder=new LoadLogs("pmex_GetTradedOrder=",true);
                (new ThreadWithName(pmex_GetTradedOrder,"pmex_GetTradedOrder")).start();


                LoadLogs pmex_GetWorkingOrder = new LoadLogs("PMEX_GetWorkingOrder=", true);
                new ThreadWithName(pmex_GetWorkingOrder, "PMEX_GetWorkingOrder").start();

               // Unlike the loaders around it, this call runs on the calling thread, so
               // Initialize3 does not go on until it returns.
               DataLoader dataLoader = new DataLoader();
               dataLoader.getData("PMEX_GetContractAll");
                
                LoadLogs pay_out = new LoadLogs("GetPayout=", true);
                new ThreadWithName(pay_out, "GetPayout").start();

                LoadLogs rightShare = new LoadLogs("GetRightShare=", true);
                new ThreadWithName(rightShare, "GetRightShare").start();

            }


            //Intialize key Board event
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // The dispatcher is added to the global KeyboardFocusManager, so it sees key events
            // for every window in the application.
            manager.addKeyEventDispatcher(new MyDispatcher());

            // The market watch panels may not exist in every login mode, so their saved column
            // settings are applied only when a panel is present.
            if (mediator.MwPanel != null) {
                mediator.MwPanel.SetMWColumnFromFile();
            }

            if (mediator.PMEX_MarketWatchPanel != null) {
                mediator.PMEX_MarketWatchPanel.SetMWColumnFromFile();
            }


        } catch (Exception e) {
            mediator.PrintLog(e, "");
        }
    }

    /**
     * The trade client is created and registered before the feed client, and both are stored with
     * the mediator so that other parts of the program can reach them there.
     */
    private void initializeSocket() {
        tradeclient = new TradeClient();
        mediator.setTradeClient(tradeclient);

        feedclient = new FeedClient();
        mediator.setFeedClient(feedclient);
    }

    public void SetLastDockLayOut() {
        ReadDockLayOutFromFile();
    }

//========================================================================
//    DockLayOut
    public void saveFileLayout(boolean isLogoutMessage) {
        try {
            String FileName = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + common.gui.util.LogCommon.UserID + Util.FileSeparator + common.gui.util.LogCommon.dockLayoutFile;
            // The file path is built from the user documents folder, the house name and the user
            // ID; if that folder does not exist, FileOutputStream throws and no layout is written.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FileName));
            // If write throws, out is never closed, and the error is only printed.
            rootWindow.write(out);
            out.close();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        // The profile saves below run even when the layout file could not be written.
        mediator.SaveProfile(isLogoutMessage);
        mediator.SaveProfilePMEX(false);
        mediator.SaveProfilePMEX_Matrix(false);
        // MwPanel is used here without the null check that PMEX_MarketWatchPanel gets below, so
        // this method expects the market watch panel to exist.
        mediator.MwPanel.SetColumnToSave();
        if (mediator.PMEX_MarketWatchPanel != null) {
            mediator.PMEX_MarketWatchPanel.SetColumnToSave();
        }

        AppConfig.setAllValues();
        SaveSizeAndLocationOfAllForm();

        UtilKSE.saveWindowPositions(htFormsProperties);
    }


    /**
     * This asks the user to confirm, then closes the open forms and views, saves the layout when
     * the session is attended, disconnects trading, shows the logout dialog and exits the process.
     */
    public void Close() {
        // A forced password change skips the confirmation and every save step and exits at once.
        if (LogsKSE.ChangePasswordForcefully) {
            System.exit(0);
        }
        String[] options = new String[2];
        options[0] = languageCentre.getValue("Yes");
        options[1] = languageCentre.getValue("No");
        int result = JOptionPane.showOptionDialog(null,
                languageCentre.getValue(LanguageConstant.DoYouWantToClose)+" Trade Cast v" + AppConfig.version.trim() + "?", languageCentre.getValue(LanguageConstant.Confirmation),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                null);
        // Zero is the index of the first entry in options, which is the "Yes" label.
        if (result == 0) {

            // A failure in getTabInfo is only printed, so the rest of the shutdown still runs.
            try {
                mediator.msgwin.getTabInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CloseAllTicker();
            
            CloseAllForm();                        
            
            CloseAll_PMEX_Form();
            
            CloseWebBrowser();
            
            CloseStockScreenr();
            
            mediator.CloseGraphWindows();
            
            mediator.CloseCandleGraphWindows();
            
            mediator.CloseHistoricalCandleGraphWindows();
            
            // In unattended mode nothing is saved: neither the dock layout, the profiles, column
            // settings nor window positions are written, and only a logout message is posted.
            if (LogCommon.isUnattended) {
                msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime()
                        + " - " + languageCentre.getValue(LanguageConstant.PleaseWaitWhileLoggingOut));
            } else {
                // Saving has to happen before the views below are closed, because rootWindow.write
                // records the layout that is still open.
                saveFileLayout(true);
            }
            mediator.DisConnectTradeClient();
            // Only the direct children of the root window are closed by this loop; the named views
            // are closed again one by one afterwards.
            for (int i = 0; i < rootWindow.getChildWindowCount(); i++) {
                rootWindow.getChildWindow(i).close();
            }
            
            if (View_PMEX_Matrix != null) {
                View_PMEX_Matrix.close();
            }
            
            if (View_PMEX_MarketWatch != null) {
                View_PMEX_MarketWatch.close();
            }
            
            if (View_PMEX_Ladder_Dock != null) {
                View_PMEX_Ladder_Dock.close();
            }
            
            if (ViewMarketWatch != null) {
                ViewMarketWatch.close();
            }
            
            if (ViewTradeLog != null) {
                ViewTradeLog.close();
            }
            
            if (ViewOutStanding != null) {
                ViewOutStanding.close();
            }
            
            if (ViewActivityLog != null) {
                ViewActivityLog.close();
            }
            
            if (ViewMBO != null) {
                ViewMBO.close();
            }
            
            if (ViewMBP != null) {
                ViewMBP.close();
            }
            
            if (ViewHistoricalData != null) {
                ViewHistoricalData.close();
            }
            
            if (ViewMessageWindow != null) {
                ViewMessageWindow.close();
            }
            
            if (View_PMEX_WorkingOrder != null) {
                View_PMEX_WorkingOrder.close();
            }
            
            if (View_PMEX_OrderActivity != null) {
                View_PMEX_OrderActivity.close();
            }
            
            if (View_PMEX_TradedOrder != null) {
                View_PMEX_TradedOrder.close();
            }
            
            if (StockLayOut != null) {
                StockLayOut.close();
            }
            
            if (mediator.userMessage != null) {
                mediator.userMessage.setVisible(false);
            }
            
            if (statusbar != null) {
                statusbar.setVisible(false);
            }
            
            if (toolBar != null) {
                toolBar.setVisible(false);
            }
            
            if (ExStats != null) {
                ExStats.setVisible(false);
            }
            
            if (pmex_BuyingPower_Dock != null) {
                pmex_BuyingPower_Dock.setVisible(false);
            }
            
            LogsKSE.isAuthenticated = false;

            // The dialog is modal, so setVisible(true) blocks here until the Logout2 content
            // disposes or hides it; only then does System.exit run. DO_NOTHING_ON_CLOSE keeps the
            // user from dismissing it with the window's close button.
            JDialog dialog = new JDialog(frame, AppConfig.companyName, true);
            dialog.setContentPane(new Logout2());
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            System.exit(0);
        } else {
            // Choosing No, closing the option dialog, or pressing Escape (result -1) all land
            // here, so the frame ignores the window-close click and stays open.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
    }

//============================
    public void ShowMe() {
        frame.setVisible(true);
    }
//============================
}
