package BeansContainer;

import Beans.TechnicalsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the Technicals group. The windows rebuild it from the live feed before showing it.
 */
public class TechnicalsContainer {

    public List<TechnicalsBean> list = new ArrayList<TechnicalsBean>();

    /**
     * A repeated bean is appended again. Every rebuild must start from an empty list, or rows are
     * doubled.
     */
    public void add(TechnicalsBean bean) {
        list.add(bean);
    }
}
