/*
 * Base for query wrappers that own a borrowed connection: close() lets the subclass close its
 * statement and results first, then returns the connection through SQL.release, which suits
 * try-with-resources.
 */
package fr.obvovan.core.sql.query;

import fr.obvovan.core.sql.SQL;

import java.sql.Connection;
import java.sql.SQLException;

@SuppressWarnings("unused")
public abstract class Query implements AutoCloseable {

    protected final Connection connection;

    public Query(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void close() throws SQLException {
        closeOthers();

        SQL.release(connection);
    }

    public abstract void closeOthers() throws SQLException;

}
