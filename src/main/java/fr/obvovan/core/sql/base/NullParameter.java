/*
 * Carries a java.sql.Types code so SQL.fillStatement can bind NULL with that column type instead
 * of a plain null.
 */
package fr.obvovan.core.sql.base;

@SuppressWarnings("unused")
public class NullParameter {

    private final int sqlType;

    private NullParameter(int sqlType) {
        this.sqlType = sqlType;
    }

    public static NullParameter of(int sqlType) {
        return new NullParameter(sqlType);
    }

    public int getSqlType() {
        return sqlType;
    }

}
