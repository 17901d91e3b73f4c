/*
 * Builds the exposure screen: a search bar above a tabbed pane whose tabs, titles and order come
 * from a semicolon-separated setting in LogsKSE or, when that is empty, a fixed default set. The
 * static Tab table maps each one-letter key to its title, IndexMap keeps the key order, and
 * Identifier holds the key of the selected tab. Selecting a tab maps its title back to a key,
 * adjusts the search bar and calls doRefresh. doRefresh loads the matching panel's data only when
 * the account differs from the one recorded for that tab in AlreadyMap. The update methods pass
 * incoming messages on to whichever panels exist.
 */
package Exposure;

import TallaTro.Mediator;

import common.gui.util.LogCommon;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kse.util.LogsKSE;

public class CustomExposure extends JPanel
{

    Mediator mediator = Mediator.getInstance();

    public SearchBy PnlSearchBy = null;
    public ClientInformation PnlClientInfo = null;
    public PanelCollaterals PnlCollateras = null;
    public PanelOpenPosition PnlOpenPosition = null;
    public PanelCumulativeSummery PnlCumulativeSummery = null;
    public PanelPortfolioSummary PnlPortfolioSummary = null;
    public PanelExposure PnlExpsoure = null;

    /**
     * Key of the selected tab. It starts as "b" to match the tab that setDefaultTabAsExposure
     * selects, because the change listener is not yet attached when that selection happens.
     */
    String Identifier = "b";

    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Static, so every instance shares it and each constructor adds to it. It maps tab key to tab
     * title, and tbdPaneStateChanged searches it in reverse to find a key from a title.
     */
    public static Hashtable<String, String> Tab = new Hashtable<String, String>();
    //Map For Key and Value Like a,b,c    

    public Hashtable<String, String> AlreadyMap = new Hashtable<String, String>();
    /**
     * Tab keys in the order their tabs are added. Keys with no matching branch in initComponents
     * get no tab.
     */
    public ArrayList<String> IndexMap = new ArrayList<String>();

    // Title text to be added to print footer.
    private String printTitleText = "Exposure";

    public String SelectedAccount = "";

