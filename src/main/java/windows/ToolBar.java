/*
 * Builds the application's main Swing toolbar. Its buttons depend on AppConfig.loginMode and, in
 * the combined KSEPMEX mode, on LogCommon.toolBarProfile. The constructor appends a fixed top
 * group (preferences, password, PIN), then one trading profile (initKSE or initPMEX), then a
 * bottom group with layout reset, optional house links, user name, clocks and logout. Most buttons
 * come from CreateToolBarButton, whose listeners defer to the event thread and hand work to the
 * TradeCast and Mediator singletons. In KSEPMEX mode a toggle rebuilds the bar: components
 * recorded in unremoveButton stay, everything else is removed, and the other profile plus a fresh
 * bottom group are appended.
 */
package windows;

import CustomComponent.ToolBarArrowButton;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoginStatus;
import Utilities.UtilTC;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

/**
 * Components are appended in display order, so the order of add and addSeparator calls in each
 * builder is the left-to-right layout of the bar.
 */
public class ToolBar extends JToolBar {
    
    /**
     * Resource name handed to UtilTC.loadFont for both clock labels; each label loads the font
     * separately.
     */
    private static final String CLOCK_FONT_RESOURCE = "DS-DIGIB.TTF";
    /**
     * Set to the TradeCast singleton in the constructor. Listeners built here call through this
     * field, except the ladder branch, which fetches the instance directly.
     */
    public TradeCast tradeCast = null;
    private Mediator mediator = Mediator.getInstance();
    /**
     * Created in the constructor before any builder runs, because setCommonButtonBottom styles and
     * adds it and setUnattended later swaps its icon.
     */
    private JLabel userName;
    
    /**
     * Popup opened by the house button; setCommonButtonBottom adds the research menu item to it.
     */
    JPopupMenu HouseMenu = new JPopupMenu();
    /**
     * Argument for the next switchProfile call: true rebuilds as PMEX and false as KSE. The item
     * listener flips it after every toggle event.
     */
    private boolean isSwitch = true;
    public Icon ProfileSwitch = new ImageIcon(getClass().getResource("/Images/switch16.png"));
    /**
     * Components that removeAllButtons leaves in place: the switch toggle and its separator
     * (KSEPMEX only) and the top group with its separator. The lookup uses contains, which for
     * Swing components compares identity.
     */
    private ArrayList unremoveButton = new ArrayList();
    
    public JToggleButton btnProfileSwitch = new JToggleButton();
    /**
     * Supplies translated text through getValue. Tooltips are translated, while the titles passed
     * to forms are the LanguageConstant values themselves.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    
    /**
     * Creates the toolbar for the current login mode.
     */
    public ToolBar() {
        tradeCast = TradeCast.getInstance();
        // Fixed in place with rollover borders. The 8000-pixel preferred width far exceeds what
        // the buttons need, and the height of 25 matches the 25-pixel switch toggle.
        setFloatable(false);
        setRollover(true);
        setPreferredSize(new Dimension(8000, 25));
        
        // Takes LogCommon.UserID as it is at construction; reassigning that field later does not
        // change the label.
        userName = new JLabel(LogCommon.UserID);
        userName.setForeground(new Color(167, 47, 31));
        
        // KSEPMEX starts with the switch toggle, then the top group, then the saved profile. KSE
        // and PMEX modes get no toggle, so their bars are never rebuilt. If loginMode matches none
        // of the three, the bar stays empty.
        if (AppConfig.loginMode == LoginMode.KSEPMEX) {
            setSwitchButton();
            SetCommonButtonTop();            
            // toolBarProfile must be non-null here. "PMEX" in any letter case selects the
            // commodity profile, and any other value selects KSE.
            if (LogCommon.toolBarProfile.equalsIgnoreCase("PMEX")) {
                initPMEX();
                setCommonButtonBottom();
            } else {
                initKSE();
                setCommonButtonBottom();
            }
        } else if (AppConfig.loginMode == LoginMode.KSE) {
            SetCommonButtonTop();
            initKSE();
            setCommonButtonBottom();
        } else if (AppConfig.loginMode == LoginMode.PMEX) {
            SetCommonButtonTop();
            initPMEX();
            setCommonButtonBottom();
        }
    }

