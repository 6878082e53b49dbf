package unnamed;

/**
 *
 * definicja wewnetrznego kursora
 */
public interface RowCursor {
    /**
    zamyka kursor
    */
    public void close();

    /**
    przemieszcza sie o jeden rekord do przodu
    zwraca true jesli w wydzielonym zestawie istnieje wiersz
    i false jesli nie istnieje

    @throws DataException
     */
    public boolean next() throws DataException;

    /**
    zwraca aktualna wartosc rekordu

    @return wynik
    @throws DataException
     */
    public Record getResult() throws DataException;
}
