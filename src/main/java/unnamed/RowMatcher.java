package unnamed;

import java.util.ArrayList;

/**
 *
 * grupuje wiersze kursora i zwraca je fragmentami
 */
public interface RowMatcher {
    /**
    sprawdza czy dane wiersze spelniaja zadane warunki

    @param columns
    @param leftRow
    @param rightRow
    @return
     */
    public boolean matches(ColumnIndex columns, Object[] leftRow, Object[] rightRow);
    /**
    zwraca tablice znaleziona w liscie

    @param columns
    @param rows
    @return
     */
    public Object[] filter(ColumnIndex columns, ArrayList rows);
}
