/*
 * Room entity for season details kept per title and tied to a user: the season's id, number,
 * label, title, release date and episode order, plus download status, status and mode strings.
 * Every column except the generated id is text, so numbers such as seasonNo and episode_order
 * compare as strings unless callers parse them. For example, "10" orders before "2" when sorted by
 * that column. Field names double as column names, and Room reaches them through the getter and
 * setter pairs.
 */
package com.seldedor.poptv.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One season row per title (unique on titleID); all columns but id are text.
 */
@Entity(tableName = DBConstant.SEASON_TABLE, indices = {@Index(value = {"titleID"}, unique = true)})
public class SeasonData implements Serializable {

    // Leave this at 0 on a new row and Room fills in the key on insert.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    private String user_id;
    // The unique index on titleID allows one row per title, so storing a second season for the
    // same title conflicts with the first. The DAO's conflict strategy decides whether that insert
    // fails, is ignored or replaces the row.
    private String titleID;
    private String season_id;
    private String seasonNo;
    private String episode_order;
    private String label;
    private String seasonTitle;
    private String releaseDate;
    private String download_status;
    private String status;
    private String mode;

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

    public String getTitleID() {
        return titleID;
    }

    public void setTitleID(String titleID) {
        this.titleID = titleID;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }

    public String getEpisode_order() {
        return episode_order;
    }

    public void setEpisode_order(String episode_order) {
        this.episode_order = episode_order;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDownload_status() {
        return download_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
