package fr.obvovan.core.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A query over one result set; closing it closes the result set and the statement, then
 * Query.close releases the connection.
 */
@SuppressWarnings("unused")
public class ResultQuery extends Query {

    private final Statement statement;
    private final ResultSet resultSet;

    public ResultQuery(Connection connection, Statement statement, ResultSet resultSet) {
        super(connection);
        this.statement = statement;
        this.resultSet = resultSet;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    @Override
    public void closeOthers() throws SQLException {
        if (resultSet != null)
            resultSet.close();
        if (statement != null)
            statement.close();
    }
}
