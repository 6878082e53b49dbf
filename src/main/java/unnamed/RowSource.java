/*
 * Forward-only row supplier read by RecordCursor: next advances one row and reports whether it
 * exists, getValue reads the column at a position from getColumnNames, and close releases it.
 */
package unnamed;

public interface RowSource {

    /**
     * zamyka zrodlo
     */
    public void close();

    /**
     * zwraca wartosc kolumny o indexie 'i'
     *
     * @param i
     * @return
     * @throws DataException
     */
    public Object getValue(int i) throws DataException;

    /**
     * zwraca nazwy kolumn zrodla
     *
     * @return
     */
    public String[] getColumnNames();

    /**
     * przemieszcza sie o jeden wiersz do przodu i sprawdza czy dany
     * wiersz istnieje lub nie
     *
     * @return
     * @throws DataException
     */
    public boolean next() throws DataException;
}
