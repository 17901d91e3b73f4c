package BeansContainer;

import Beans.ScripHistoryBean;
import Beans.ScripHistoryDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the ScripHistory report: the daily rows and the min/max summary per heading.
 */
public class ScripHistoryContainer {

    /**
     * Both lists start empty, so a reply missing either one still gives an empty list, never null.
     */
    public List<ScripHistoryBean> list = new ArrayList<ScripHistoryBean>();
    public List<ScripHistoryDetailBean> listDetail = new ArrayList<ScripHistoryDetailBean>();
}
