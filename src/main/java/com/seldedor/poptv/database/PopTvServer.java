/*
 * Room entity that stores one server record per server_id: its address, type, Wi-Fi network name
 * and password, the user's status and a message. Room reads and writes the private fields through
 * the matching getters and setters. Each field name is also its column name, so renaming a field
 * or an accessor changes the table schema.
 */
package com.seldedor.poptv.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A PopSpot server with its Wi-Fi credentials (unique on server_id); all columns but id are text.
 */
@Entity(tableName = DBConstant.SERVER_SSID_TABLE, indices = {@Index(value = {"server_id"}, unique = true)})
public class PopTvServer implements Serializable {

    // With autoGenerate, Room treats an id of 0 as unset and replaces it with the next row id on
    // insert, so new rows should leave it at 0.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    private String user_id;
    private String server;
    private String servertype;
    private String ssid;
    private String ssidpassword;
    private String userstatus;
    // Covered by the unique index, so a second row with a stored server_id conflicts on insert,
    // and the DAO's conflict strategy decides the outcome.
    private String server_id;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServertype() {
        return servertype;
    }

    public void setServertype(String servertype) {
        this.servertype = servertype;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsidpassword() {
        return ssidpassword;
    }

    public void setSsidpassword(String ssidpassword) {
        this.ssidpassword = ssidpassword;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
