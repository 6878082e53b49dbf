package unnamed;

/**
 *
 * transformacja wierszy w rekordy z mozliwoscia zamkniecia
 */
public interface ClosableRowTransformer extends RowTransformer {
    /**
    zamyka transformator, zwalniajac zasoby
     */
    public void close();
}
