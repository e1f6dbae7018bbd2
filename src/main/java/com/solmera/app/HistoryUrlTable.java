/*
 * Maps a history record to an ORMLite table that holds a string id and a URL string.
 */
package com.solmera.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "com.quarador.ormlite.table.DatabaseTable.HistoryUrlTable")
public class HistoryUrlTable {

    /**
     * The id string is the primary key, so it must be set before the row is saved.
     */
    @DatabaseField(id = true, unique = true)
    private String id;
    @DatabaseField
    private String urlString;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getId() {
        return id;
    }

    public String getUrlString() {
        return urlString;
    }
}
