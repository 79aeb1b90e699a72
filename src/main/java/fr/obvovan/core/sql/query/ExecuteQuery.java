/*
 * Wraps the outcome of an update run by SQL.execute: the affected row count, plus the statement
 * from which the first generated key can be read before the query is closed.
 */
package fr.obvovan.core.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

@SuppressWarnings("unused")
public class ExecuteQuery extends Query {

    private final Statement statement;
    private final int rowCount;

    public ExecuteQuery(Connection connection, Statement statement, int rowCount) {
        super(connection);
        this.statement = statement;
        this.rowCount = rowCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Reads the first column of the first generated-key row as an int; no row, a value of 0 or
     * less, or an SQLException gives null.
     */
    public Integer getInsertedId() {
        try {
            ResultSet rs = statement.getGeneratedKeys();
            if (!rs.next())
                return null;
            int id = rs.getInt(1);
            if (id <= 0)
                return null;
            return id;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void closeOthers() throws SQLException {
        if (statement != null)
            statement.close();
    }
}
