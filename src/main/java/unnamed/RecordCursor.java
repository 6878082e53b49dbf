/*
 * Turns a RowSource into a stream of Record objects, one per call to next, and exposes the current
 * one through getResult. The constructors index the source columns by lowercase name and set up
 * the result index. With no filter, each source row is passed through the optional RowTransformer.
 * With a filter, consecutive rows are gathered into groups and each group is reduced to one row.
 * Each accepted row array is wrapped in a RowRecord keyed by resultIndex. A null row from the
 * filter or transformer skips that row, and close releases the source and any closable helper.
 */
package unnamed;

import java.util.ArrayList;

/**
 *
 * konkretna implementacja RowCursor
 */
class RecordCursor implements RowCursor {

    // nazwa kursora
    private String label = "";

    // transformator
    private RowTransformer rowMapper = null;

    // filtr
    private RowMatcher rowFilter = null;

    // zrodlo wierszy
    private RowSource source = null;

    // indexowanie kolumn zrodla
    private ColumnIndex columnIndex = RecordUtils.newColumnIndex();

    // indexowanie kolumn po transformacji
    private ColumnIndex resultIndex = RecordUtils.newColumnIndex();

    // aktualny wiersz po dopasowaniu
    private Record result = null;

    // tablica z wartosciami aktualnego wiersza
    private Object[] currentRow = null;

    // ilosc kolumn w zrodle danych
    private int columnCount = 0;

    // grupa wierszy
    private ArrayList pendingRows = null;

    /**
     * wewnetrzny konstruktor tylko dla samych zrodel bez filtrow i bez
     * transformatorow
     *
     * @param source
     */
    RecordCursor(RowSource source) {
        this.rowMapper = null;
        this.rowFilter = null;
        this.source = source;
        // tworzy indeksy
        loadColumns();
        // loadColumns sets currentRow to null, so the array must be created again here; loadRow
        // takes the width of every later row from its length.
        int i;
        // tworzy tablice
        currentRow = new Object[columnCount];
        // kasuje tablice
        for (i = 0; i < currentRow.length; i++) {
            currentRow[i] = null;
        }
        // result index jest identyczny jak indeks zrodla
        resultIndex = columnIndex;
    }

    /**
     * konstruktor z zrodlem i transformatorem
     *
     * @param source
     * @param rowMapper
     */
    RecordCursor(RowSource source, RowTransformer rowMapper) {

        // rowMapper must not be null here, since its withIndex builds resultIndex, the index
        // through which transformed arrays are read.
        this.rowMapper = rowMapper;
        this.rowFilter = null;
        this.source = source;
        // tworzy indexy narazie tylko dla danych zrodla
        loadColumns();
        int i;
        // tworzy tablice
        currentRow = new Object[columnCount];
        for (i = 0; i < currentRow.length; i++) {
            currentRow[i] = null;
        }
        // zainicjowuje indeks wynikowy
        resultIndex = this.rowMapper.withIndex(columnIndex);
    }

    /**
     * Maps each source column name, lowercased, to its position and sets columnCount to the number
     * of names; if two names repeat, the later position wins.
     */
    private void loadColumns() {
        // indeksowanie kolumn
        String[] columnNames = source.getColumnNames();
        int i;
        columnCount = columnNames.length;
        currentRow = null;
        for (i = 0; i < columnNames.length; i++) {
            columnIndex.put(columnNames[i].toLowerCase(), new ColumnIndexEntry(i));
        }
    }

    void setLabel(String cursorLabel) {
        this.label = cursorLabel;
    }

    @Override
    public void close() {
        // The source is closed first; the mapper and filter are closed only when they implement
        // the closable subinterfaces.
        if (source != null) {
            source.close();
        }
        if (rowMapper != null && (rowMapper instanceof ClosableRowTransformer)) {
            ((ClosableRowTransformer) rowMapper).close();
        }
        if (rowFilter != null && (rowFilter instanceof ClosableRowMatcher)) {
            ((ClosableRowMatcher) rowFilter).close();
        }
    }

    @Override
    public boolean next() throws DataException {
        // Keeps reading until a row or group is accepted; a null from filter or transform rejects
        // it and the loop moves on. Returns false once the source is exhausted, and result is not
        // cleared then.
        Object[] auxRow = null;
        // dopoki true
        while (true) {
            // grupuj rekordy
            boolean rowLoad = false;
            if (rowFilter != null) {
                rowLoad = collectRows();
            } else {
                rowLoad = loadRow();
            }
            // breakowanie jezli wszystkie rekordy pobrano
            if (!rowLoad) {
                break;
            }
            auxRow = null;
            if (rowFilter != null) {
                // The filter reduces the whole pending group to a single row array, or to null to
                // drop the group.
                auxRow = rowFilter.filter(columnIndex, pendingRows);
            } else // transformuje wiersz
            {
                if (rowMapper != null) {
                    auxRow = rowMapper.transform(columnIndex, currentRow);
                } else {
                    auxRow = currentRow;
                }
            }
            // jesli wiersz nie zostal odrzucony to jest ok
            if (auxRow != null) {
                // RowRecord copies the values into its own map, so reading later rows does not
                // alter a record already returned.
                result = new RowRecord(this, auxRow, resultIndex);
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh array is allocated for every row rather than refilled, and values are read by
     * position from 0 to width minus one.
     */
    private boolean loadRow() throws DataException {
        // za pomoca prostej operacji przemieszczania sie w zrodle
        boolean hasRow = source.next();
        int i;
        // mozna odczytac wiersz
        if (hasRow) {
            // tworz nowy wiersz
            currentRow = new Object[currentRow.length];
            // wczytaj wszystkie wartosci z wiersza do tablicy currentRow
            for (i = 0; i < currentRow.length; i++) {
                currentRow[i] = source.getValue(i);
            }
        }
        return hasRow;
    }

    /**
     * Builds one group: it starts with the row carried over from the previous call and adds rows
     * until matches(previous, new) is true. For example, with A carried over, reading B where
     * matches(A,B) is false adds B; reading C where matches(B,C) is true carries C over and
     * returns the group [A,B].
     */
    private boolean collectRows() throws DataException {
        // lista rekordow
        pendingRows = new ArrayList();

        // wolny dostep
        Object[] currentRow;

        // jesli istnieje to dodaj wiersz do listy
        if (this.currentRow != null) {
            pendingRows.add(this.currentRow);
        }

        int i = 0;

        while (true) {
            // wykonaj next na rowsource
            // jesli nie zostalo nic to wyjdz z petli
            if (!source.next()) {
                // wtedy jest null
                this.currentRow = null;
                // koniec
                break;
            }
            // nowy wiersz
            currentRow = new Object[columnCount];
            // przepisz zawartosc wiersza do currentRow
            for (i = 0; i < columnCount; i++) {
                currentRow[i] = source.getValue(i);
            }
            // jesli istnieje wygeneruj porownanie z wierszem
            if (this.currentRow != null && rowFilter.matches(columnIndex, this.currentRow, currentRow)) {// dopasowano
                // przejdz do nastepnych wierszy
                this.currentRow = currentRow;
                break;
            } else {// wstaw wiersz do grupy i lec dalej
                pendingRows.add(currentRow);
            }
            this.currentRow = currentRow;
        }
        // An empty group means the source has ended and no row was carried over.
        return pendingRows.size() > 0;
    }

    @Override
    public Record getResult() throws DataException {
        // getResult fails until next has accepted at least one row.
        if (result == null) {
            throw new DataException("Wartość niezainicjowana");
        }
        return result;
    }
}
