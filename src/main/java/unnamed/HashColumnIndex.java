/*
 * ColumnIndex over a HashMap that lowercases names on put and get, so lookups ignore case; keys
 * iterates the lowercased names in HashMap order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * Implementacja ColumnIndex bazujaca na HashMap
 */
class HashColumnIndex implements ColumnIndex {

    private HashMap columns = null;

    private int maxIndex = -1;

    public HashColumnIndex() {
        columns = new HashMap(30, 0.75F);
    }

    @Override
    public IndexEntry get(String columnName) {
        return (IndexEntry) columns.get(columnName.toLowerCase());
    }

    @Override
    public Iterator keys() {
        return columns.keySet().iterator();
    }

    @Override
    public void put(String columnName, IndexEntry cie) {
        columns.put(columnName.toLowerCase(), cie);
        // maxIndex starts at -1 when empty and only grows; replacing a name never lowers it.
        if (cie.getIndex() > maxIndex) {
            maxIndex = cie.getIndex();
        }
    }
}
