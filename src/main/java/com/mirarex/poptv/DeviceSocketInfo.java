/*
 * Holds the state of one socket connection as a mutable bean: a host flag, a Handler, a
 * SendReceiveFile, raw, data and object input/output streams, two forms of the peer address, an
 * untyped socket object, and file and folder naming for saved files. Each of the sixteen fields is
 * package-private and has a plain getter and setter. Nothing is validated, copied or created here,
 * so every field stays null (or false for the host flag) until a caller sets it.
 */
package com.mirarex.poptv;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class DeviceSocketInfo {

    boolean isHost;
    Handler mHandler;
    SendReceiveFile mSendReceiveFile;
    InputStream inputStream;
    OutputStream outputStream;
    DataInputStream dinputStream;
    DataOutputStream doutputStream;
    /**
     * The raw, data and object streams are separate fields, so setting one does not build or
     * update the others; callers must keep them consistent themselves.
     */
    ObjectInputStream oinputStream;
    ObjectOutputStream ooutputStream;
    /**
     * The String address and the InetSocketAddress below are independent, so setting one leaves
     * the other unchanged.
     */
    String InetAddress;
    InetSocketAddress InnetAddress;
    /**
     * Typed as Object, so readers must cast it back to whatever socket type was stored.
     */
    Object socketObject;
    String FolderName;
    String fileName;
    String savingFileDirectory;
    /**
     * Also held as a plain Object, so the stored type is known only to the caller that set it.
     */
    Object mGSONparseClass;



    public boolean getIsHost(){
        return isHost;
    }
    public void setIsHost(boolean value){
        this.isHost=value;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public SendReceiveFile getmSendReceiveFile() {
        return mSendReceiveFile;
    }

    public void setmSendReceiveFile(SendReceiveFile mSendReceiveFile) {
        this.mSendReceiveFile = mSendReceiveFile;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public Object getmGSONparseClass() {
        return mGSONparseClass;
    }

    public void setmGSONparseClass(Object mGSONparseClass) {
        this.mGSONparseClass = mGSONparseClass;
    }

    public DataInputStream getDinputStream() {
        return dinputStream;
    }

    public void setDinputStream(DataInputStream dinputStream) {
        this.dinputStream = dinputStream;
    }

    public DataOutputStream getDoutputStream() {
        return doutputStream;
    }

    public void setDoutputStream(DataOutputStream doutputStream) {
        this.doutputStream = doutputStream;
    }

    public ObjectInputStream getOinputStream() {
        return oinputStream;
    }

    public void setOinputStream(ObjectInputStream oinputStream) {
        this.oinputStream = oinputStream;
    }

    public ObjectOutputStream getOoutputStream() {
        return ooutputStream;
    }

    public void setOoutputStream(ObjectOutputStream ooutputStream) {
        this.ooutputStream = ooutputStream;
    }

    public InetSocketAddress getInnetAddress() {
        return InnetAddress;
    }

    /**
     * The field name differs from the parameter only in case, so the assignment needs no this
     * qualifier.
     */
    public void setInnetAddress(InetSocketAddress innetAddress) {
        InnetAddress = innetAddress;
    }

    public Object getSocketObject() {
        return socketObject;
    }

    public void setSocketObject(Object socketObject) {
        this.socketObject = socketObject;
    }

    public String getInetAddress() {
        return InetAddress;
    }

    public void setInetAddress(String inetAddress) {
        InetAddress = inetAddress;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavingFileDirectory() {
        return savingFileDirectory;
    }

    public void setSavingFileDirectory(String savingFileDirectory) {
        this.savingFileDirectory = savingFileDirectory;
    }
}
