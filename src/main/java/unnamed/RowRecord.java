/*
 * Wraps one row array from RecordCursor as a map record and keeps a reference to the cursor that
 * produced it.
 */
package unnamed;

import java.util.Iterator;

/**
 *
 * Implementacja MapRecord sluzaca do opakowania obiektu Row dla potrzeb kursora
 */
class RowRecord extends MapRecord {

    // kursor
    final RecordCursor owner;

    RowRecord(RecordCursor cursor, Object[] row, ColumnIndex index) {
        super();
        this.owner = cursor;
        //  wypelnij wartosci
        Iterator fieldit = index.keys();
        String fieldName = null;
        while (fieldit.hasNext()) {
            fieldName = (String) fieldit.next();
            // Every name in the index is copied with the value at its position; the names are
            // uppercased when stored, so lookups ignore case.
            this.put(fieldName, row[index.get(fieldName).getIndex()]);
        }
    }
}
