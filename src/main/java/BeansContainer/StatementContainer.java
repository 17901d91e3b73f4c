package BeansContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A financial statement as sent by the statement service (JSON read with Gson): one YearContainer
 * per year, the display position of each group (groupIndex: group name to position) and the
 * fields of each group (groupFileds: position to field names).
 */
public class StatementContainer {

    public List<YearContainer> list = new ArrayList<YearContainer>();
    /**
     * This map iterates by group name, not by position. Use its Integer values, or groupFileds,
     * for display order.
     */
    public TreeMap<String, Integer> groupIndex = new TreeMap<String, Integer>();
    public Map<Integer, ArrayList<String>> groupFileds = new TreeMap<Integer, ArrayList<String>>();
}
