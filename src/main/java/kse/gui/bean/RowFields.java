package kse.gui.bean;

/**
 * Reads the fields of a ';' separated server row for the report beans of this package: a missing
 * field is empty, numbers lose their thousands commas and are 0 when not a number.
 */
final class RowFields {

    private RowFields() {
    }

    static String text(String[] f, int i) {
        // An index past the end gives "", so short rows never throw here.
        return i < f.length ? f[i].trim() : "";
    }

    static long toLong(String[] f, int i) {
        try {
            // The value is cast from a double, so "1,200.75" gives 1200 and a larger value than a
            // long can hold gives Long.MAX_VALUE.
            return (long) Double.parseDouble(text(f, i).replaceAll("\\,", ""));
        } catch (NumberFormatException ex) {
            // Empty text lands here too.
            return 0;
        }
    }

    static double toDouble(String[] f, int i) {
        try {
            return Double.parseDouble(text(f, i).replaceAll("\\,", ""));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