    public CustomExposure()
    {
        mediator.setExposure(this);

        if (LogsKSE.Exposure_Tab_Detail != null && LogsKSE.Exposure_Tab_Detail.length() > 0)
        {
            // Every '|' is removed, then the setting is split into entries on ';', and each entry
            // is read as "title,key". For example "Client Info,a;Portfolio,b;" gives a→Client Info
            // and b→Portfolio, with IndexMap [a, b]. The empty entry after the last ';' is
            // skipped. A non-empty entry must contain a comma, since index 1 is read.
            LogsKSE.Exposure_Tab_Detail = LogsKSE.Exposure_Tab_Detail.replaceAll("\\|", "");
            String TabList[] = LogsKSE.Exposure_Tab_Detail.split("\\;", -1);

            for (int i = 0; i < TabList.length; i++)
            {
                if (TabList[i].length() > 0)
                {
                    Tab.put(TabList[i].split("\\,", -1)[1], TabList[i].split("\\,", -1)[0]);
                    IndexMap.add(TabList[i].split("\\,", -1)[1]);
                }

            }

        }
        else
        {
            // When no configuration is given, the default tabs are used in this order.
            Tab.put("a", "Client Info");
            Tab.put("b", "Portfolio");
            Tab.put("c", "Collaterals");
            Tab.put("d", "Open Position");
            Tab.put("g", "Cumulative Summery");
            Tab.put("h", "Portfolio Summary");
            IndexMap.add("a");
            IndexMap.add("b");
            IndexMap.add("c");
            IndexMap.add("d");
            IndexMap.add("g");
            IndexMap.add("h");
        }

        // Empty strings mean no account has been loaded yet, so the first doRefresh with a
        // non-empty account loads whichever tab is selected.
        AlreadyMap.put("a", "");
        AlreadyMap.put("b", "");
        AlreadyMap.put("c", "");
        AlreadyMap.put("d", "");
        AlreadyMap.put("g", "");
        AlreadyMap.put("h", "");

        // SearchBy must exist before initComponents adds it to the layout and before
        // setDefaultTabAsExposure sets its print text.
        PnlSearchBy = new SearchBy(this);
        initComponents();
        setDefaultTabAsExposure();

        // The listener is attached only after the default selection, so that selection does not
        // run tbdPaneStateChanged or doRefresh.
        tabbedPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                tbdPaneStateChanged(evt);
            }
        });

        // Runs last, once the tabs, the default selection and the change listener are all in
        // place.
        PnlSearchBy.SetPreferedAccount();
    }

    private void setDefaultTabAsExposure()
    {
        try
        {
            for (int i = 0; i < tabbedPane.getTabCount(); i++)
            {
                String Title = tabbedPane.getTitleAt(i);

                if (Tab.get("b") != null)
                {
                    // Tabs are found by title, ignoring case. If no tab has the title stored under
                    // "b", the selection stays on the first tab added.
                    if (Tab.get("b").equalsIgnoreCase(Title))
                    {
                        tabbedPane.setSelectedIndex(i);

                        //set status label text for printing
                        PnlSearchBy.setPrintText(printTitleText);
                        break;
                    }

                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    private void tbdPaneStateChanged(ChangeEvent evt)
    {
        //This section is for Make Panel Edit able or not
        String Title = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());

        PnlSearchBy.setPrintText(Title);

        // Reverse lookup from title to key. If two keys share a title, the one the Hashtable
        // enumerates first wins. If none matches, Identifier keeps its previous key.
        Enumeration e = Tab.keys();

        while (e.hasMoreElements())
        {
            String Key = (String) e.nextElement();

            if (Tab.get(Key).equalsIgnoreCase(Title))
            {
                Identifier = Key;

                if (Identifier.equalsIgnoreCase("g"))
                {
                    PnlSearchBy.EnableDisable(true);
                }
                else
                {
                    PnlSearchBy.EnableDisable(true);
                }

                // Report controls are hidden for the "a" tab only.
                if (Identifier.equalsIgnoreCase("a"))
                {
                    PnlSearchBy.ShowHideReportControl(false);
                }
                else
                {
                    PnlSearchBy.ShowHideReportControl(true);
                }

                break;
            }
        }

        // Runs on every tab change, but doRefresh skips panels already loaded for the selected
        // account.
        doRefresh();

    }

    private void initComponents()
    {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.add(PnlSearchBy);
        this.add(Box.createRigidArea(new Dimension(5, 5)));
        this.add(tabbedPane);

        // Tabs are added in IndexMap order. Only panels for listed keys are created, so the others
        // stay null.
        for (int i = 0; i < IndexMap.size(); i++)
        {
            String Key = IndexMap.get(i);

            if (Key.equalsIgnoreCase("a"))
            {
                PnlClientInfo = new ClientInformation();
                tabbedPane.addTab(Tab.get(Key), PnlClientInfo);
            }

            if (Key.equalsIgnoreCase("b"))
            {
                PnlExpsoure = new PanelExposure();
                tabbedPane.addTab(Tab.get(Key), PnlExpsoure);
            }
            else if (Key.equalsIgnoreCase("d"))
            {
                PnlOpenPosition = new PanelOpenPosition();
                tabbedPane.addTab(Tab.get(Key), PnlOpenPosition);
            }
            else if (Key.equalsIgnoreCase("c"))
            {
                PnlCollateras = new PanelCollaterals();
                tabbedPane.addTab(Tab.get(Key), PnlCollateras);
            }
            else if (Key.equalsIgnoreCase("g"))
            {
                PnlCumulativeSummery = new PanelCumulativeSummery();
                tabbedPane.addTab(Tab.get(Key), PnlCumulativeSummery);
            }
            else if (Key.equalsIgnoreCase("h"))
            {
                PnlPortfolioSummary = new PanelPortfolioSummary();
                tabbedPane.addTab(Tab.get(Key), PnlPortfolioSummary);
            }

        }

    }

    public void doRefresh()
    {
        // Nothing is loaded until a user ID is set.
        if (LogCommon.UserID == null)
        {
            return;
        }

        String tempStr = SelectedAccount;

        if (tempStr == null)
        {
            return;
        }

        // An empty account clears the selected tab's table instead of loading data.
        if (tempStr.equalsIgnoreCase(""))
        {
            setEmptyAccountData();
            return;
        }

        // Each tab loads only when the account stored for its key differs from SelectedAccount,
        // ignoring case. For example, after "X1" is loaded on this tab, switching away and back
        // while "X1" is still selected sends no new request.
        if (Identifier.equalsIgnoreCase("a"))
        {
            if (!AlreadyMap.get("a").equalsIgnoreCase(SelectedAccount))
            {
                AlreadyMap.put("a", SelectedAccount);
                PnlClientInfo.GetData();
            }

        }
        else if (Identifier.equalsIgnoreCase("b"))
        {
            if (!AlreadyMap.get("b").equalsIgnoreCase(SelectedAccount))
            {
                AlreadyMap.put("b", SelectedAccount);
                PnlExpsoure.GetData();
            }

        }
        else if (Identifier.equalsIgnoreCase("c"))
        {
            if (!AlreadyMap.get("c").equalsIgnoreCase(SelectedAccount))
            {
                AlreadyMap.put("c", SelectedAccount);
                PnlCollateras.GetData();
            }

        }
        else if (Identifier.equalsIgnoreCase("d"))
        {
            if (!AlreadyMap.get("d").equalsIgnoreCase(SelectedAccount))
            {
                AlreadyMap.put("d", SelectedAccount);
                PnlOpenPosition.GetData();
            }

        }
        else if (Identifier.equalsIgnoreCase("g"))
        {
            // The "g" and "h" tabs store "-" rather than the account, so they load once and later
            // account changes do not reload them.
            if (!AlreadyMap.get("g").equalsIgnoreCase("-"))
            {
                AlreadyMap.put("g", "-");
                PnlCumulativeSummery.GetData();
            }

        } else if (Identifier.equalsIgnoreCase("h"))
        {
            if (!AlreadyMap.get("h").equalsIgnoreCase("-"))
            {
                AlreadyMap.put("h", "-");
                PnlPortfolioSummary.GetData();
            }

        }

    }

    //when empty account is selected, required tables should be cleared 
    private void setEmptyAccountData()
    {
        // There is no branch for the "a" tab, so its data stays when the account is emptied.
        if (Identifier.equalsIgnoreCase("b"))
        {
            PnlExpsoure.emptyExposure();

        }
        else if (Identifier.equalsIgnoreCase("c"))
        {
            PnlCollateras.ClearAll();

        }
        else if (Identifier.equalsIgnoreCase("d"))
        {
            PnlOpenPosition.ClearAll();

        }
        else if (Identifier.equalsIgnoreCase("g"))
        {
            PnlCumulativeSummery.ClearAll();
        } else 
        if (Identifier.equalsIgnoreCase("h"))
        {
            PnlPortfolioSummary.ClearAll();

        }

    }

    public void updateclientinfo(String msg)
    {

        // These null checks drop messages for tabs the configuration did not create.
        if (PnlClientInfo != null)
        {
            PnlClientInfo.UpdateClientInfo(msg);
        }

    }

    public void updatedynamicexposure(String msg)
    {
        if (PnlExpsoure != null)
        {
            PnlExpsoure.ExpouserForm(msg);
        }

    }

    public void updatecollateral(String msg)
    {

        if (PnlCollateras != null)
        {
            PnlCollateras.collateral.fillCollateral(msg);
        }

    }

    public void updateopenposition(String msg)
    {
        if (PnlOpenPosition != null)
        {
            PnlOpenPosition.openPosition.fillOpenPosition(msg);
        }

    }

    public void updatecumulativesummary(String msg)
    {
        if (PnlCumulativeSummery != null)
        {
            PnlCumulativeSummery.cumulativeSummary.fillCumulativeSummary(msg);
        }

    }

    public void updatclieninfostatus(String msg)
    {
        // The status methods have no null check, so the matching tab must have been created before
        // they are called.
        PnlClientInfo.updatestatus(msg);
    }

    public void updatexposurestatus(String msg)
    {
        PnlExpsoure.updatestatus(msg);
    }

    public void updatecollateralstatus(String msg)
    {
        PnlCollateras.updatestatus(msg);
    }

    public void updateopenpositionstatus(String msg)
    {
        PnlOpenPosition.updatestatus(msg);
    }

    public void updatecumulativesummarystatus(String msg)
    {
        PnlCumulativeSummery.updatestatus(msg);
    }
    
    public void updateStatusPortfolioSummary(String msg)
    {
        PnlPortfolioSummary.setData(msg);
    }

    public static void main(String[] args)
    {
        // The panel is built on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new CustomExposure().setVisible(true);
            }
        });
    }

    public void getFocus()
    {
        PnlSearchBy.getFocus();
    }

}
