package BeansContainer;

import Beans.OHLCBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily bars of one symbol for the historical candle chart, oldest first.
 */
public class OHLCContainer {

    /**
     * Nothing here sorts the bars. The order is exactly the order of the JSON.
     */
    public List<OHLCBean> list = new ArrayList<OHLCBean>();
}
