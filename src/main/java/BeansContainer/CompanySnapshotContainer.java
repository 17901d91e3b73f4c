package BeansContainer;

import Beans.CompanySnapshotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and values of the company snapshot.
 */
public class CompanySnapshotContainer {

    /**
     * Starts empty, so a reply without this list gives no rows rather than null.
     */
    public List<CompanySnapshotBean> list = new ArrayList<CompanySnapshotBean>();
}
