package TallaTro;

import Exposure.CustomExposure;
import Orders.OrderBase;

import SC.AccountReport;

import Utilities.CompressManager;
import Utilities.FormsProperties;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;
import common.services.WebService;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import pmex.gui.util.LogsPMEX;
import windows.CreateSecondaryPassword;
import windows.DetailedQuote;
import windows.ExchangeStats;
import windows.Prefrences;
import windows.StatusBar;
import windows.StockScreenerFrame;
import windows.ToolBar;
import windows.WebBrowserFrame;
import windows.js.JSExposure;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;
import windows.pmex.order.PMEX_OrderBase;

/**
 * Keeps the docking layout state, the per-form size and location table and the form panels; the
 * focus helpers defer work with one-shot Swing timers so it runs after the current event has been
 * handled.
 */
public class TradeCast implements Serializable  {

    private LanguageCentre languageCentre = new LanguageCentre();
    private Mediator mediator = Mediator.getInstance();
    public ToolBar toolBar = null;
    public ExchangeStats ExStats = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public StatusBar statusbar = null;
    public int heigthDiffRatio;
    WebBrowserFrame webBrowser = null;
    StockScreenerFrame stockScreenerFrame = null;
    public Timer timer = null;
    public Timer t;

    private JPanel PanelPreference;
    private JPanel PanelDetailQuote;
    private JPanel PanelExposureWatch;
    private JPanel PanelExposureWatchJS;
    private JPanel PanelBuySell;
    private JPanel PanelShortSell;
    private JPanel PanelChangeOrder;
    private JPanel PanelCancel;
    private JPanel PanelLedgerActivity;
    private JPanel PanelCreateSecondaryPassword;
    private JPanel Panel_PMEX_BuySell;

