package unnamed;

import java.util.Iterator;

/**
 *
 * indeks odwolań do kolumn
 */
public interface ColumnIndex {
    /**
    indeksuje poszczegolne elementy zwracajac ich wartosci

    @param columnName
    @return
     */
    IndexEntry get(String columnName);

    /**
    zwraca iterator po nazwach kolumn

    @return
     */
    Iterator keys();

    /**
    dodaje indeks do listy z nazwa wskazanej kolumny

    @param columnName
    @param entry
     */
    void put(String columnName, IndexEntry entry);
}
