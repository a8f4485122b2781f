/*
 * Stand-in for LitePal's ClusterQuery (not served here): a where/order query run on SQLite.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    final String[] conditions;
    String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
