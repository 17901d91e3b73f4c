package BeansContainer;

import Beans.StatementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Statement fields of one year (or one year and account type).
 */
public class YearContainer {

    /**
     * Starts empty, so a year without fields yields no rows rather than null.
     */
    public List<StatementBean> list = new ArrayList<StatementBean>();
}