    /**
     * The focus request is deferred, with the delay depending on which kind of exposure window is
     * configured: 10 ms for SingleTab and 30 ms otherwise. Only the panel matching
     * AppConfig.ExposureWindowType is cast, so the other panel field may be of another type.
     */
    private void ExposreWatchFocus() {
        if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab")) {
            final JSExposure en = (JSExposure) PanelExposureWatchJS;
            timer = new Timer(10, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    en.getFocus();
                }
            });
            timer.setRepeats(false);
            timer.start();
        } else {
            final CustomExposure en = (CustomExposure) PanelExposureWatch;
            timer = new Timer(30, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    en.getFocus();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    private void LedgerActivityFocus() {
        AccountReport invt = (AccountReport) PanelLedgerActivity;
        invt.setType("LedgerActivity");
    }

    public void PrefrencesFocus(final String id) {
        final Prefrences prefrences = (Prefrences) PanelPreference;
        // A 1 ms one-shot timer pushes the tab selection after the events already queued, so the
        // panel has been laid out before selectTab runs.
        timer = new Timer(1, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prefrences.selectTab(id);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    private void CreateSecondaryPasswordFocus(String id) {
        final CreateSecondaryPassword createSecondaryPassword = (CreateSecondaryPassword) PanelCreateSecondaryPassword;
        timer = new Timer(100, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                createSecondaryPassword.setFocus();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    private void DetailQuoteFocus() {
        final DetailedQuote detailedQuote = (DetailedQuote) PanelDetailQuote;
        timer = new Timer(10, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                detailedQuote.setTitle("");
            }
        });
        timer.setRepeats(false);
        timer.start();
    }
    private RootWindowProperties properties = new RootWindowProperties();
    public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
    private DockingWindowsTheme currentTheme = new SoftBlueIceDockingTheme();
    public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();

    /**
     * A single flag turns every user layout action on or off together: drag, close, minimize,
     * restore, maximize, undock, dock and tab reordering.
     */
    private void freezeLayout(boolean freeze) {
        properties.getDockingWindowProperties().setDragEnabled(!freeze);
        properties.getDockingWindowProperties().setCloseEnabled(!freeze);
        properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
        properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
        properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
        properties.getDockingWindowProperties().setUndockEnabled(!freeze);
        properties.getDockingWindowProperties().setDockEnabled(!freeze);
        properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
    }

    /**
     * Stores the size and location a form had when it closed. Except for GraphsAndCharts, the
     * frame border is taken off first: for example a 600x400 dialog with heigthDiffRatio 30 is
     * saved as 592x370. A form that is not resizable always keeps its stored size. The form must
     * already have an entry, because pro is read without a null check.
     */
    public void SaveSizeAndLocation(FormName frmname, Dimension JDialogSize, Point JDialogLocation) {
        FormsProperties pro = htFormsProperties.get(frmname);
        // dm is the same object as JDialogSize, so the subtraction below also changes the caller's
        // Dimension.
        Dimension dm = JDialogSize;
        if (frmname != FormName.GraphsAndCharts) {
            dm.height = dm.height - heigthDiffRatio;
            dm.width = dm.width - 8;
        }
        if (pro.isResizable == false) {
            dm = pro.getSize();
        }
        htFormsProperties.put(frmname, new FormsProperties(dm, JDialogLocation, pro.isResizable));
    }

    /**
     * Applies the saved visibility flags to the bars and the matching menu checkboxes. toolBar and
     * statusbar must be set before this is called. ExStats is null-checked only in PMEX mode, so
     * in other modes it must already exist.
     */
    public void SetInitialSettings() {
        toolBar.setVisible(LogCommon.ShowToolBar);
        statusbar.setVisible(LogCommon.ShowStatusBar);
        if (AppConfig.loginMode == LoginMode.PMEX) {
            if (ExStats != null) {
                ExStats.setVisible(false);
            }
        } else {
            ExStats.setVisible(LogCommon.ShowExSatatsBar);
        }
        if (mediator.custommenu.toolbar != null) {
            mediator.custommenu.toolbar.setSelected(LogCommon.ShowToolBar);
        }
        if (mediator.custommenu.statusumenu != null) {
            mediator.custommenu.statusumenu.setSelected(LogCommon.ShowStatusBar);
        }
        if (mediator.custommenu.exstatsmenu != null) {
            mediator.custommenu.exstatsmenu.setSelected(LogCommon.ShowExSatatsBar);
        }
        if (mediator.custommenu.pmexBuyingPowerMenu != null) {
            mediator.custommenu.pmexBuyingPowerMenu.setSelected(LogCommon.ShowPMEXBuyingPower);
        }
        if (pmex_BuyingPower_Dock != null) {
            pmex_BuyingPower_Dock.setVisible(LogCommon.ShowPMEXBuyingPower);
        }
    }

    /**
     * The new theme's root properties replace the current theme's in the properties chain, so
     * currentTheme must always hold the theme that is applied. Otherwise the next replace would
     * target properties that are not in the chain.
     */
    private void setTheme(DockingWindowsTheme theme) {
        properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
        currentTheme = theme;
    }

    private void setChangeOrder(final View view) {
        final DynamicView dv = (DynamicView) view;
        if (dv.getfrmName() == FormName.ChangeOrder) {
            OrderBase changeOrder = (OrderBase) PanelChangeOrder;
            changeOrder.initBuySell(LanguageConstant.ChangeOrder, LogCommon.UserID, "", "", FormName.ChangeOrder, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.ChangeOrder));
            final OrderBase ChangeOrder_ = changeOrder;
            // Each order form reuses the single field t. The listener stops t when it fires, so
            // starting a new timer here makes an earlier pending one unreachable through t.
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ChangeOrder_.getFocus();
                    // t.stop() stops whatever timer t points to when this runs, which may already
                    // be a newer timer than the one that fired.
                    t.stop();
                    ChangeOrder_.setTitle();
                }
            });
            t.setRepeats(false);
            t.start();
        }
    }

    private void setBuy_Sell_Cancel_ShortSell(View view) {

        final DynamicView dv = (DynamicView) view;
        String title = "";
        // The title is the symbol's name in brackets when it is known, and otherwise the raw
        // selected symbol. If both are empty, the window title is just the label.
        if (LogCommon.SymbolAndSymbolName.containsKey(LogsKSE.SelectedSymbol)) {
            title = "(" + LogCommon.SymbolAndSymbolName.get(LogsKSE.SelectedSymbol).toString() + ")";
        }
        if (title.length() == 0) {
            title = LogsKSE.SelectedSymbol;
        }

        if (dv.getfrmName() == FormName.Buy) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("BUY", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Buy, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.Buy) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.Sell) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("SELL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Sell, "");
            // The two spaces are part of the Sell title.
            dv.setTitle(languageCentre.getValue(LanguageConstant.Sell) + "  " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.MFS) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell(Title.MFS, LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.MFS, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.MFS) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.LeverageBuy) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("Leverage Buy", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.LeverageBuy, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.LeverageBuy) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.Cancel) {
            // Cancel sets up the panel but leaves the view title as it is.
            OrderBase buysell = (OrderBase) PanelCancel;
            buysell.initBuySell("CANCEL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Cancel, "");
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.ShortSell) {
            OrderBase buysell = (OrderBase) PanelShortSell;
            buysell.initBuySell("SHORT SELL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.ShortSell, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.ShortSell) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() != FormName.GraphsAndCharts && dv.getfrmName() == FormName.DetailedQuote) {
            DetailedQuote detailQuote = (DetailedQuote) PanelDetailQuote;
            dv.setTitle(languageCentre.getValue(LanguageConstant.DetailedQuote) + " " + title);
        }
    }

    private void setBuy_Sell_PMEX(View view) {

        final DynamicView dv = (DynamicView) view;

        // PMEX forms show the shortcut key in the title and take the symbol from LogsPMEX instead
        // of LogsKSE.
        if (dv.getfrmName() == FormName.PMEX_Buy) {
            PMEX_OrderBase buysell = (PMEX_OrderBase) Panel_PMEX_BuySell;
            buysell.initBuySell(Title.PMEX_Buy, LogCommon.UserID, LogsPMEX.SelectedSymbol);
            dv.setTitle(Title.PMEX_Buy + " (Shift + F4)");
            final PMEX_OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.PMEX_Sell) {
            PMEX_OrderBase buysell = (PMEX_OrderBase) Panel_PMEX_BuySell;
            buysell.initBuySell(Title.PMEX_Sell, LogCommon.UserID, LogsPMEX.SelectedSymbol);
            dv.setTitle(Title.PMEX_Sell + " (Shift + F5)");
            final PMEX_OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        }
    }

    /**
     * Returns the first view whose form name matches. If none matches, the last view visited is
     * returned rather than null, and null comes back only when the map is empty, so callers should
     * check getfrmName() on the result.
     */
    public DynamicView GetDynamicView(FormName frmname) {
        DynamicView dv = null;
        Iterator<Integer> en = dynamicViews.keySet().iterator();
        while (en.hasNext()) {
            dv = dynamicViews.get(en.next());
            if (dv.getfrmName() == frmname) {
                break;
            }
        }
        return dv;
    }

    /**
     * The order matters here. The docked view is closed first, then the form-specific cleanup
     * runs, then the size is saved from the dialog before it is disposed, and only after that is
     * the panel released.
     */
    public void CloseOnEscape(FormName FrmName, JDialog jd) {
        Iterator<Integer> en = dynamicViews.keySet().iterator();
        while (en.hasNext()) {
            DynamicView dv = dynamicViews.get(en.next());
            if (dv.getfrmName() == FrmName) {
                dv.getWindowParent().close();
                break;
            }
        }
        if (FrmName == FormName.Prefernces) {
            mediator.prefrences.setUserPrefrences();
        }
        if (FrmName == FormName.DetailedQuote) {
            mediator.detailedQuote.setRenderPrefrences();
        }
        if (FrmName == FormName.TradingSignal) {
            mediator.tradingSignal.removeSymbolFormFeed();
        }
        if (FrmName == FormName.Fundamental) {
            mediator.fundamentalForm.removeSymbolFormFeed();
        }
        // Reads jd's size and location before dispose(), because they are used as the stored
        // layout the next time the form opens.
        SaveSizeAndLocation(FrmName, jd.getSize(), jd.getLocation());
        jd.dispose();
        GetTopWindow();
        DisposePanel(FrmName);
    }

    /**
     * Creates the browser frame once and reuses it afterwards. Later calls only show it and bring
     * it to the front.
     */
    public void showWebBrowserFrame() {
        if (webBrowser == null) {
            webBrowser = new WebBrowserFrame();
        }
        webBrowser.setVisible(true);
        webBrowser.toFront();
    }

    /**
     * Asks the web service for an analytics link for the user code joined with the symbol. It
     * opens the link only when the reply has a "|" and its first field is "success", for example
     * "success|<url>" opens <url>. Every other reply, and any exception, just leads to a log
     * entry.
     */
    public void connectAndOpenAnalytics(String symbol) {
        try {

            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);


            if (data.indexOf("|") >= 0) {
                // With the -1 limit, trailing empty fields are kept, so "success|" still has a
                // dt[1], and it is empty.
                final String[] dt = data.split("\\|", -1);
                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                }
            }


        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opening the link is posted to the event thread, so any failure there happens later and is
     * not caught by this try block.
     */
    public void OpenAnnoucment(String url) {
        try {
            final String url_ = url;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Mediator.getInstance().openURLinOSBrowser(url_);
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same request and check as connectAndOpenAnalytics. On success it opens the returned link and
     * then the company research page for the symbol, in that order, on the event thread.
     */
    public void connectAndOpenScripAnalytics(String symbol) {
        try {
            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);

            if (data.indexOf("|") >= 0) {
                final String[] dt = data.split("\\|", -1);

                final String ScripAnalytics = "https://analytics.brokerage.example/research/company/" + symbol;

                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(ScripAnalytics);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same request and check as connectAndOpenAnalytics. On success it opens the returned link and
     * then the advanced charting page, with the symbol as the fragment.
     */
    public void connectAndOpenAdvanceGraph(String symbol) {
        try {
            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);

            if (data.indexOf("|") >= 0) {
                final String[] dt = data.split("\\|", -1);

                final String ScripAnalytics = "https://analytics.brokerage.example/advance-charting#" + symbol;

                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(ScripAnalytics);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates the screener frame once and reuses it afterwards. Later calls only show it and bring
     * it to the front.
     */
    public void showStockScreenerFrame() {
        if (stockScreenerFrame == null) {
            stockScreenerFrame = new StockScreenerFrame();
        }
        stockScreenerFrame.setVisible(true);
        stockScreenerFrame.toFront();
    }
}
