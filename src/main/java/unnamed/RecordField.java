/*
 * One stored field of a MapRecord: its original name, its value and its owning record.
 */
package unnamed;

class RecordField {

    // nazwa pola
    String name;
    // przechowuje wartosc
    Object value;
    // rekord wlasciciela
    final MapRecord owner;

    // ustawia wlasciciela
    RecordField(MapRecord ownerOfRecord) {
        owner = ownerOfRecord;
    }
}
