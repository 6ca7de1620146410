// Stand-in for com.google.android.gms.wearable.DataClient (play-services-wearable): putting a data
// item (PairedWatch hands it to the app's WearableListenerService) and reading an Asset's bytes.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    private final Context context;

    DataClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Unlike Play services, whose task completes later once the data layer answers, this stub's
     * task is already complete when it is returned.
     */
    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(PairedWatch.putDataItem(context, request));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        if (asset == null) {
            return Tasks.forException(new IllegalArgumentException("asset is null"));
        }
        return Tasks.forResult(new GetFdForAssetResponse() {
            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(asset.bytes);
            }
        });
    }

    public abstract static class GetFdForAssetResponse {
        public abstract InputStream getInputStream();
    }
}
