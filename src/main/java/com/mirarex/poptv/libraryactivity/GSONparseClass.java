/*
 * Serializable data holder whose fields Gson maps to JSON keys through @SerializedName, with one
 * getter and one setter per field. Every field is a String except sendinfNoFiles, which is an int.
 * The annotation value, not the Java field name, fixes each wire key. Renaming a field therefore
 * keeps the JSON format, but changing an annotation breaks agreement with any peer that uses the
 * old key.
 */
package com.mirarex.poptv.libraryactivity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
public class GSONparseClass implements Serializable {
    /**
     * Gson leaves a field null when its key is missing from the JSON.
     */
    @SerializedName("owner_id")
    private String owner_id;
    @SerializedName("filename_suffix")
    private String filename_suffix;
    @SerializedName("directory")
    private String directory;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("season_id")
    private String season_id;
    @SerializedName("file_type")
    private String file_type;
    @SerializedName("ts_file_name")
    private String ts_file_name;
    /**
     * Both counts travel as strings, so readers must parse them and must allow for null when they
     * are absent.
     */
    @SerializedName("total_count")
    private String total_count;
    @SerializedName("current_count")
    private String current_count;
    @SerializedName("status")
    private String status;
    /**
     * As a primitive, this stays 0 rather than null when the JSON lacks the key.
     */
    @SerializedName("sendinfNoFiles")
    private int sendinfNoFiles;
    @SerializedName("requestData")
    private String requestData;
    @SerializedName("catalog_publish_id")
    private String catalog_publish_id;
    @SerializedName("catalog_id")
    private String catalog_id;
    @SerializedName("peer_name")
    private String peer_name;

    public String getCatalog_publish_id() {
        return catalog_publish_id;
    }

    public void setCatalog_publish_id(String catalog_publish_id) {
        this.catalog_publish_id = catalog_publish_id;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public int getSendinfNoFiles() {
        return sendinfNoFiles;
    }

    public void setSendinfNoFiles(int sendinfNoFiles) {
        this.sendinfNoFiles = sendinfNoFiles;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCurrent_count(String current_count) {
        this.current_count = current_count;

    }

    public String getCurrent_count() {
        return current_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTs_file_name(String ts_file_name) {
        this.ts_file_name = ts_file_name;
    }

    public String getTs_file_name() {
        return ts_file_name;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFilename_suffix() {
        return filename_suffix;
    }

    public void setFilename_suffix(String filename_suffix) {
        this.filename_suffix = filename_suffix;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getPeer_name() {
        return peer_name;
    }

    public void setPeer_name(String peer_name) {
        this.peer_name = peer_name;
    }
}
