package BeansContainer;

import Beans.ValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the Fundamentals group of the historical data.
 */
public class FundamentalsContainer {

    /**
     * Starts empty, so a reply without this group gives no values rather than null.
     */
    public List<ValueBean> list = new ArrayList<ValueBean>();
}
