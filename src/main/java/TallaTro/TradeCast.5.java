package TallaTro;

import CustomComponent.CustomMenu;
import Utilities.FormsProperties;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import languages.LanguageCentre;
import languages.LanguageConstant;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.RootWindow;
import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.WindowPopupMenuFactory;
import net.infonode.docking.mouse.DockingWindowActionMouseButtonListener;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.MixedViewHandler;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

/**
 * Builds and owns the main docking layout: one fixed set of KSE and PMEX views, plus dynamic views
 * that are tracked by id while they sit in the root window.
 */
public class TradeCast implements Serializable {

    private LanguageCentre languageCentre = new LanguageCentre();
    private Mediator mediator = Mediator.getInstance();
    public CustomMenu menu = null;

    public RootWindow rootWindow;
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

    public Icon KSE_ICON = new ImageIcon(getClass().getResource("/Images/equity16.png"));
    public Icon PMEX_ICON = new ImageIcon(getClass().getResource("/Images/commodity16.png"));

    public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v" + AppConfig.version.trim());
    private RootWindowProperties properties = new RootWindowProperties();
    private ViewMap viewMap = new ViewMap();
    /**
     * Holds only the dynamic views currently inside the root window, keyed by their id. The
     * docking listener keeps it up to date through updateViews.
     */
    public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
    private DockingWindowsTheme currentTheme = new SoftBlueIceDockingTheme();
    public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();

    //-----------------------------------------------  Dynamic Views.
    private View getDynamicView(int id, String title, FormName frmName) {
        // A view found here is reused. A new DynamicView is not stored at this point; it enters
        // the map only when the root window reports it as added.
        View view = (View) dynamicViews.get(new Integer(id));

        if (view == null) {
            String tit = languageCentre.getValue(title);
            // One house shows the daily trade report under a different title.
            if (title.equalsIgnoreCase(LanguageConstant.DailyTradeReport) && AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
                tit = "Blocked Profit Loss Details";
            }
            view = new DynamicView(
                    tit,
                    VIEW_ICON,
                    createViewComponent(title),
                    id,
                    frmName);
        }

        return view;
    }

    // Returns the lowest id not yet used by a dynamic view.
    private int getDynamicViewId() {
        int id;

        // Scans upward from 0 and stops at the first free key. For example, keys {0, 1, 3} give 2,
        // and an empty map gives 0.
        for (id = 0; dynamicViews.containsKey(new Integer(id)); id++) {
            ;
        }

        return id;
    }

