/*
 * Pools connections made by the subclass's createConnection. The pool list holds every connection
 * created, and available holds those given back and free to lend. getConnection grows the pool on
 * demand up to poolSize and replaces a closed connection in place. release puts an open connection
 * back in available.
 */
package fr.obvovan.core.sql.base;

import fr.obvovan.core.helpers.Randoms;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public abstract class SQLProvider {

    private volatile int poolSize = 4;

    private List<Connection> pool = new CopyOnWriteArrayList<>();
    private Queue<Connection> available = new ConcurrentLinkedQueue<>();

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    /**
     * A new connection is made only when none is free and the pool is below poolSize; with none
     * free and the pool full, one is picked from the whole pool through Randoms.ofList, so it may
     * already be lent out.
     */
    public Connection getConnection() {
        if (available.isEmpty() && pool.size() < poolSize) {
            Connection connection = createConnection();
            pool.add(connection);
            available.offer(connection);
        }
        Connection connection = available.poll();
        if (connection == null) {
            connection = Randoms.ofList(pool);
        }
        // An error while checking isClosed is printed, and the connection is treated as closed.
        try {
            if (!connection.isClosed())
                return connection;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A closed connection is replaced at the same slot, keeping the pool size; the fresh one
        // is returned directly without passing through available.
        int i = pool.indexOf(connection);
        if (i >= 0) {
            connection = createConnection();
            pool.set(i, connection);
            return connection;
        }

        throw new IllegalStateException("Cannot remove Connection from pool, it doesn't seem to contain it?");
    }

    /**
     * Null or closed connections are not queued; a closed one stays in pool, where getConnection
     * replaces it if it picks it.
     */
    public void release(Connection connection) {
        try {
            if (null != connection && !connection.isClosed()) {
                available.offer(connection);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public abstract Connection createConnection();

    protected void ensureDriverExists(String driver) {
        if (!driverExists(driver))
            throw new UnsupportedOperationException("Missing driver");
    }

    /**
     * Loading the class by name also runs its static initialiser, which is how JDBC drivers
     * register themselves.
     */
    public static boolean driverExists(String driver) {
        try {
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

}
