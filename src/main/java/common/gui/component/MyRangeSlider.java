/*
 * Lets the user choose a low and high value between 0 and 100 for one filter, using two sliders
 * stacked vertically, with the chosen range shown as text on the right. One shared listener keeps
 * the low value at or below the high value and refreshes the label after every change.
 */
package common.gui.component;

import common.bean.FilteringCriteriaBean;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One screener filter: the filter's title and a low/high pair of sliders choosing a range (0 to
 * 100) for it. The low end is kept at or below the high end. The bean it was built for is returned
 * by getFilteringCriteriaBean.
 */
public class MyRangeSlider extends JPanel {

    /**
     * Kept as given; the slider values are not written into it.
     */
    private final FilteringCriteriaBean filteringCriteriaBean;
    private final JSlider sliderLow = new JSlider(0, 100, 0);
    private final JSlider sliderHigh = new JSlider(0, 100, 100);
    private final JLabel lblRange = new JLabel();

    public MyRangeSlider(FilteringCriteriaBean bean) {
        super(new BorderLayout(5, 2));
        this.filteringCriteriaBean = bean;
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        JLabel lblTitle = new JLabel(bean.getFieldTitle());
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
        lblTitle.setToolTipText(bean.getFieldDescription());

        JPanel pnlSliders = new JPanel(new GridLayout(2, 1));
        pnlSliders.setOpaque(false);
        pnlSliders.add(sliderLow);
        pnlSliders.add(sliderHigh);

        ChangeListener keepOrder = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // The slider just moved wins: dragging low to 70 while high is 60 pushes high to
                // 70, and dragging high below low pulls low down. That setValue fires the listener
                // again for the other slider, which then finds the order kept and only refreshes
                // the label.
                if (e.getSource() == sliderLow && sliderLow.getValue() > sliderHigh.getValue()) {
                    sliderHigh.setValue(sliderLow.getValue());
                } else if (e.getSource() == sliderHigh && sliderHigh.getValue() < sliderLow.getValue()) {
                    sliderLow.setValue(sliderHigh.getValue());
                }
                showRange();
            }
        };
        sliderLow.addChangeListener(keepOrder);
        sliderHigh.addChangeListener(keepOrder);
        // Fills the label before any change, so it starts as "0 - 100".
        showRange();

        add(lblTitle, BorderLayout.NORTH);
        add(pnlSliders, BorderLayout.CENTER);
        add(lblRange, BorderLayout.EAST);
    }

    private void showRange() {
        lblRange.setText(sliderLow.getValue() + " - " + sliderHigh.getValue());
    }

    public FilteringCriteriaBean getFilteringCriteriaBean() {
        return filteringCriteriaBean;
    }
}
