/*
 * Plain holder of mutable state: a socket object with its input and output streams, file name,
 * length, type and counters, progress flags and percentage, and UI handles such as a Handler, view
 * holder, view, adapter and Context. No method has any logic; each one only reads or assigns a
 * single field. Several fields are reached through two differently named accessor pairs, so a
 * write through one name is seen through the other. Fields start at Java defaults (0, false,
 * null), and the class also keeps instances of itself in a String-keyed map, so one holder can
 * index others. Nothing is synchronized, so threads sharing an instance must coordinate their own
 * access.
 */
package com.seldedor.poptv.P2PUserConncetion;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.seldedor.poptv.Adapter.ListAdapter;
import com.seldedor.poptv.core.customeui.PhotoView;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingletonMethod {

    /**
     * Stored only for callers; no method here posts to it.
     */
    Handler handler;
    /**
     * Defaults to 0, which is also a valid list index, so an unset position looks the same as the
     * first row.
     */
    int position;
    /**
     * Shared by getLastSuccessFillNumber/setLastSuccessFillNumber and
     * getLastfilenumber/setLastfilenumber.
     */
    int lastfilenumber;
    /**
     * Shared by getSuccessNotify/setSuccessNotify and isSuccessfullnotify/setSuccessfullnotify.
     */
    boolean isSuccessfullnotify;
    /**
     * Shared by get_5_PercentCompleted/set_5_PercentCompleted and
     * isIs_5_pecentcompleted/setIs_5_pecentcompleted.
     */
    boolean is_5_pecentcompleted;

    /**
     * Shared by getViewHandler/setViewHandler and getmHandler/setmHandler.
     */
    RecyclerViewHolder mHandler;
    /**
     * Shared by getAddedView/setAddedView and getView_layout/setView_layout.
     */
    View view_layout;

    /**
     * Written by both setJSONOArrayObject and setJsonArrayObject, and read through
     * getJSONOArrayObject.
     */
    ArrayList<JSONObject> jsonArrayObject;
    /**
     * Read by getJSONObject and getJsonObject, and written by setJSONObject and setJsonObject.
     */
    JSONObject jsonObject;
    /**
     * Shared by getOldJSONObject/setOldJSONObject and getJsonOldObject/setJsonOldObject.
     */
    JSONObject jsonOldObject;

    int   filenumber;
    /**
     * No range check, so negative values, values over 100 or NaN are stored as given.
     */
    float percentage;
    HashMap<String ,PhotoView> file_For_blurr;
    /**
     * Holds a strong reference to whatever Context is passed in, for as long as this holder is
     * reachable.
     */
    Context mCurrentActivity;

    String CurrentDownloadingTitle;
    ListAdapter list_adapter;
    String titleOwnerId;

    public Context getmCurrentActivity() {
        return mCurrentActivity;
    }

    public void setmCurrentActivity(Context mCurrentContext) {
        this.mCurrentActivity = mCurrentContext;
    }


    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    /**
     * Setters overwrite rather than increment, so a caller that counts must read, add and write
     * back itself.
     */
    int filesRecived ;
    int filesSent ;
    int filesRemaining ;

    /**
     * Typed as Object, so callers must cast it back to the concrete socket type they stored.
     */
    Object socketObject;
    /**
     * Stored separately from socketObject; nothing here ties the streams to that socket or closes
     * them.
     */
    OutputStream outputStream;
    InputStream inputStream;

    /**
     * The getter returns this same array reference, so element edits by a caller show up in the
     * holder.
     */
    String[] filesArray;

    String response;

    /**
     * Read by isgetWifiSocket and written by issetWifiSocket.
     */
    boolean isSocketCOnnectedtoWifi = false;
    /**
     * A plain String read through getInnetAddress, not a java.net.InetAddress object.
     */
    String InetAddress;
    /**
     * Boxed Long, so it is null until set; unboxing it into a long before then throws
     * NullPointerException.
     */
    Long FileLength;
    String FileName;
    /**
     * Boxed and null until set; setFileWrite takes a primitive and can't restore null, while
     * setWrite(Boolean) can.
     */
    Boolean isWrite;
    /**
     * Set by either getSocketFoundDeviceMap(map) or setMapSocketFoundDevice, and read by
     * getSocketFoundDeviceMap() or getMapSocketFoundDevice.
     */
    HashMap<String, SingletonMethod> MapSocketFoundDevice;

    String   fileType;

    /**
     * Reached only through getHMap/setHMap.
     */
    HashMap<String, String> map;

    JSONArray jsonArray;

    public int getFilesRecived() {
        return filesRecived;
    }

    public void setFilesRecived(int filesRecived) {
        this.filesRecived = filesRecived;
    }

    public int getFilesSent() {
        return filesSent;
    }

    public void setFilesSent(int filesSent) {
        this.filesSent = filesSent;
    }

    public int getFilesRemaining() {
        return filesRemaining;
    }

    public void setFilesRemaining(int filesRemaining) {
        this.filesRemaining = filesRemaining;
    }

    public Object getSocketObject() {
        return socketObject;
    }

    public void setSocketObject(Object socketObject) {
        this.socketObject = socketObject;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String[] getFilesArray() {
        return filesArray;
    }

    public void setFilesArray(String[] filesArray) {
        this.filesArray = filesArray;
    }

    public boolean isgetWifiSocket() {
        return isSocketCOnnectedtoWifi;
    }

    public void issetWifiSocket(boolean setWifiSocket) {
        this.isSocketCOnnectedtoWifi = setWifiSocket;
    }

    public String getInnetAddress() {
        return InetAddress;
    }

    public void setInnetAddress(String inetAddress) {
        this.InetAddress = inetAddress;
    }

    public void setCurrentDownloadingTitle(String paramString)
    {

    }
    public Long getFileLength() {
        return FileLength;
    }

    public void setFileLength(Long fileLength) {
        this.FileLength = fileLength;
    }

    public String getFileName() {
        return FileName;
    }

    /**
     * Writes the same field as setFileName further down.
     */
    public void setFileNames(String filename) {

        this.FileName = filename;
    }

    public String getCurrentDownloadingTitle()
    {
        return  CurrentDownloadingTitle;
    }
    /**
     * Returns the boxed value, the same as getWrite, so it may be null.
     */
    public Boolean getFileWrite() {
        return isWrite;
    }

    public void setFileWrite(boolean isWrite) {
        this.isWrite = isWrite;
    }

    public HashMap<String, SingletonMethod> getSocketFoundDeviceMap()
    {
        return MapSocketFoundDevice;
    }

    /**
     * Despite the get prefix, this overload assigns the map and returns nothing.
     */
    public void getSocketFoundDeviceMap(HashMap<String , SingletonMethod> map)
    {
        this.MapSocketFoundDevice = map;
    }

    public HashMap<String  , String> getHMap()
    {
        return map;
    }

    public void setHMap(HashMap<String , String> map)
    {
        this.map = map;
    }

    public RecyclerViewHolder getViewHandler() {
        return mHandler;
    }
    public void setViewHandler(RecyclerViewHolder mHandler){
        this.mHandler = mHandler;
    }

    public View getAddedView() {
        return view_layout;
    }
    public void setAddedView(View view_layout){
        this.view_layout = view_layout;
    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position){
        this.position = position;
    }

    public ArrayList<JSONObject> getJSONOArrayObject() {
        return jsonArrayObject;
    }
    public void setJSONOArrayObject(ArrayList<JSONObject> jsonArrayObject){
        this.jsonArrayObject = jsonArrayObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
    public void setJSONObject(JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }

    public JSONObject getOldJSONObject() {
        return jsonOldObject;
    }
    public void setOldJSONObject(JSONObject jsonOldObject){
        this.jsonOldObject = jsonOldObject;
    }

    public String getFileType()
    {
        return fileType ;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    /**
     * Reads filenumber, the same field that setSuccessFillNumber writes.
     */
    public int getSuccessFillNumber()
    {
        return filenumber;
    }

    public void setSuccessFillNumber(int filenumber)
    {
        this.filenumber = filenumber;
    }

    public boolean getSuccessNotify()
    {
        return isSuccessfullnotify;
    }

    public void setSuccessNotify(boolean isSuccessfullnotify)
    {
        this.isSuccessfullnotify = isSuccessfullnotify;
    }

    public boolean get_5_PercentCompleted()
    {
        return is_5_pecentcompleted;
    }

    public void set_5_PercentCompleted(boolean is_5_pecentcompleted)
    {
        this.is_5_pecentcompleted = is_5_pecentcompleted;
    }

    public Handler getHandler()
    {
        return handler;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    public int getLastSuccessFillNumber()
    {
        return lastfilenumber;
    }

    public void setLastSuccessFillNumber(int lastfilenumber)
    {
        this.lastfilenumber = lastfilenumber;
    }

    public ListAdapter getAdapter()
    {
        return list_adapter;
    }

    public void setAdapter(ListAdapter list_adapter)
    {
        this.list_adapter = list_adapter;
    }

    public HashMap<String, SingletonMethod> getMapSocketFoundDevice() {
        return MapSocketFoundDevice;
    }

    public Boolean getWrite() {
        return isWrite;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setWrite(Boolean write) {
        isWrite = write;
    }

    public void setMapSocketFoundDevice(HashMap<String, SingletonMethod> mapSocketFoundDevice) {
        MapSocketFoundDevice = mapSocketFoundDevice;
    }

    public RecyclerViewHolder getmHandler() {
        return mHandler;
    }

    public void setmHandler(RecyclerViewHolder mHandler) {
        this.mHandler = mHandler;
    }

    public View getView_layout() {
        return view_layout;
    }

    public void setView_layout(View view_layout) {
        this.view_layout = view_layout;
    }

    public void setJsonArrayObject(ArrayList<JSONObject> jsonArrayObject) {
        this.jsonArrayObject = jsonArrayObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonOldObject() {
        return jsonOldObject;
    }

    public void setJsonOldObject(JSONObject jsonOldObject) {
        this.jsonOldObject = jsonOldObject;
    }

    public int getLastfilenumber() {
        return lastfilenumber;
    }

    public void setLastfilenumber(int lastfilenumber) {
        this.lastfilenumber = lastfilenumber;
    }

    public boolean isSuccessfullnotify() {
        return isSuccessfullnotify;
    }

    public void setSuccessfullnotify(boolean successfullnotify) {
        isSuccessfullnotify = successfullnotify;
    }

    public boolean isIs_5_pecentcompleted() {
        return is_5_pecentcompleted;
    }

    public void setIs_5_pecentcompleted(boolean is_5_pecentcompleted) {
        this.is_5_pecentcompleted = is_5_pecentcompleted;
    }

    public String getTitleOwnerId() {
        return titleOwnerId;
    }

    public void setTitleOwnerId(String titleOwnerId) {
        this.titleOwnerId = titleOwnerId;
    }

    public ListAdapter getList_adapter() {
        return list_adapter;
    }

    public void setList_adapter(ListAdapter list_adapter) {
        this.list_adapter = list_adapter;
    }
}
