package unnamed;

/**
 *
 * definiuje sposob transformowania wierszy w rekordy
 */
public interface RowTransformer {
    /**
    tworzy indeks wynikowy na podstawie indeksu zrodla danych

    @param source
    @return
     */
    public ColumnIndex withIndex(ColumnIndex source);
    /**
    konwertuje tablice z wierszem na tablice z wlasnymi wierszami

    @param index
    @param newRow
    @return
     */
    public Object[] transform(ColumnIndex index, Object[] newRow);
}
