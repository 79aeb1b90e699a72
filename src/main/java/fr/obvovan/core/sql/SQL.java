/*
 * Static entry point to the database: one SQLProvider is installed once, and each call borrows a
 * connection from it, runs a statement and wraps the connection, statement and result in a query
 * object. That object's close() hands the connection back. Every method throws SQLException while
 * no provider is set.
 */
package fr.obvovan.core.sql;

import fr.obvovan.core.sql.base.NullParameter;
import fr.obvovan.core.sql.base.SQLProvider;
import fr.obvovan.core.sql.query.ExecuteQuery;
import fr.obvovan.core.sql.query.ResultQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.UUID;

@SuppressWarnings("unused")
public class SQL {

    private static SQLProvider provider;

    public static SQLProvider getProvider() {
        return provider;
    }

    /**
     * The provider can be set only once; passing null leaves it unset, so a later call may still
     * install one.
     */
    public static void setProvider(SQLProvider provider) {
        if (SQL.provider != null)
            throw new UnsupportedOperationException("Connection is already set !");
        SQL.provider = provider;
    }

    public static boolean isEnabled() {
        return provider != null;
    }

    /**
     * Without a provider, the connection is left as it is.
     */
    public static void release(Connection connection) {
        if (isEnabled()) provider.release(connection);
    }

    /**
     * The connection is handed to the ResultQuery and nothing here releases it unless the query
     * fails, so the caller must close the query.
     */
    public static ResultQuery query(String query) throws SQLException {
        if (!isEnabled())
            throw new SQLException("Database is not initialised");
        Connection connection = provider.getConnection();
        Statement statement = null;
        try {
            statement = connection.createStatement();
            return new ResultQuery(connection, statement, statement.executeQuery(query));
        } catch (SQLException e) {
            // A failed query gives its statement and connection back, as closing it would.
            new ResultQuery(connection, statement, null).close();
            throw e;
        }
    }

    /**
     * Parameters are bound in order through fillStatement; a call with no parameters after the
     * query string resolves to the plain-statement overload above.
     */
    public static ResultQuery query(String query, Object... params) throws SQLException {
        if (!isEnabled())
            throw new SQLException("Database is not initialised");
        Connection connection = provider.getConnection();
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(query);
            return new ResultQuery(connection, statement, fillStatement(statement, params).executeQuery());
        } catch (SQLException e) {
            new ResultQuery(connection, statement, null).close();
            throw e;
        }
    }

    /**
     * The statement is prepared with RETURN_GENERATED_KEYS so ExecuteQuery.getInsertedId can read
     * the generated keys; the wrapper holds the count returned by executeUpdate.
     */
    public static ExecuteQuery execute(String query, Object... params) throws SQLException {
        if (!isEnabled())
            throw new SQLException("Database is not initialised");
        Connection connection = provider.getConnection();
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            return new ExecuteQuery(connection, statement, fillStatement(statement, params).executeUpdate());
        } catch (SQLException e) {
            // The row count 0 only fills the constructor. The statement is null when
            // prepareStatement itself failed, and closeOthers skips it before the connection is
            // released.
            new ExecuteQuery(connection, statement, 0).close();
            throw e;
        }
    }

    /**
     * JDBC indexes start at 1, so params[0] binds the first placeholder. A plain null is bound
     * with Types.NULL, a NullParameter with its own type, a UUID as its string and anything else
     * through setObject; for example (uuid, null, 5) sets parameter 1 to the UUID text, 2 to NULL
     * and 3 through setObject.
     */
    private static PreparedStatement fillStatement(PreparedStatement stmt, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null)
                stmt.setNull(i + 1, Types.NULL);
            else if (params[i] instanceof NullParameter)
                stmt.setNull(i + 1, ((NullParameter) params[i]).getSqlType());
            else if (params[i] instanceof UUID)
                stmt.setString(i + 1, params[i].toString());
            else
                stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

}
