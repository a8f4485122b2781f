/*
 * Plain stand-in for Google Fit's HistoryApi (not served here); see Fitness.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.DataUpdateRequest;

public interface HistoryApi {
    PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request);
}
