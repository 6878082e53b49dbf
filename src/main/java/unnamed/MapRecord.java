/*
 * Holds named values of one record in a map keyed by the uppercased field name, so put and every
 * getter ignore case. Typed getters read the raw value through get, convert the types they accept,
 * return null for a null value, and throw DataException for a missing field or any other type.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementacja Record dla mapy asocjacyjnej
 */
public class MapRecord implements Record {

    /**
     * Values are wrapped in RecordField because ConcurrentHashMap rejects null values; the wrapper
     * lets a field hold null and still exist.
     */
    private ConcurrentHashMap fields = new ConcurrentHashMap();

    public MapRecord() {

    }

    public void put(String fieldName, Object value) {
        RecordField field = new RecordField(this);
        field.value = value;
        field.name = new String(fieldName);
        // A second put with the same name in any case replaces the earlier field.
        fields.put(fieldName.toUpperCase(), field);
    }

    @Override
    public Object get(String fieldName) throws DataException {
        RecordField field = (RecordField) fields.get(fieldName.toUpperCase());
        // A missing field throws, which keeps it apart from a field that is present but null.
        if (field == null) {
            throw new DataException("Brak pola: " + fieldName);
        }
        return field.value;
    }

    @Override
    public Date getDate(String fieldName) throws DataException {
        Object value = get(fieldName);
        if (value == null) {
            return null;
        } else if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof DateHolder) {
            return ((DateHolder) value).toDate();
        } else {
            throw new DataException("Błąd odczytu pola jako Date: name=" + fieldName + ", value=" + value.toString());
        }
    }

    @Override
    public Integer getInteger(String fieldName) throws DataException {
        Object value = get(fieldName);
        if (value == null) {
            return null;
        } else if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Short) {
            return ((Short) value).intValue();
        } else if (value instanceof Long) {
            // Long and BigInteger keep only the low 32 bits, for example Long 4294967297 gives 1;
            // BigDecimal drops the fraction, so 12.9 gives 12.
            return ((Long) value).intValue();
        } else if (value instanceof BigInteger) {
            return ((BigInteger) value).intValue();
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).intValue();
        } else {
            throw new DataException("Błąd odczytu pola jako Integer: name=" + fieldName + ", value=" + value.toString());
        }
    }

    @Override
    public String getString(String fieldName) throws DataException {
        Object value = get(fieldName);
        if (value == null) {
            return null;
        } else if (value instanceof String) {
            return (String) value;
        } else {
            throw new DataException("Błąd odczytu pola jako String: name=" + fieldName + ", value=" + value.toString());
        }
    }

    @Override
    public boolean containsField(String fieldName) {
        return fields.containsKey(fieldName.toUpperCase());
    }
}
