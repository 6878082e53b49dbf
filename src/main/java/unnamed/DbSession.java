/*
 * A cloud database session selected by the NoviCloud header.
 */
package unnamed;

public interface DbSession {
    CloudDbSource open(String database) throws DbException;

    void close();
}
