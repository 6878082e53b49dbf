/*
 * Read access to a record by field name, through raw and typed getters, plus a check for whether a
 * field exists.
 */
package unnamed;

import java.util.Date;

/**
 * interfejs do reprezentowania rekordu
 */
public interface Record {

    public String getString(String fieldName) throws DataException;

    public Date getDate(String fieldName) throws DataException;

    public Integer getInteger(String fieldName) throws DataException;

    public Object get(String fieldName) throws DataException;

    public boolean containsField(String fieldName);
}
