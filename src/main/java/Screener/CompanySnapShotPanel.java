/*
 * Shows a company snapshot as a titled, scrollable set of value columns built from a list of
 * beans. addData clears the panel, then addCompanyValuesPanel builds a container holding a header
 * and a scroll pane over one column per bean, and setSizes fits those parts to the panel's current
 * size. The same resize step runs again when an ancestor is resized, through the listener
 * registered in initComponents.
 */
package Screener;

import Beans.CompanySnapshotBean;

import common.gui.component.NxGScrollBarUI;
import common.gui.layout.NxGWrapLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import kse.util.HistoricalDataType;

public class CompanySnapShotPanel  extends JPanel {

    private final int Width = 220;
    private final int Height = 145;
    /**
     * Height in pixels reserved for the header; setSizes gives the scroll pane the panel height
     * minus this value.
     */
    private final int HeaderHeightColumn = 20;
    private final int HeaderWidthColumn = 218;
    /**
     * These start as detached placeholders so setSizes can run before the first addData;
     * addCompanyValuesPanel replaces them on every build, and setSizes acts on the most recent
     * ones.
     */
    HeaderPanel lblTitle = new HeaderPanel();
    JPanel pnlSingleData = new JPanel();
    JPanel pnlData = new JPanel();
    JScrollPane scrollPane = new JScrollPane(pnlData);
    
    public CompanySnapShotPanel() {
        initComponents();

    }
  
    public void addData(HistoricalDataType historicalDataType,List<CompanySnapshotBean> list) {
        setBackground(Color.WHITE);
        // Clears earlier content, including a loader added by setLoader, so repeated calls do not
        // stack panels; a null list leaves the panel empty.
        empty();
        
        if (list != null) {
            addCompanyValuesPanel(list);
            setSizes();
        }
        
    }
    
    private void addCompanyHeader(JPanel p){
        lblTitle = new HeaderPanel();
        ImageIcon icon = new ImageIcon(getClass().getResource("/Images/snapshot12_1.png"));
        lblTitle.setHeader("Company Snapshot",icon);
        p.add(lblTitle);
    }
    private void addCompanyValuesPanel(List<CompanySnapshotBean> list) {
        CompanySnapshotBean bean;
        NxGWrapLayout layoutSingleData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutSingleData.setHgap(0);
        layoutSingleData.setVgap(0);
        pnlSingleData = new JPanel(layoutSingleData);
        pnlSingleData.setBackground(Color.PINK);
        pnlSingleData.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("Button.shadow")));
        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutData.setHgap(5);
        layoutData.setVgap(0);
        pnlData = new JPanel(layoutData);
        scrollPane = new JScrollPane(pnlData);
        pnlData.setBorder(BorderFactory.createEmptyBorder());
        pnlSingleData.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Writes to the shared UIManager defaults, so it affects components created after this
        // call, not only this panel.
        UIManager.put("ScrollBar.background", 1);
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        NxGScrollBarUI scrollBarUI = new NxGScrollBarUI();
        scrollBarUI.setMyScrollBarUI(vbar);
        // Seven pixels wide; the zero height leaves the bar's length to the scroll pane.
        vbar.setPreferredSize(new Dimension(7, 0));
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBackground(Color.WHITE);
        scrollPane.setBorder(BorderFactory.createLineBorder(new Color(0,0,0,0)));
        // The header is added first so it precedes the scroll pane in the container's order.
        addCompanyHeader(pnlSingleData);
       for (int i =0; i<list.size();i++) {
           bean = list.get(i);
           CompanyPanelColumn pnlValue = new CompanyPanelColumn(bean.title, bean.value, bean.value, "", "");
           pnlData.add(pnlValue);
       }
        
        pnlData.setBackground(Color.WHITE);
        pnlSingleData.add(scrollPane);
        add(pnlSingleData);
        repaint();
    }

    public void setLoader() {
        Loader loader = new Loader();
        loader.setPreferredSize(new Dimension(533, 188));
        // The loader is added beside any existing content; addData or empty removes it later.
        add(loader);
    }

    public void empty() {
        removeAll();
        repaint();
    }

    private void initComponents() {
        setBackground(new Color(255, 255, 255));
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });

        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    }

    private void formAncestorResized(HierarchyEvent evt) {
        setSizes();

    }

    private void setSizes() {
        // Reads the current size, which is zero before the panel is laid out; for example at 220
        // by 145 the header becomes 220 by 20, the container 220 by 145 and the scroll pane 220 by
        // 125.
        Dimension size = getSize();
        lblTitle.setPreferredSize(new Dimension(size.width, HeaderHeightColumn));
        pnlSingleData.setPreferredSize(new Dimension(size.width , size.height));
        scrollPane.setPreferredSize(new Dimension(size.width, size.height-HeaderHeightColumn));
}
}