    /**
     * Appends the KSE trading group: order entry, market depth, browsing, logs and reports, then
     * buttons switched on by AppConfig flags, then the optional graph drop-down.
     */
    private void initKSE() {
        // Read once while building; a later change of screen size does not add or remove buttons.
        int ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        
        // The fourth argument picks the click path: true opens a form through ShowDynamicForm,
        // false shows a docked static view (MBP, MBO and the three logs here).
        add(CreateToolBarButton("/Images/Buy.png", FormName.Buy, LanguageConstant.Buy, true, languageCentre.getValue(LanguageConstant.Buy) + " (F4)"));
        add(CreateToolBarButton("/Images/Sell.png", FormName.Sell, LanguageConstant.Sell, true, languageCentre.getValue(LanguageConstant.Sell) + " (F5)"));
        addSeparator();
        add(CreateToolBarButton("/Images/bunchOrders.png", FormName.BunchOrder, LanguageConstant.BunchOrder, true, languageCentre.getValue(LanguageConstant.BunchOrder) + " (F6)"));
        
        // The separator is added only with the short sell button, so without it Bunch Order sits
        // directly before Change Order.
        if (AppConfig.isShortSell) {
            add(CreateToolBarButton("/Images/ShortSell.png", FormName.ShortSell, LanguageConstant.ShortSell, true, languageCentre.getValue(LanguageConstant.ShortSell) + " (F8)"));
            addSeparator();
        }
        
        add(CreateToolBarButton("/Images/Change.png", FormName.ChangeOrder, LanguageConstant.ChangeOrder, true, languageCentre.getValue(LanguageConstant.ChangeOrder) + " (F9)"));
        addSeparator();
        add(CreateToolBarButton("/Images/Cancel.png", FormName.Cancel, LanguageConstant.Cancel, true, languageCentre.getValue(LanguageConstant.Cancel) + " (F11)"));
        
        addSeparator();
        
        add(CreateToolBarButton("/Images/MBP.png", FormName.MBP, LanguageConstant.MarketDepthByPrice, false, languageCentre.getValue(LanguageConstant.MarketDepthByPrice) + " (Ctrl + F2)"));
        add(CreateToolBarButton("/Images/MBO.png", FormName.MBO, LanguageConstant.MarketDepthByOrder, false, languageCentre.getValue(LanguageConstant.MarketDepthByOrder) + " (Ctrl + F3)"));
        add(CreateToolBarButton("/Images/detailQuote.png", FormName.DetailedQuote, LanguageConstant.DetailedQuote, true, languageCentre.getValue(LanguageConstant.DetailedQuote)+ " (Ctrl + F4)"));
        
        addSeparator();
        // Strictly greater than 1024: a 1366-pixel-wide screen gets the scrip browse, top movers
        // and sector performance buttons plus a separator, while a 1024-pixel screen gets none of
        // them.
        if (ScreenWidth > 1024) {
            add(CreateToolBarButton("/Images/symDetail2.png", FormName.ScripBrowse, LanguageConstant.ScripBrowse, true, languageCentre.getValue(LanguageConstant.ScripBrowse)+ " (F3)"));
            add(CreateToolBarButton("/Images/topMovers.png", FormName.TopMovers, LanguageConstant.Top30Movers, true, languageCentre.getValue(LanguageConstant.Top30Movers) + " (Ctrl + T)"));
            add(CreateToolBarButton("/Images/sectorPer.png", FormName.SectorPerformance, LanguageConstant.SectorPerformance, true, languageCentre.getValue(LanguageConstant.SectorPerformance) + " (Ctrl + S)"));
            addSeparator();
        }

        
        add(CreateToolBarButton("/Images/ExposureWatch.png", FormName.ExposureWatch, LanguageConstant.ExposureWatch, true, languageCentre.getValue(LanguageConstant.ExposureWatch)+ " (F2)"));
        addSeparator();
        add(CreateToolBarButton("/Images/OutstandingLog.png", FormName.OutstandingLog, LanguageConstant.OutstandingLog, false, languageCentre.getValue(LanguageConstant.OutstandingLog)+ " (Ctrl + F5)"));
        add(CreateToolBarButton("/Images/TradeLog.png", FormName.TradeLog, LanguageConstant.TradeLog, false, languageCentre.getValue(LanguageConstant.TradeLog)+ " (Ctrl + F6)"));
        add(CreateToolBarButton("/Images/ActivityLog.png", FormName.ActivityLog, LanguageConstant.ActivityLog, false, languageCentre.getValue(LanguageConstant.ActivityLog)+ " (Ctrl + F7)"));
        
        add(CreateToolBarButton("/Images/dailyRept.png", FormName.DailyReport, LanguageConstant.DailyTradeReport, true, languageCentre.getValue(LanguageConstant.DailyTradeReport)+ " (Ctrl + F8)"));
        
               
        addSeparator();
        
        // Each optional button depends on its own AppConfig flag. The two withdrawal buttons share
        // one flag, with a separator between them.
        if (AppConfig.isAccountStatement) {
            add(CreateToolBarButton("/Images/accountStatement.png", FormName.AccountStatement, LanguageConstant.AccountStatement, true, languageCentre.getValue(LanguageConstant.AccountStatement) + " (Alt + A)"));
        }
        if (AppConfig.isOrderHistory) {
            add(CreateToolBarButton("/Images/orderHistory.png", FormName.OrderHistory, LanguageConstant.OrderHistory, true, languageCentre.getValue(LanguageConstant.OrderHistory) + " (Alt + O)"));
        }
        
        if (AppConfig.isCashWithdrawal) {
            add(CreateToolBarButton("/Images/withdrawlStatement.png", FormName.WithDrawStatement, LanguageConstant.CashWithdrawalStatement, true, languageCentre.getValue(LanguageConstant.CashWithdrawalStatement)+ " (Alt + W)"));
            addSeparator();
            add(CreateToolBarButton("/Images/WithdrawlRequest.png", FormName.WithdrawlRequest, LanguageConstant.CashWithdrawalRequest, true, languageCentre.getValue(LanguageConstant.CashWithdrawalRequest)+ " (Alt + R)"));
        }
        if (AppConfig.JSinternalBankFundTransfer) {
        add(CreateToolBarButton("/Images/MenuFundTransfer.png",FormName.JSinternalBankFundTransfer, LanguageConstant.JSinternalBankFundTransfer, true, languageCentre.getValue(LanguageConstant.JSinternalBankFundTransfer)));
        }
        addSeparator();

        // The graph drop-down appears only when GraphURL is non-empty, and GraphURL must be
        // non-null for the length call.
        if (AppConfig.GraphURL.length() > 0) {
            JButton btn = new ToolBarArrowButton(SwingConstants.SOUTH);
        btn.setToolTipText(languageCentre.getValue(LanguageConstant.GraphsAndCharts)+ " (Ctrl + G)");
        ((ToolBarArrowButton) btn).RegisterPopMenu(new String[]{LanguageConstant.ScripGraph, LanguageConstant.IndexGraph}, new String[]{"/Images/scripgraph.png", "/Images/indexgraph.png"});

        ((ToolBarArrowButton) btn).addListener(new ToolBarArrowButton.ArrowButtonActionListener() {
            @Override
            public void popupActionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {

            }

            @Override
            public void actionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {
                // The chosen item is matched by its text, ignoring case; any other text opens
                // nothing.
                if (e.Text.equalsIgnoreCase(LanguageConstant.ScripGraph)) {
                    tradeCast.ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, "", "");
                } else if (e.Text.equalsIgnoreCase(LanguageConstant.IndexGraph)) {
                    tradeCast.ShowGraphWindow(FormName.IndexGraph, LanguageConstant.IndexGraph, "", "");
                }
            }
        });
        add(btn);
        }
        addSeparator();
    }
    
    /**
     * Appends the PMEX group. Titles come from Title constants, used unchanged as form titles and
     * as tooltip text, except the commodity watch literal.
     */
    private void initPMEX() {
        add(CreateToolBarButton("/common/gui/images/marketWatch16.png", FormName.PMEX_MarketWatch, "Commodity Watches", false, "Commodity Watches (Shift + F12)"));
        add(CreateToolBarButton("/common/gui/images/matrix16.png", FormName.PMEX_Matrix, Title.PMEX_Matirx, false, Title.PMEX_Matirx + " (Shift + F11)"));

        add(CreateToolBarButton("/Images/message.png", FormName.MessageWindow, LanguageConstant.MessageWindow, false, languageCentre.getValue(LanguageConstant.MessageWindow) + " (Ctrl + F12)"));
        addSeparator();


        add(CreateToolBarButton("/common/gui/images/bid16.png", FormName.PMEX_Buy, Title.PMEX_Buy, true, Title.PMEX_Buy + " (Shift + F4)"));
        add(CreateToolBarButton("/common/gui/images/ask16.png", FormName.PMEX_Sell, Title.PMEX_Sell, true, Title.PMEX_Sell + " (Shift + F5)"));
        addSeparator();

         add(CreateToolBarButton("/pmex/gui/images/fastOrder16x16.png", FormName.PMEX_FastOrder, Title.PMEX_FastOrder, true, Title.PMEX_FastOrder + " (Shift + F6)"));

         addSeparator();

        
        add(CreateToolBarButton("/common/gui/images/marketDeptByPrice16.png", FormName.PMEX_MBP, Title.PMEX_MarketDepthByPrice, true, Title.PMEX_MarketDepthByPrice + " (Alt + F2)"));
        // The ladder button goes right after market depth by price; setLadderWindow picks its form
        // and click path from the login mode.
        setLadderWindow();

        addSeparator();
        
        add(CreateToolBarButton("/common/gui/images/topMovers16.png", FormName.PMEX_TopMovers, Title.PMEX_TopMovers, true, Title.PMEX_TopMovers + " (Alt + T)"));
        add(CreateToolBarButton("/common/gui/images/contractBrowse16.png", FormName.ContractBrowse, Title.PMEX_ContractBrowse, true, Title.PMEX_ContractBrowse + " (Shift + F3)"));

        addSeparator();

        add(CreateToolBarButton("/common/gui/images/netposition16x16.png", FormName.PMEX_BuyingPower, Title.PMEX_BuyingPower, true, Title.PMEX_BuyingPower + " (Shift + F2)"));
        add(CreateToolBarButton("/pmex/gui/images/riskWatch16x16.png", FormName.PMEX_RiskWatch, Title.PMEX_RiskWatch, true, Title.PMEX_RiskWatch + ""));

        addSeparator();

        add(CreateToolBarButton("/common/gui/images/workingOrders16.png", FormName.PMEX_WorkingOrder, Title.PMEX_WorkingOrder, false, Title.PMEX_WorkingOrder + " (Alt + F5)"));
        add(CreateToolBarButton("/common/gui/images/tradedOrders16.png", FormName.PMEX_TradeOrder, Title.PMEX_TradedOrder, false, Title.PMEX_TradedOrder + " (Alt + F6)"));
        add(CreateToolBarButton("/common/gui/images/orderActivity16.png", FormName.PMEX_OrderActivity, Title.PMEX_OrderActivity, false, Title.PMEX_OrderActivity + " (Alt + F7)"));
        
        addSeparator();
    }
    private void setLadderWindow() {
        // PMEX mode gets the docked static ladder. KSEPMEX gets the dynamic PMEX_Ladder with the
        // Alt + F3 hint. KSE mode adds nothing.
        if (AppConfig.loginMode == LoginMode.PMEX) {
            add(CreateToolBarButton("/common/gui/images/ladder16.png", FormName.PMEX_Ladder_Dock, Title.PMEX_Ladder_Dock, false, Title.PMEX_Ladder_Dock + " "));
        } else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
            add(CreateToolBarButton("/common/gui/images/ladder16.png", FormName.PMEX_Ladder, Title.PMEX_Ladder, true, Title.PMEX_Ladder + " (Alt + F3) "));
        }
    }
    
    /**
     * Builds the KSEPMEX profile toggle and records it and its separator in unremoveButton so
     * rebuilds keep them at the far left.
     */
    private void setSwitchButton() {
        try {
                        
            if (LogCommon.toolBarProfile.equalsIgnoreCase("PMEX")) {
                // The toggle is selected before its listener is attached, so this initial state
                // fires no item event and does not trigger a rebuild.
                btnProfileSwitch.setSelected(true);
                isSwitch = false;
                btnProfileSwitch.setToolTipText("Switch to Equity Toolbar");
            } else {
                btnProfileSwitch.setToolTipText("Switch to Commodity Toolbar");
            }
                         
            btnProfileSwitch.setFocusable(false);
            btnProfileSwitch.setHorizontalTextPosition(SwingConstants.LEFT);
            // Minimum, maximum and preferred sizes are all 25x25, so the toolbar layout cannot
            // stretch or shrink the toggle.
            btnProfileSwitch.setMaximumSize(new Dimension(25, 25));
            btnProfileSwitch.setMinimumSize(new Dimension(25, 25));
            btnProfileSwitch.setPreferredSize(new Dimension(25, 25));
            btnProfileSwitch.setVerticalTextPosition(SwingConstants.TOP);
            btnProfileSwitch.setIcon(ProfileSwitch);
            btnProfileSwitch.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    // Trace from a KSE start: isSwitch is true, so the first toggle rebuilds as
                    // PMEX and isSwitch becomes false; the next toggle passes false and rebuilds
                    // as KSE.
                    switchProfile(isSwitch);
                    isSwitch = !isSwitch;
                }
            });
            add(btnProfileSwitch);
            
            JSeparator sep = new JSeparator(SwingConstants.VERTICAL);
            sep.setMaximumSize(new Dimension(3, 20));
            add(sep);
            unremoveButton.add(btnProfileSwitch);
            unremoveButton.add(sep);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    
    /**
     * All three buttons use FormName.Prefernces and differ only in the title passed to
     * ShowDynamicForm. They are recorded in unremoveButton so profile switches keep them.
     */
    private void SetCommonButtonTop() {
        JButton btnPre = CreateToolBarButton("/Images/prefrences.png", FormName.Prefernces, LanguageConstant.Preferences, true, languageCentre.getValue(LanguageConstant.Preferences) + " (Ctrl + P)");
        JButton btnCngPass = CreateToolBarButton("/Images/password.png", FormName.Prefernces, LanguageConstant.ChangePassword, true, languageCentre.getValue(LanguageConstant.ChangePassword)+ " (Alt + P)");
        JButton btnCngPIN = CreateToolBarButton("/Images/pincode.png", FormName.Prefernces, LanguageConstant.ChangePIN, true, languageCentre.getValue(LanguageConstant.ChangePIN)+ " (Alt + C)");
        
                        
        JSeparator sep = new JSeparator(SwingConstants.VERTICAL);
        sep.setMaximumSize(new Dimension(3, 20));

        add(btnPre);
        add(btnCngPass);
        add(btnCngPIN);
        add(sep);
        
        unremoveButton.add(btnPre);
        unremoveButton.add(btnCngPass);
        unremoveButton.add(btnCngPIN);
        unremoveButton.add(sep);
    }
    
    /**
     * Runs at construction and again after every profile switch, creating new components each
     * time. It appends the shared right-hand part of the bar and registers the server clock with
     * the mediator.
     */
    private void setCommonButtonBottom() {
        JLabel lblDisplay = new JLabel("00:00:00");
         
        JButton btnReset = new JButton();
        btnReset.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
        btnReset.setText(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout));
        btnReset.setFocusable(false);
        btnReset.setToolTipText(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout)+ " (Ctrl + R)");
        // Restoring the layout is left entirely to TradeCast.setDefaultLayout.
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tradeCast.setDefaultLayout();
            }
        });

        add(btnReset);
        addSeparator();
                
        if (AppConfig.isCapitalAnalaytic) {
            JButton btnCapitalAnalytic = new JButton();
            btnCapitalAnalytic.setIcon(new ImageIcon(getClass().getResource("/Images/capitalanalytics.png")));
            btnCapitalAnalytic.setFocusable(false);
            btnCapitalAnalytic.setText(Title.CapitalAnalytics);
            btnCapitalAnalytic.setToolTipText(Title.CapitalAnalytics);
            btnCapitalAnalytic.setVerticalTextPosition(SwingConstants.CENTER);
            btnCapitalAnalytic.setFocusable(false);
            btnCapitalAnalytic.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Once the disclaimer has been accepted, analytics opens directly with an
                    // empty argument. Otherwise scrip-wise mode is cleared and the
                    // CapitalAnalytics form is shown.
                    if (LogCommon.isDisclaimerAccepted) {
                        tradeCast.connectAndOpenAnalytics("");
                    } else {
                        LogCommon.isScripWiseAnalytics = false;
                        tradeCast.ShowDynamicForm(FormName.CapitalAnalytics, Title.CapitalAnalytics);
                    }
                }
            });
            add(btnCapitalAnalytic);
            addSeparator();
        }
        
        if (AppConfig.isInvestorLounge) {
            JButton btnInvestorLounge = new JButton();
            btnInvestorLounge.setIcon(new ImageIcon(getClass().getResource("/Images/investorLounge.png")));
            btnInvestorLounge.setFocusable(false);
            btnInvestorLounge.setText(Title.InvestorLounge);
            btnInvestorLounge.setToolTipText(Title.InvestorLounge);
            btnInvestorLounge.setVerticalTextPosition(SwingConstants.CENTER);
            btnInvestorLounge.setFocusable(false);
            btnInvestorLounge.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tradeCast.ShowDynamicForm(FormName.InvestorLounge, Title.InvestorLounge);
                }
            });
            add(btnInvestorLounge);
            addSeparator();
        }
        
        if (AppConfig.isMaiers) {

            JButton btnMaiers = new JButton();
            
            try {
                // The house icon is cached in the static AppConfig.houseIcon. It is downloaded at
                // most once from TradeCastURL plus "/HouseImages/small.png" and reused by the
                // research button and by later rebuilds.
                if (AppConfig.houseIcon == null) {
                     AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
                }
                                 
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            // If the download failed or gave null, the button keeps text only and has no icon.
            if (AppConfig.houseIcon != null) {
                btnMaiers.setIcon(new ImageIcon(AppConfig.houseIcon));
            } 

            btnMaiers.setFocusable(false);
            btnMaiers.setText(Title.Maiers);
            btnMaiers.setToolTipText(Title.Maiers);
            btnMaiers.setVerticalTextPosition(SwingConstants.CENTER);
            btnMaiers.setFocusable(false);
            btnMaiers.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {                
                    // The browser URL is AnalyticsOpenURL_Maiers with the user ID appended
                    // directly.
                    mediator.openURLinOSBrowser(AppConfig.AnalyticsOpenURL_Maiers + LogCommon.UserID);
                }
            });
            add(btnMaiers);
            addSeparator();
        }
        
        // The research button and its menu item appear only when the menu text is not blank after
        // trimming; ResreachMenuText must be non-null.
        if (AppConfig.ResreachMenuText.trim().length() > 0) {
            JMenuItem resreachMenu = new JMenuItem(AppConfig.ResreachMenuText);
            // The tooltip shows the link that the menu item opens.
            resreachMenu.setToolTipText(AppConfig.ResreachMenuLink);
            resreachMenu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mediator.openURLinOSBrowser(AppConfig.ResreachMenuLink);
                }
            });
            HouseMenu.add(resreachMenu);
            JButton btnResreach = new JButton();
            btnResreach.setIcon(null);
            try {
                                
                // Reuses the cache filled by the block above when that block ran. Otherwise the
                // download is tried here.
                if (AppConfig.houseIcon == null) {
                     AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
                }
                
            } catch (Exception ex) {
                 ex.printStackTrace();
            }
            
            if (AppConfig.houseIcon != null) {
                btnResreach.setIcon(new ImageIcon(AppConfig.houseIcon));
            }
            
            btnResreach.setFocusable(false);
            btnResreach.setVerticalTextPosition(SwingConstants.CENTER);
            btnResreach.setToolTipText(AppConfig.houseName);
            
            btnResreach.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    // The popup opens 2 pixels right of and 7 pixels below the press point, in the
                    // button's coordinates, on press rather than on click.
                    HouseMenu.show(btnResreach, evt.getX() + 2, evt.getY() + 7);
                }
            });
            add(btnResreach);
        }
        add(CreateToolBarButton("/Images/keys.png", FormName.ShortcutKeys, LanguageConstant.ShortcutKeys, true, languageCentre.getValue(LanguageConstant.ShortcutKeys)+ " (F1)"));
       
        JButton btnAbout = new JButton();
        btnAbout.setIcon(new ImageIcon(getClass().getResource("/Images/About.png")));
        btnAbout.setFocusable(false);
        btnAbout.setToolTipText(languageCentre.getValue(LanguageConstant.AboutTradeCast)+ " (Ctrl + A)");
        btnAbout.setVerticalTextPosition(SwingConstants.CENTER);
        btnAbout.setFocusable(false);
        btnAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mediator.OpenAboutWindow();
            }
        });
        add(btnAbout);
        
        lblDisplay.setFocusable(false);
        // The user label is styled here rather than in the constructor, so each rebuild applies
        // bold to the current font again.
        userName.setFont(userName.getFont().deriveFont(Font.BOLD));
        userName.setIcon(new ImageIcon(getClass().getResource("/Images/user2.png")));
        
        JButton logout = new JButton();
        logout.setIcon(new ImageIcon(getClass().getResource("/Images/logout.png")));
        logout.setToolTipText(languageCentre.getValue(LanguageConstant.Logout) + " (Alt + F4)");
        logout.setFocusable(false);
        logout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tradeCast.Close();
            }
        });

        // The local clock label is given identical minimum, maximum and preferred sizes of 55x18
        // so its width stays fixed as its text changes.
        lblDisplay.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDisplay.setMinimumSize(new Dimension(55, 18));
        lblDisplay.setMaximumSize(new Dimension(55, 18));
        lblDisplay.setPreferredSize(new Dimension(55, 18));
        lblDisplay.setBackground(Color.BLACK);
        lblDisplay.setForeground(new Color(194,225,243));
        lblDisplay.setOpaque(true);
        lblDisplay.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(210,113,85)));

        // If the font cannot be loaded, the stack trace is printed and the label keeps its default
        // font.
        try {
            Font clockFont = loadFont(CLOCK_FONT_RESOURCE, 14.0f);    
            lblDisplay.setFont(clockFont);   
         } catch (Exception ex) {
            ex.printStackTrace();
        }
                      
        JLabel lblServerTime = new JLabel("00:00:00");
        lblServerTime.setToolTipText("Server Time");
        lblServerTime.setFocusable(false);
        lblServerTime.setHorizontalAlignment(SwingConstants.RIGHT);
        // Fixed at 57x18, two pixels wider than the local clock label.
        lblServerTime.setMinimumSize(new Dimension(57, 18));
        lblServerTime.setMaximumSize(new Dimension(57, 18));
        lblServerTime.setPreferredSize(new Dimension(57, 18));
        lblServerTime.setBackground(Color.BLACK);
        lblServerTime.setForeground(new Color(194,225,243));
        lblServerTime.setOpaque(true);
        lblServerTime.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(210,113,85)));

        try {
            Font clockFont = loadFont(CLOCK_FONT_RESOURCE, 14.0f);            
            lblServerTime.setFont(clockFont);                    
         } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Only the placeholder text is set here; the label is handed to the mediator.
        mediator.setServerTimeLabel(lblServerTime);        
        userName.setHorizontalAlignment(SwingConstants.RIGHT);

        // The glue takes up spare width, so the user name, both clocks and logout sit at the right
        // end of the bar.
        add(Box.createHorizontalGlue());
        add(new JLabel("  "));
        addSeparator();

        add(userName);
        addSeparator();

        add(lblServerTime);
        addSeparator();
        
        add(lblDisplay);
        addSeparator();
        add(logout);
        
        // The local clock label goes to a new LoginStatus, and no reference to that object is kept
        // here.
        new LoginStatus(lblDisplay);
    }
    
    /**
     * Passes through to UtilTC.loadFont and rethrows each checked exception unchanged.
     * FileNotFoundException is a subclass of IOException, so callers only need to catch the two
     * declared types.
     */
    private Font loadFont(String name, float fontSize) throws FontFormatException, IOException {
        try {
            return UtilTC.loadFont(name, fontSize);    
        } catch (FontFormatException e) {
            throw e;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }
    
    /**
     * Rebuilds everything after the kept top components: true gives the PMEX group, false the KSE
     * group. The bottom group follows either way, and toolBarProfile and the toggle tooltip are
     * updated to match.
     */
    private void switchProfile(boolean b) {
        
        try {
            this.repaint();
            // Kept components are already at the start, so the newly added buttons are appended
            // after them.
            removeAllButtons();  
        
            if (b) {
                LogCommon.toolBarProfile = "PMEX";
                initPMEX();
                setCommonButtonBottom();
                btnProfileSwitch.setToolTipText("Switch to Equity Toolbar");
                
            } else {
                LogCommon.toolBarProfile = "KSE";
                initKSE();
                setCommonButtonBottom();
                btnProfileSwitch.setToolTipText("Switch to Commodity Toolbar");
                
            }
            // The toolbar is already showing, so it is laid out again for the new buttons.
            this.revalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds one icon button whose action command is the form title and whose component name is
     * "ToolBar -> " plus that title. isDynamic picks between opening a form and showing a docked
     * static view.
     */
    private JButton CreateToolBarButton(String IconPath, final FormName frmName, final String finalFormTitle, boolean isDynamic, String tooltiptext) {
        
        final JButton btn = new JButton();
        btn.setIcon(new ImageIcon(getClass().getResource(IconPath)));
        btn.setFocusable(false);
        btn.setVerticalTextPosition(SwingConstants.CENTER);
        btn.setToolTipText(tooltiptext);
        btn.setActionCommand(finalFormTitle);
        btn.setName("ToolBar -> " + finalFormTitle);

        final String id = finalFormTitle;
        
        if (isDynamic) {
            final FormName finalfrmName = frmName;
            btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Deferring with invokeLater means the window opens on a later event-dispatch
                    // turn, after this click handler has returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Ladder, PMEX market depth and fast order have their own TradeCast
                            // calls. Ladder and market depth take LogsPMEX.SelectedSymbol at click
                            // time; every other form goes to ShowDynamicForm with its form name
                            // and title.
                            if (frmName == FormName.PMEX_Ladder) {
                            	TradeCast.getInstance().ShowLadderWindow(FormName.PMEX_Ladder, Title.PMEX_Ladder, LogsPMEX.SelectedSymbol);
                            } else if (frmName == FormName.PMEX_MBP) {
                                tradeCast.ShowPMEX_MBPWindow(frmName, Title.PMEX_MarketDepthByPrice, LogsPMEX.SelectedSymbol);
                            } else if (frmName == FormName.PMEX_FastOrder) {
                                tradeCast.showPMEX_FastOrderFrame();
                            } else {
                                tradeCast.ShowDynamicForm(frmName, finalFormTitle);
                            }

                            // The detailed quote is matched by title, not form name. After the
                            // form opens, it gets the current KSE market and symbol and an empty
                            // title.
                            if (id.equalsIgnoreCase(LanguageConstant.DetailedQuote)) {
                                mediator.detailedQuote.AddSymbol(LogsKSE.SelectedMarket,LogsKSE.SelectedSymbol);
                                mediator.detailedQuote.setTitle("");
                                
                            }
                        }
                    });
                }
            });
        } else {
            btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            
                            // Maps the form name to the view title that showStaticWindow expects.
                            // The graph form opens its window directly instead, and any unlisted
                            // name leaves the empty starting value.
                            String finalViewName = "";
                            
                            if (frmName == FormName.MarketWatch) {
                                finalViewName = LanguageConstant.MarketWatch;                                
                            } else if (frmName == FormName.MBO) {
                                finalViewName = LanguageConstant.MarketDepthByOrder;
                            } else if (frmName == FormName.MBP) {
                                finalViewName = LanguageConstant.MarketDepthByPrice;
                            } else if (frmName == FormName.MessageWindow) {
                                finalViewName = LanguageConstant.MessageWindow;
                            } else if (frmName == FormName.TradeLog) {
                                finalViewName = LanguageConstant.TradeLog;
                            } else if (frmName == FormName.OutstandingLog) {
                                finalViewName = LanguageConstant.OutstandingLog;
                            } else if (frmName == FormName.ActivityLog) {
                                finalViewName = LanguageConstant.ActivityLog;
                            } else if (frmName == FormName.GraphsAndCharts) {
                                tradeCast.ShowGraphWindow(frmName, LanguageConstant.GraphsAndCharts, "", "");
                            } else if (frmName == FormName.PMEX_MarketWatch) {
                                finalViewName = "Commodity Watches";
                            } else if (frmName == FormName.PMEX_Matrix) {
                                finalViewName = Title.PMEX_Matirx;
                            } else if (frmName == FormName.PMEX_Ladder_Dock) {
                                finalViewName = Title.PMEX_Ladder_Dock;
                            } else if (frmName == FormName.PMEX_TradeOrder) {
                                finalViewName = Title.PMEX_TradedOrder;
                            } else if (frmName == FormName.PMEX_WorkingOrder) {
                                finalViewName = Title.PMEX_WorkingOrder;
                            } else if (frmName == FormName.PMEX_OrderActivity) {
                                finalViewName = Title.PMEX_OrderActivity;
                            }
                          
                            // Runs for every static button, including those whose title was not
                            // set above.
                            tradeCast.showStaticWindow(finalViewName, true);
                            
                            // Depth views take symbol then market, the reverse of the
                            // detailedQuote.AddSymbol call above.
                            if (frmName == FormName.MBO) {
                                mediator.mbo.AddSymbol(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);
                            }
                            if (frmName == FormName.MBP) {
                                mediator.mbp.AddSymbol(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);
                            }
                            // The docked ladder is shown a second time and then given the
                            // currently selected PMEX contract.
                            if(frmName == FormName.PMEX_Ladder_Dock){
                                tradeCast.showStaticWindow(Title.PMEX_Ladder_Dock, true);
                                tradeCast.Panel_PMEX_Leader.addContract(LogsPMEX.SelectedSymbol);
                            }
                        }
                    });
                }
            });
        }
           
        return btn;
    }
    
    /**
     * Set Picture According to Logins
     *
     */
    public void setUnattended() {
        // When LogCommon.isUnattended is true the label gets user2.png; otherwise it gets
        // userUnattened.png.
        if (LogCommon.isUnattended) {
            userName.setIcon(new ImageIcon(getClass().getResource("/Images/user2.png")));
        } else {
            userName.setIcon(new ImageIcon(getClass().getResource("/Images/userUnattened.png")));
        }
    }
    
    /**
     * Remove all components except the ones kept across profile switches
     *
     */
    private void removeAllButtons() {
        try {
            // getComponents returns an array that does not change as components are removed, so
            // removing inside the loop does not shift the indices being visited.
            Component[]com = getComponents();     
            for (int i = 0; i < com.length; i++) {
                Component component = com[i];                
                if (!unremoveButton.contains(component)) {                    
                    remove(component);
                }
            }    
            
        } catch (Exception ex) {            
            // A failure stops the loop, and components already removed stay removed.
            ex.printStackTrace();
        }
         
    }
   
}
