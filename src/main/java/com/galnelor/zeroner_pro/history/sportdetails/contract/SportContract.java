/*
 * Lets the presenter hand the view a result code with the day's SportAllData.
 */
package com.galnelor.zeroner_pro.history.sportdetails.contract;

import com.galnelor.zeroner_pro.history.sportdetails.data.SportAllData;

public class SportContract {
    public interface SportView {
        void refreshView(int result, SportAllData allData);
    }
}
