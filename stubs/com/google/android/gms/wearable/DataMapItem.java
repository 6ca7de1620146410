// Stand-in for com.google.android.gms.wearable.DataMapItem (play-services-wearable): a data item
// read back as its DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        // Any other DataItem throws ClassCastException here, where Play services reads any item's
        // data.
        return new DataMapItem(((PairedWatch.Item) dataItem).dataMap);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
