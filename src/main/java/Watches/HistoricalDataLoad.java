/*
 * A thread that asks the panel container to load historical data for one market and scrip, then
 * shows the scrip's symbol title in the given label. addHistoricalData only starts its own loader
 * thread and returns, so the label is set without waiting for the data to appear.
 */
package Watches;

import TallaTro.Mediator;

import common.gui.util.MessageType;
import common.gui.util.Util;

import javax.swing.JLabel;

public class HistoricalDataLoad extends Thread {
    private final String market;
    private final String scrip;
    private final HistoricalValuePanelContainer pnlHistoricalDataContainer;
    private final JLabel lblSymbolName;
    //~--- constructors -------------------------------------------------------

    public HistoricalDataLoad(final HistoricalValuePanelContainer pnlHistoricalDataContainer, final String market, final String scrip, final JLabel lblSymbolName)  {
        this.pnlHistoricalDataContainer=pnlHistoricalDataContainer;
        this.market = market;
        this.scrip = scrip;
        this.lblSymbolName = lblSymbolName;
        // The thread name carries the market and scrip, which makes each load identifiable in
        // thread dumps.
        setName("HistoricalDataLoad (" + market + " , " + scrip + ")");
    }

    //~--- methods ------------------------------------------------------------

    @Override
    public void run() {
        pnlHistoricalDataContainer.addHistoricalData(market, scrip) ;
        Util.setMessage(lblSymbolName, MessageType.Normal, Mediator.getInstance().getSymbolTitle(scrip));
    }
}
