/*
 * Groups the five panels of a scrip's historical data and makes sure none of them is ever handed
 * out as null. Each field starts as an empty container. Each getter also checks for null, because
 * filling the object from JSON can leave a field null. In that case the getter creates an empty
 * container, stores it in the field and returns it, so later calls share that instance.
 */
package BeansContainer;

/**
 * Historical data of one scrip as sent by the historical data service (JSON read with Gson): one
 * container per group. A group missing from the JSON reads as an empty container.
 */
public class AllContainer {

    private ValuationContainer valuationContainer = new ValuationContainer();
    private FundamentalsContainer fundamentalsContainer = new FundamentalsContainer();
    private PerformanceContainer performanceContainer = new PerformanceContainer();
    private TechnicalsContainer technicalsContainer = new TechnicalsContainer();
    private CompanySnapshotContainer companySnapshotContainer = new CompanySnapshotContainer();

    public ValuationContainer getValuationContainer() {
        // The replacement is stored and not just returned. Data a caller adds to the returned
        // container therefore stays in this object.
        if (valuationContainer == null) {
            valuationContainer = new ValuationContainer();
        }
        return valuationContainer;
    }

    public FundamentalsContainer getFundamentalsContainer() {
        if (fundamentalsContainer == null) {
            fundamentalsContainer = new FundamentalsContainer();
        }
        return fundamentalsContainer;
    }

    public PerformanceContainer getPerformanceContainer() {
        if (performanceContainer == null) {
            performanceContainer = new PerformanceContainer();
        }
        return performanceContainer;
    }

    public TechnicalsContainer getTechnicalsContainer() {
        if (technicalsContainer == null) {
            technicalsContainer = new TechnicalsContainer();
        }
        return technicalsContainer;
    }

    public CompanySnapshotContainer getCompanySnapshotContainer() {
        if (companySnapshotContainer == null) {
            companySnapshotContainer = new CompanySnapshotContainer();
        }
        return companySnapshotContainer;
    }
}
