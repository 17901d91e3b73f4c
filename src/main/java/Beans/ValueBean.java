package Beans;

/**
 * One titled value of the historical data panels. Filled by Gson from the historical data
 * service, so the field names are the JSON names. color is a colour text for the value ("#RRGGBB"),
 * empty for the default colour.
 */
public class ValueBean {

    /**
     * Public fields with empty defaults. A key missing from the JSON leaves empty text, not null.
     */
    public String title = "";
    public String title_tooltip = "";
    public String value = "";
    public String value_tooltip = "";
    public String color = "";
}
