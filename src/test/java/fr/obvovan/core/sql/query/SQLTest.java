/*
 * Runs SQL, its query wrappers and SQLProvider's pooling against in-memory H2 databases. The first
 * test starts from an uninitialised SQL, sets the provider once and creates a table. It then
 * inserts with parameters including plain and typed nulls, reads the rows back and checks that
 * closing a query closes its result set and statement. The second test checks that a closed pooled
 * connection is replaced.
 */
package fr.obvovan.core.sql.query;

import fr.obvovan.core.sql.SQL;
import fr.obvovan.core.sql.base.NullParameter;
import fr.obvovan.core.sql.base.SQLProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * SQL's provider is static and set once, so every SQL call here runs in one test.
 */
class SQLTest {

    /**
     * Builds a provider that only opens a new H2 connection for the URL; pooling comes from
     * SQLProvider itself.
     */
    private static SQLProvider h2(String url) {
        return new SQLProvider() {
            @Override
            public Connection createConnection() {
                try {
                    return DriverManager.getConnection(url);
                } catch (SQLException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    @Test
    void rowsWrittenWithParametersAreReadBack() throws SQLException {
        // Before setProvider, any execution fails with this message.
        SQLException missing = assertThrows(SQLException.class, () -> SQL.execute("SELECT 1"));
        assertEquals("Database is not initialised", missing.getMessage());

        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
        // table outlives each pooled connection.
        SQLProvider provider = h2("jdbc:h2:mem:core;DB_CLOSE_DELAY=-1");
        SQL.setProvider(provider);
        // A second setProvider is refused, even with the same provider.
        assertThrows(UnsupportedOperationException.class, () -> SQL.setProvider(provider));

        try (ExecuteQuery create = SQL.execute("CREATE TABLE users (id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), name VARCHAR(16), age INT)")) {
            // A statement that inserts no row reports no generated id.
            assertNull(create.getInsertedId());
        }
        UUID id = UUID.randomUUID();
        Connection used;
        // A plain null and a NullParameter typed as INTEGER both store SQL NULL, as the later read
        // by uuid shows.
        try (ExecuteQuery insert = SQL.execute("INSERT INTO users (uuid, name, age) VALUES (?, ?, ?)", id, null, NullParameter.of(Types.INTEGER))) {
            assertEquals(1, insert.getRowCount());
            assertEquals(Integer.valueOf(1), insert.getInsertedId());
            used = insert.connection;
        }
        try (ExecuteQuery insert = SQL.execute("INSERT INTO users (uuid, name, age) VALUES (?, ?, ?)", UUID.randomUUID(), "Steve", 30)) {
            assertEquals(Integer.valueOf(2), insert.getInsertedId());
            assertSame(used, insert.connection, "closing a query gives its connection back to the pool");
        }

        try (ResultQuery query = SQL.query("SELECT name, age FROM users WHERE uuid = ?", id)) {
            ResultSet rs = query.getResultSet();
            assertTrue(rs.next());
            assertNull(rs.getObject("name"));
            assertNull(rs.getObject("age"));
            assertFalse(rs.next());
        }
        try (ResultQuery query = SQL.query("SELECT name FROM users ORDER BY id")) {
            ResultSet rs = query.getResultSet();
            // Ordered by id, the second row is Steve's.
            assertTrue(rs.next() && rs.next());
            assertEquals("Steve", rs.getString(1));
            assertFalse(rs.isClosed());
            // Closing the query explicitly closes its result set at once, and the try block's
            // later close must then not fail.
            query.close();
            assertTrue(rs.isClosed());
        }

        Connection connection = provider.getConnection();
        Statement statement = connection.createStatement();
        statement.execute("SELECT COUNT(*) FROM users");
        int results = 0;
        // ResultQueryList wraps a raw connection, a statement and its first result; iterating
        // yields one ResultSet for this single count query, and closing the list closes the
        // statement.
        try (ResultQueryList list = new ResultQueryList(connection, statement, statement.getResultSet())) {
            for (ResultSet rs : list) {
                assertTrue(rs.next());
                // Both inserted rows are counted.
                assertEquals(2, rs.getInt(1));
                results++;
            }
        }
        assertEquals(1, results);
        assertTrue(statement.isClosed());
    }

    @Test
    void aClosedPooledConnectionIsReplaced() throws SQLException {
        // Without DB_CLOSE_DELAY this database lives only while a connection to it is open.
        SQLProvider provider = h2("jdbc:h2:mem:pool");
        // At most one pooled connection, so the next getConnection hands out the same one until it
        // is closed.
        provider.setPoolSize(1);
        Connection first = provider.getConnection();
        assertSame(first, provider.getConnection(), "a full pool shares its connection");
        first.close();
        // Releasing a closed connection leaves a dead one in the pool, which the next
        // getConnection detects and replaces with a new open connection.
        provider.release(first);

        Connection second = provider.getConnection();
        assertNotSame(first, second);
        assertFalse(second.isClosed());
    }
}
