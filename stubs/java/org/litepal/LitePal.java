/*
 * Stand-in for LitePal's LitePal entry point (not served here): queries go to DataSupport.
 */
package org.litepal;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

public class LitePal {
    public static ClusterQuery where(String... conditions) {
        return DataSupport.where(conditions);
    }
}
