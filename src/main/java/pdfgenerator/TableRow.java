/*
 * Holds one key and one value string in final fields; whatever the constructor receives, including
 * null, is stored as given.
 */
package pdfgenerator;

/** one name/value row of a TableDataObject */
public class TableRow {

    private final String key;
    private final String value;

    public TableRow(String _key, String _value) {
        key = _key;
        value = _value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
