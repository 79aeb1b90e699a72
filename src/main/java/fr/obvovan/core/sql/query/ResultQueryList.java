/*
 * Walks the successive result sets of one executed statement, serving as its own Iterator and
 * Iterable, so a for-each loop works but the sets can be walked only once. The result set given to
 * the constructor comes first, and each later step asks the statement for its next result. Closing
 * closes the current set and the statement before the connection is released.
 */
package fr.obvovan.core.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import javax.annotation.Nonnull;

@SuppressWarnings("unused")
public class ResultQueryList extends Query implements Iterable<ResultSet>, Iterator<ResultSet> {

    private final Statement statement;
    private ResultSet lastResult;
    private boolean first;

    public ResultQueryList(Connection connection, Statement statement, ResultSet resultSet) {
        super(connection);
        this.statement = statement;
        this.lastResult = resultSet;
        // With no initial result set, hasNextResult goes straight to getMoreResults.
        this.first = resultSet != null;
    }

    public boolean hasNextResult() throws SQLException {
        // getMoreResults moves the statement to its next result and is false when that result is
        // an update count or there is none.
        return first || statement.getMoreResults();
    }

    public ResultSet getNextResult() throws SQLException {
        if (first) {
            first = false;
            return lastResult;
        }
        // The previous set is closed if still open before the statement's current one is taken.
        if (lastResult != null && !lastResult.isClosed())
            lastResult.close();
        lastResult = statement.getResultSet();
        return lastResult;
    }

    @Override
    public void closeOthers() throws SQLException {
        if (lastResult != null)
            lastResult.close();
        if (statement != null)
            statement.close();
    }

    @Override
    public boolean hasNext() throws RuntimeException {
        try {
            return hasNextResult();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ResultSet next() throws RuntimeException {
        try {
            return getNextResult();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Nonnull
    @Override
    public Iterator<ResultSet> iterator() {
        return this;
    }
}