    //----------------- Creating Entire Screen Dynamically ------------------------------
    private void createRootWindow() {
        //---- Views.
        ViewMarketWatch = new View(languageCentre.getValue(LanguageConstant.MarketWatch), KSE_ICON, createViewComponent(LanguageConstant.MarketWatch));
        ViewMBP = new View(languageCentre.getValue(LanguageConstant.MarketDepthByPrice), KSE_ICON, createViewComponent(LanguageConstant.MarketDepthByPrice));
        ViewMBO = new View(languageCentre.getValue(LanguageConstant.MarketDepthByOrder), KSE_ICON, createViewComponent(LanguageConstant.MarketDepthByOrder));

        ViewOutStanding = new View(languageCentre.getValue(LanguageConstant.OutstandingLog), KSE_ICON, createViewComponent(LanguageConstant.OutstandingLog));
        ViewActivityLog = new View(languageCentre.getValue(LanguageConstant.ActivityLog), KSE_ICON, createViewComponent(LanguageConstant.ActivityLog));
        ViewTradeLog = new View(languageCentre.getValue(LanguageConstant.TradeLog), KSE_ICON, createViewComponent(LanguageConstant.TradeLog));
        // The historical data and PMEX titles are passed as they are, not through languageCentre,
        // so they do not change with the language.
        ViewHistoricalData = new View(LanguageConstant.Historicaldata, KSE_ICON, createViewComponent(LanguageConstant.Historicaldata));

        View_PMEX_Matrix = new View(Title.PMEX_Matirx, PMEX_ICON, createViewComponent(Title.PMEX_Matirx));
        // This literal must match the one checked in showStaticWindow, or the view can never be
        // shown.
        View_PMEX_MarketWatch = new View("Commodity Watches", PMEX_ICON, createViewComponent("Commodity Watches"));
        View_PMEX_Ladder_Dock = new View(Title.PMEX_Ladder, PMEX_ICON, createViewComponent(Title.PMEX_Ladder));
        View_PMEX_WorkingOrder = new View(Title.PMEX_WorkingOrder, PMEX_ICON, createViewComponent(Title.PMEX_WorkingOrder));
        View_PMEX_TradedOrder = new View(Title.PMEX_TradedOrder, PMEX_ICON, createViewComponent(Title.PMEX_TradedOrder));
        View_PMEX_OrderActivity = new View(Title.PMEX_OrderActivity, PMEX_ICON, createViewComponent(Title.PMEX_OrderActivity));

        // The message window is shared by both markets. Its icon follows the login mode, and the
        // combined KSE and PMEX mode gets no icon.
        if (AppConfig.loginMode == LoginMode.KSE) {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), KSE_ICON, createViewComponent(LanguageConstant.MessageWindow));
        } else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), null, createViewComponent(LanguageConstant.MessageWindow));
        } else {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), PMEX_ICON, createViewComponent(LanguageConstant.MessageWindow));
        }
        // The ids 0 to 13 follow this call order. Append new views at the end so the ids already
        // given to views stay the same.
        int i = 0;
        viewMap.addView(i++, ViewMarketWatch);
        viewMap.addView(i++, ViewMessageWindow);
        viewMap.addView(i++, ViewMBP);
        viewMap.addView(i++, ViewMBO);
        viewMap.addView(i++, ViewOutStanding);
        viewMap.addView(i++, ViewTradeLog);
        viewMap.addView(i++, ViewActivityLog);
        viewMap.addView(i++, ViewHistoricalData);
        viewMap.addView(i++, View_PMEX_Matrix);
        viewMap.addView(i++, View_PMEX_Ladder_Dock);
        viewMap.addView(i++, View_PMEX_MarketWatch);
        viewMap.addView(i++, View_PMEX_WorkingOrder);
        viewMap.addView(i++, View_PMEX_TradedOrder);
        viewMap.addView(i++, View_PMEX_OrderActivity);

        // The serializer writes nothing and reads back null. Only views registered in viewMap can
        // be resolved from a stored layout, so dynamic views are not restored that way.
        MixedViewHandler handler = new MixedViewHandler(viewMap, new ViewSerializer() {

            public void writeView(View view, ObjectOutputStream out) throws IOException {
            }

            public View readView(ObjectInputStream in) throws IOException {
                return null;
            }
        });
        // Creating root window.
        rootWindow = DockingUtil.createRootWindow(viewMap, handler, true);

        // Setting theme properties.
        properties.addSuperObject(currentTheme.getRootWindowProperties());
        // The theme is the lowest layer. Values set on properties override it, and the root
        // window's own properties override both.
        rootWindow.getRootWindowProperties().addSuperObject(properties);

        // Configuring window bar and listener.
        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);

        // Adding and removing windows is mirrored into dynamicViews. Closing a floating window
        // also runs per-form cleanup.
        rootWindow.addListener(new DockingWindowAdapter() {

            public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
                updateViews(addedWindow, true);
            }

            public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
                updateViews(removedWindow, false);
            }

            public void windowClosing(DockingWindow window) throws OperationAbortedException {
                if (window instanceof FloatingWindow) {

                    // Only the direct children of the floating window are inspected. A view nested
                    // inside a split or tab window there is not visited by this loop.
                    for (int i = 0; i < window.getChildWindowCount(); i++) {

                        DockingWindow w = window.getChildWindow(i);

                        if (w instanceof View) {
                            if (w instanceof DynamicView) {
                                DynamicView view = (DynamicView) w;

                                // Per-form hooks run before the dialog geometry is saved and the
                                // panel is disposed. Preferences are saved, and feed subscriptions
                                // are dropped for signal and fundamental forms.
                                if (view.getfrmName() == FormName.Prefernces) {
                                    // save user prefrence when window closing.
                                    mediator.prefrences.setUserPrefrences();
                                }
                                if (view.getfrmName() == FormName.DetailedQuote) {
                                    // render screen preferences.
                                    mediator.detailedQuote.setRenderPrefrences();
                                }
                                if (view.getfrmName() == FormName.TradingSignal) {
                                    mediator.tradingSignal.removeSymbolFormFeed();
                                }
                                if (view.getfrmName() == FormName.Fundamental) {
                                    mediator.fundamentalForm.removeSymbolFormFeed();
                                }

                                FormsProperties pro = htFormsProperties.get(view.getfrmName());

                                // Save the floating dialog's size and location.
                                JDialog jd = (JDialog) w.getRootPane().getParent();
                                // The size and location must be read before DisposePanel runs,
                                // while the dialog still has its bounds.
                                SaveSizeAndLocation(view.getfrmName(), jd.getSize(), jd.getLocation());

                                if (view.getfrmName() != FormName.PMEX_FastOrder || view.getfrmName() != FormName.KSE_FastOrders) {
                                    View dv = dynamicViews.get(view.getId());
                                    dynamicViews.remove(new Integer(view.getId()));
                                    dv = null;
                                }

                                GetTopWindow();
                                DisposePanel(view.getfrmName());

                            }
                        }
                    }
                }
            }

            public void windowMaximizing(DockingWindow window) {
            }

            public void windowDocking(DockingWindow window) throws OperationAbortedException {
                // Any answer other than OK aborts the dock, including No, Cancel or closing the
                // dialog.
                if (JOptionPane.showConfirmDialog(frame, "Really dock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window dock was aborted!");
                }
            }

            public void windowUndocking(DockingWindow window) throws OperationAbortedException {
                // The same rule applies to undocking: only OK lets it go ahead.
                if (JOptionPane.showConfirmDialog(frame, "Really undock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window undock was aborted!");
                }
            }
        });

        // A middle click on a tab closes that window.
        rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);

        // The factory returns an empty menu, so a right click on a window offers no actions.
        rootWindow.setPopupMenuFactory(new WindowPopupMenuFactory() {
            public JPopupMenu createPopupMenu(DockingWindow window) {
                JPopupMenu menu = new JPopupMenu();
                return menu;
            }
        });
        // Only prints the market watch title bar components through the mediator. It has no effect
        // on the layout.
        List l = ViewMarketWatch.getCustomTitleBarComponents();
        for (Object object : l) {
            Mediator.getInstance().println("object = " + object);
        }
    }

    //----------------------------------------------- Updating Windows.
    private void updateViews(DockingWindow window, boolean added) {
        // Views are leaves, and only DynamicView instances are tracked. Any other container is
        // walked recursively, so adding or removing a whole split or floating window updates every
        // dynamic view inside it.
        if (window instanceof View) {
            if (window instanceof DynamicView) {
                if (added) {
                    dynamicViews.put(new Integer(((DynamicView) window).getId()), (DynamicView) window);
                } else {
                    dynamicViews.remove(new Integer(((DynamicView) window).getId()));
                }
            }
        } else {
            for (int i = 0; i < window.getChildWindowCount(); i++) {
                updateViews(window.getChildWindow(i), added);
            }
        }
    }

    //-------------------Static Windows.
    public void showStaticWindow(String name, boolean isFocus) {

        boolean isShow = true;

        // In unattended mode a window opens only if its name is a key in showInUnattended. That
        // lookup is exact and case-sensitive, while the checks below ignore case.
        if (LogCommon.isUnattended) {
            if (LogCommon.showInUnattended.containsKey(name)) {

                isShow = true;
            } else {
                isShow = false;
            }
        }

        // Every check below runs independently, with no else, so one name can open more than one
        // view if two constants are equal. The name must not be null.
        if (name.equalsIgnoreCase(LanguageConstant.MarketDepthByPrice) && isShow) {

            // addWindow places the view in the root window. restoreFocus then runs only when the
            // caller asks for focus.
            DockingUtil.addWindow(ViewMBP, rootWindow);

            if (isFocus) {
                ViewMBP.restoreFocus();
            }

        }

        if (name.equalsIgnoreCase(LanguageConstant.MarketDepthByOrder) && isShow) {

            DockingUtil.addWindow(ViewMBO, rootWindow);
            if (isFocus) {
                ViewMBO.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.MarketWatch) && isShow) {

            DockingUtil.addWindow(ViewMarketWatch, rootWindow);
            if (isFocus) {
                ViewMarketWatch.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.MessageWindow) && isShow) {

            DockingUtil.addWindow(ViewMessageWindow, rootWindow);
            if (isFocus) {
                ViewMessageWindow.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.OutstandingLog) && isShow) {

            DockingUtil.addWindow(ViewOutStanding, rootWindow);
            if (isFocus) {
                ViewOutStanding.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.TradeLog) && isShow) {

            DockingUtil.addWindow(ViewTradeLog, rootWindow);
            if (isFocus) {
                ViewTradeLog.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.ActivityLog) && isShow) {

            DockingUtil.addWindow(ViewActivityLog, rootWindow);
            if (isFocus) {
                ViewActivityLog.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.Historicaldata) && isShow) {

            DockingUtil.addWindow(ViewHistoricalData, rootWindow);
            if (isFocus) {
                ViewHistoricalData.restoreFocus();
            }

        }
        // This must stay equal to the literal used when the view is created in createRootWindow.
        if (name.equalsIgnoreCase("Commodity Watches") && isShow) {

            DockingUtil.addWindow(View_PMEX_MarketWatch, rootWindow);
            if (isFocus) {
                View_PMEX_MarketWatch.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_Matirx) && isShow) {
            DockingUtil.addWindow(View_PMEX_Matrix, rootWindow);
            if (isFocus) {
                View_PMEX_Matrix.restoreFocus();
            }

        }
        // Both the ladder title and the ladder dock title open the same View_PMEX_Ladder_Dock
        // instance.
        if (name.equalsIgnoreCase(Title.PMEX_Ladder) && isShow) {
            DockingUtil.addWindow(View_PMEX_Ladder_Dock, rootWindow);

            if (isFocus) {
                View_PMEX_Ladder_Dock.restoreFocus();
            }
        }
        if (name.equalsIgnoreCase(Title.PMEX_WorkingOrder) && isShow) {
            DockingUtil.addWindow(View_PMEX_WorkingOrder, rootWindow);
            if (isFocus) {
                View_PMEX_WorkingOrder.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_TradedOrder) && isShow) {
            DockingUtil.addWindow(View_PMEX_TradedOrder, rootWindow);
            if (isFocus) {
                View_PMEX_TradedOrder.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_OrderActivity) && isShow) {
            DockingUtil.addWindow(View_PMEX_OrderActivity, rootWindow);
            if (isFocus) {
                View_PMEX_OrderActivity.restoreFocus();
            }

        }
        // This is the second name that maps to the ladder view. See the Title.PMEX_Ladder branch
        // above.
        if (name.equalsIgnoreCase(Title.PMEX_Ladder_Dock) && isShow) {
            DockingUtil.addWindow(View_PMEX_Ladder_Dock, rootWindow);
            if (isFocus) {
                View_PMEX_Ladder_Dock.restoreFocus();
            }

        }
    }
}
