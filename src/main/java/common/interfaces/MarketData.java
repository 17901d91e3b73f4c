package common.interfaces;

import Beans.MarketWatchBean;

/**
 * A historical watch that receives the market data of one scrip (requested through
 * Mediator.setMarketData).
 */
public interface MarketData {

    void setMarketData(String market, String scrip, MarketWatchBean bean);
}
