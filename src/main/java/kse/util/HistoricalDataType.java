package kse.util;

/** The kinds of historical company data the screener shows. */
public enum HistoricalDataType {
    /**
     * Declaration order fixes each ordinal. Inserting a constant shifts the later ones.
     */
    CompanySnapshot, Fundamentals, Performance, Technicals, Valuations
}
