/*
 * Runs one peer connection's receive loop on its own thread and answers peer requests by sending
 * files over the same socket. Each message is an int length followed by a Java-serialized object:
 * run calls readAllWriteFile repeatedly, and that method deserializes the object under a class
 * allowlist. It then forwards the object to a Handler as a message code, calls sendAllWriteFile to
 * reply, or reads a file batch and writes it below the local saving directory. sendAllWriteFile
 * writes the same framing the other way: a typed object, then the file count, then each file's UTF
 * name, long size and raw bytes, then a closing object. The DeviceSocketInfo passed around holds
 * the streams and the handler, and before each Handler message it is given the object that message
 * concerns.
 */
package com.mirarex.poptv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.arasthel.asyncjob.AsyncJob;
import com.mirarex.poptv.libraryactivity.GSONparseClass;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SerializationException;
import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SendReceiveFile extends Thread {

    /**
     * Type codes compared against GSONparseClass.getType() in the switches of readAllWriteFile and
     * sendAllWriteFile; they are strings, so a switch case matches only an exact string such as
     * "8".
     */
    public static final String mark_title = "0";
    public static final String request_type = "1";
    public static final String request_read_data = "3";
    public static final String start_sending_metadata = "2";
    public static final String filenotefound = "4";
    public static final String sendpartialfile = "6";
    public static final String sending_single_file = "7";
    public static final String sending_multiple_file = "8";
    public static final String transferfinished = "9";

    /**
     * 5 MiB (5,242,880 bytes). It caps the buffer for an incoming serialized object, and it is the
     * size above which a file is streamed in 8192-byte chunks instead of being sent or read as one
     * array.
     */
    public static final int MAX_VALUE = 1024 * 1024 * 5;

    /**
     * Stream that readAllWriteFile reads from, taken from socketInfo in run.
     */
    DataInputStream clientData;
    /**
     * Socket whose open state keeps the run loop going; cancel closes it and sets it to null,
     * which ends that loop.
     */
    Socket StempSocket;
    /**
     * Separates a file's size from its path in each entry of a batch, as in
     * "1048576_D_/x/.poptv/show/a.ts".
     */
    String mDelimeter = "_D_";
    Context context;
    DeviceSocketInfo socketInfo;
    /**
     * Last progress percentage sent for a streamed file; -1 means none has been sent yet. It stays
     * a field, so it carries over from one file and one batch to the next.
     */
    int last_notified_percentage = -1;
    /**
     * mHandler is the fallback whenever socketInfo has no handler; transferTimeoutHandler posts
     * transferTimeoutCheck on the main looper and is replaced at the start of each file batch.
     */
    Handler mHandler, transferTimeoutHandler;
    /**
     * Last GSONparseClass received. It is kept across readAllWriteFile calls, so a later message
     * that is a String, or that fails, still sees the previous object, for example in the error
     * message sent from the finally block.
     */
    GSONparseClass gsoNparseClass = null;
    DeviceSocketInfo _socketInfo;
    private String TAG = "SendReceiveFile";
    /**
     * Set true before each read in run and while writing a file, and reset to false when each
     * readAllWriteFile call ends; transferTimeoutCheck reads it through isDatatransfering.
     */
    private boolean isReceiving_from_onePeer = false;

    /**
     * Registers the handler on socketInfo first. If socketInfo is null, the resulting exception is
     * only printed, mHandler stays set, and context and socketInfo stay null.
     */
    public SendReceiveFile(Context context, DeviceSocketInfo socketInfo, Handler mHandler) {
        try {
            /**
             * SET the Handler which is responsible for the communication in and around the
             * device.
             *
             * */
            this.mHandler = mHandler;
            socketInfo.setmHandler(this.mHandler);
            this.context = context;
            this.socketInfo = socketInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted with a 30,000 ms delay each time a file batch header arrives; an earlier pending post
     * is removed first, so only the latest batch's check runs.
     */
    Runnable transferTimeoutCheck = new Runnable() {
        @Override
        public void run() {
            try {
                /*
                 * Runs 30 seconds after a file transfer starts; notifies the handler
                 * if no data is being received at that moment.
                 * */
                if (socketInfo != null) {
                    // Falls back to mHandler when socketInfo has none; the message code is 400 and
                    // the object sent is _socketInfo, not socketInfo.
                    if (!isDatatransfering()) {
                        (socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler)
                                .obtainMessage(400,
                                        _socketInfo).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Walks dir depth first, appending every non-directory file to fileList and returning that
     * same list. A null from listFiles, as for a path that is not a readable directory, leaves the
     * list unchanged.
     */
    public static ArrayList<File> geDirectoryItems(File dir, ArrayList<File> fileList) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    geDirectoryItems(listFile[i], fileList);
                } else {
                    fileList.add(listFile[i]);
                }
            }
        }
        return fileList;
    }

    /**
     * Returns the absolute path whether or not the directory could be created; callers do not
     * check the result.
     */
    public static String createDirIfNotExists(String path) {

        File dirfile = new File(path);

        if (!dirfile.exists()) {
            // When mkdirs fails, a same-named entry may be in the way: it is renamed to the path
            // with the current millisecond count appended, both names are deleted, and mkdirs is
            // tried once more without checking the outcome.
            if (!dirfile.mkdirs()) {
                String suffix = String.valueOf(System.currentTimeMillis());
                File dirfile2 = new File(dirfile.getAbsolutePath() + suffix);
                dirfile.renameTo(dirfile2);
                dirfile2.delete();
                dirfile.delete();
                dirfile.mkdirs();

            }
        }
        return dirfile.getAbsolutePath();
    }

    /**
     * A received file goes below this device's ".poptv/" folder (savingFileDirectory) at the path
     * it has below the sender's one; any other path is refused.
     */
    static String receivedPath(DeviceSocketInfo socketInfo, String senderPath) {
        // Only the first "/.poptv/" in the sender's path counts, and whatever follows it is
        // resolved under the local root. For example, "/storage/x/.poptv/show/1.ts" with saving
        // directory "/data/y/.poptv" gives "/data/y/.poptv/show/1.ts".
        String marker = "/.poptv/";
        int at = senderPath.indexOf(marker);
        // An empty local saving directory, or a sender path without the marker, makes
        // readAllWriteFile's catch end the whole batch with an error message.
        if (TextUtils.isEmpty(socketInfo.getSavingFileDirectory()) || at < 0) {
            throw new IllegalArgumentException("path outside saving directory");
        }
        File root = new File(socketInfo.getSavingFileDirectory());
        File target = new File(root, senderPath.substring(at + marker.length()));
        try {
            // Comparing canonical paths rejects "../" segments that climb out of the root. Because
            // the root must be followed by a separator, a path ending right after "/.poptv/",
            // which resolves to the root itself, is also rejected.
            if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("path outside saving directory");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return target.getAbsolutePath();
    }

    /**
     * True while the run loop is waiting on or reading a message, or while a file is being
     * written; it is false between the end of one readAllWriteFile call and the next loop pass.
     */
    public boolean isDatatransfering() {
        return isReceiving_from_onePeer;
    }

    /**
     * Array class names have their leading "[" stripped. A primitive array such as "[[I" leaves
     * one letter and is allowed; an object array such as "[Ljava.lang.String;" is unwrapped to
     * "java.lang.String" and then checked like any other name against the app package, java.lang,
     * java.util and GSONparseClass.
     */
    private static boolean isPeerClassAllowed(String name) {
        String n = name;
        if (n.startsWith("[")) {
            while (n.startsWith("[")) {
                n = n.substring(1);
            }
            // After stripping, a one-character name is a primitive type descriptor, so primitive
            // arrays pass without a package check.
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        // Non-array names are compared as given. The first test is already covered by the app
        // package prefix, so it only states the intent.
        return n.equals(GSONparseClass.class.getName())
                || n.startsWith("com.mirarex.poptv.")
                || n.startsWith("java.lang.")
                || n.startsWith("java.util.");
    }

    /**
     * Any class in the stream that fails isPeerClassAllowed is refused before it is loaded.
     * InvalidClassException is an IOException, so a refused class, a malformed stream and an
     * unknown class all come out as SerializationException, which readAllWriteFile treats as a
     * failed read.
     */
    private static Object deserializePeerObject(byte[] data) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // resolveClass runs for every class descriptor in the stream, nested field
                    // types included, so the allowlist covers the whole object graph and not only
                    // its top-level class.
                    if (!isPeerClassAllowed(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "class not allowed");
                    }
                    return super.resolveClass(desc);
                }
            };
            return in.readObject();
        } catch (IOException e) {
            throw new SerializationException(e);
        } catch (ClassNotFoundException e) {
            throw new SerializationException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {

        // Gives this thread background priority and its own Looper; the Handler used for the
        // transfer timeout is bound to the main looper instead.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Looper.prepare();
        try {

            this.StempSocket = (Socket) socketInfo.getSocketObject();
            // Registers this instance on socketInfo so that code holding socketInfo can reach it,
            // for example to call cancel or sendAllWriteFile.
            socketInfo.setmSendReceiveFile(this);
            // set inputstream
            clientData = socketInfo.getDinputStream();
            // Each pass reads and handles exactly one framed message. readAllWriteFile catches its
            // own exceptions, so the loop ends only when the socket is closed, as cancel does
            // after a SocketException or EOFException.
            while (this.StempSocket != null && !this.StempSocket.isClosed()) {
                isReceiving_from_onePeer = true;

                readAllWriteFile(clientData, socketInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isReceiving_from_onePeer = false;
        } finally {
            AppLog(TAG, "FINISE----");
        }
        // quit is called before loop, so loop returns without handling any queued message.
        Looper.myLooper().quit();
        Looper.loop();
    }

    /**
     * Closes the socket, then each stream socketInfo holds, then StempSocket if it is still open.
     * An exception at any step, including a null stream, skips the closes after it and is only
     * logged.
     */
    public void cancel(DeviceSocketInfo socketInfo) {
        try {
            isReceiving_from_onePeer = false;
            AppLog(TAG, "cancel----");
            // Closes the socket socketInfo holds, which may differ from StempSocket when a
            // different socketInfo is passed in.
            Socket stempSocket = (Socket) socketInfo.getSocketObject();
            stempSocket.close();

            socketInfo.getOutputStream().close();
            socketInfo.getInputStream().close();

            if (socketInfo.getOinputStream() != null) {
                socketInfo.getOinputStream().close();
            }
            if (socketInfo.getOoutputStream() != null) {
                socketInfo.getOoutputStream().close();
            }
            if (socketInfo.getDinputStream() != null) {
                socketInfo.getDinputStream().close();
            }
            if (socketInfo.getDoutputStream() != null) {
                socketInfo.getDoutputStream().close();
            }

            if (StempSocket != null && !StempSocket.isClosed()) {
                StempSocket.close();
            }
            StempSocket = null;

        } catch (IOException e) {
            e.printStackTrace();
            AppLog(TAG, "1. close() of connect socket failed" + e);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog(TAG, "2. close() of connect socket failed" + e);
        }
    }

    /**
     * Synchronized on this instance, so two writes through the same object never overlap. Only
     * filePath, k, count, getCurrent_file_downloaded, byteArray and jsonObject affect the result;
     * length, len and requiredFileSize are only logged.
     */
    public synchronized void writeToFile(DeviceSocketInfo socketInfo, String filePath, int k, long length, long getCurrent_file_downloaded, int count, long len, long requiredFileSize, byte[] byteArray,

                                         GSONparseClass jsonObject) throws IOException {
        if (jsonObject == null) {
            return;
        }


        try {
            isReceiving_from_onePeer = true;

            this.AppLog("RECEIVING k: " + k, "filePath: " + filePath + "   , total_file: " + length + " , current_file_downloaded: " + getCurrent_file_downloaded +

                    " , requiredFileSize: " + requiredFileSize);
            AppLog(TAG, "RECEIVING jsonObject: " + jsonObject);
            File f = new File(filePath);
            String dirPath = f.getParent();
            createDirIfNotExists(dirPath);

            // An existing file is deleted and an absent one is created; either way the
            // FileOutputStream below starts an empty file, so the bytes replace any earlier
            // content.
            if (f.exists() == false) {
                f.createNewFile();

            } else {
                f.delete();
            }

            FileOutputStream fos;

            fos = new FileOutputStream(filePath);

            fos.write(byteArray);
            fos.flush();
            fos.close();

            // Only ".ts" files update the progress count and may notify. Other files, such as a
            // playlist or key, are written silently.
            if (f.getName().endsWith(".ts")) {
                long current_file_downloaded = getCurrent_file_downloaded + 1;
                // Notifies on the first file, every seventh file and the last one. With count =
                // 20, k = 0, 7, 14 and 19 notify; k == count never occurs from the caller's loop.
                boolean isSendingPartFileRequireAddition = (k == count - 1 || k == count || k % 7 == 0);
                this.AppLog("RECEIVING File: " + isSendingPartFileRequireAddition, "count: " + k + " , current_file_downloaded: " + current_file_downloaded +

                        " , filePath: " + filePath);
                // The stored count is the count received in the batch header plus one, not k, so
                // every .ts file of one batch stores the same value.
                jsonObject.setCurrent_count(String.valueOf(current_file_downloaded));

                socketInfo.setmSendReceiveFile(this);
                socketInfo.setmGSONparseClass(jsonObject);

                if (isSendingPartFileRequireAddition) {
                    Handler handler = socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler;
                    if (handler != null) {
                        handler.obtainMessage(WiFiP2PClientThread.DOWNLOADED_SUCCESSUL, socketInfo).sendToTarget();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Data coming from peer:
     * length of the serialized object,
     * the serialized object,
     * and for file transfers the file count followed by name, size and data of each file.
     */
    public void readAllWriteFile(DataInputStream clientData, DeviceSocketInfo socketInfo) throws IOException {

        byte[] cache = null;
        int readType = 0;
        long len = 0;
        // set when one of the catch blocks below handled a failure
        boolean isFailed = false;
        try {
            // Appends the host flag to TAG only the first time, since afterwards TAG already
            // contains "isHost".
            if (!TAG.contains("isHost")) {
                TAG = TAG + ", isHost:  " + socketInfo.getIsHost();
            }
            // Read the length of the serialized object
            len = clientData.readInt();
            AppLog(TAG, " readAllWriteFile: " + socketInfo.getInetAddress() + " , byetlength:" + len);
            int k = 0;
            // The buffer is exactly the announced length up to MAX_VALUE. For example, a 300-byte
            // object gets a 300-byte buffer, and anything larger than 5,242,880 bytes gets a
            // buffer of exactly 5,242,880.
            if (len < MAX_VALUE) {
                cache = new byte[(int) len];
            } else {
                cache = new byte[MAX_VALUE];
            }
            // A single read may return fewer bytes than asked for, so the loop keeps reading into
            // the remaining space. It stops on a 0 return, which happens once the buffer is full
            // because a zero-length read returns 0, or on -1 at end of stream.
            int curt_count = clientData.read(cache, 0, cache.length);
            int totalbytesRead = curt_count;
            do {

                try {
                    curt_count = clientData.read(cache, totalbytesRead, (cache.length - totalbytesRead));
                    if (curt_count >= 0) {
                        totalbytesRead += curt_count;
                    }

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                }
            } while (curt_count > 0);
            // Throws SerializationException for a class outside the allowlist or for a malformed
            // stream, and this ends in the generic catch with an error message.
            Object object = deserializePeerObject(cache);

            boolean isString = object instanceof String;
            boolean isData_obj = object instanceof GSONparseClass;

            // A plain String is handed straight to socketInfo's handler as NORMAL_MESSAGE. There
            // is no fallback to mHandler here, so a null handler throws and takes the error path.
            if (isString) {
                socketInfo.setmGSONparseClass((String) object);
                socketInfo.getmHandler()
                        .obtainMessage(WiFiP2PClientThread.NORMAL_MESSAGE,
                                socketInfo).sendToTarget();
            }

            if (isData_obj) {
                gsoNparseClass = (GSONparseClass) object;
                readType = 1;
            }

            AppLog(TAG, " gsoNparseClass: " + gsoNparseClass);
            // The switch is entered only for a GSONparseClass received in this call; readType
            // stays 0 for any other object, so the older gsoNparseClass is never re-dispatched.
            if (readType == 1 && gsoNparseClass != null) {
                AppLog(TAG, "readAllWriteFile: getType:  " + gsoNparseClass.getType() +
                        " , getRequestData: " + gsoNparseClass.getRequestData() + " , getDirectory: " + gsoNparseClass.getDirectory());

                switch (gsoNparseClass.getType()) {
                    case filenotefound:
                        AppLog(TAG, ": readAllWriteFile: filenotefound");
                        socketInfo.setmSendReceiveFile(this);
                        socketInfo.setmGSONparseClass(gsoNparseClass);
                        // This case alone falls back to mHandler; the other notifying cases call
                        // socketInfo.getmHandler() directly.
                        Handler handler = socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler;
                        if (handler != null) {
                            handler.obtainMessage(WiFiP2PClientThread.FILENOT_EXIST, socketInfo).sendToTarget();
                        }
                        break;

                    case mark_title:
                        AppLog(TAG, ": readAllWriteFile: mark_title");
                        socketInfo.setmGSONparseClass(gsoNparseClass);
                        // mark_title, sendpartialfile and transferfinished each store the object
                        // on socketInfo and post one message code, with no other processing.
                        socketInfo.getmHandler().obtainMessage
                                (WiFiP2PClientThread.MARKED_TITLE_FOR_DOWNLOAD,
                                        socketInfo).sendToTarget();
                        break;
                    case sendpartialfile:
                        AppLog(TAG, ": readAllWriteFile: sendpartialfile");
                        socketInfo.setmGSONparseClass(gsoNparseClass);
                        socketInfo.getmHandler().obtainMessage
                                (WiFiP2PClientThread.READY_TO_SEND_FRAGMENT,
                                        socketInfo).sendToTarget();

                        break;
                    case transferfinished:
                        AppLog(TAG, ": readAllWriteFile: transferfinished");
                        socketInfo.setmGSONparseClass(gsoNparseClass);
                        socketInfo.getmHandler().obtainMessage
                                (WiFiP2PClientThread.TRANSFERDONE,
                                        socketInfo).sendToTarget();
                        break;
                    // A request is answered on this receiving thread. For request_read_data,
                    // sendAllWriteFile sends the object back typed as start_sending_metadata; a
                    // peer that receives that type then sends its file batch.
                    case request_read_data:
                    case start_sending_metadata:
                        try {
                            AppLog(TAG, ": readAllWriteFile: start_sending_metadata");
                            sendAllWriteFile(socketInfo, gsoNparseClass);
                        } catch (IllegalStateException illegalStateException) {
                            illegalStateException.printStackTrace();
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;

                    case sending_multiple_file:
                    case sending_single_file:
                        // Restarts the 30-second check for this batch; removing the old callback
                        // first keeps an earlier batch's check from firing as well.
                        if (transferTimeoutHandler != null) {
                            transferTimeoutHandler.removeCallbacks(transferTimeoutCheck);
                            transferTimeoutHandler = null;
                        }
                        transferTimeoutHandler = new Handler(Looper.getMainLooper());
                        transferTimeoutHandler.postDelayed(transferTimeoutCheck, 30000);

                        // An empty or missing count is read as 0; a non-numeric one throws
                        // NumberFormatException and ends the batch through the generic catch.
                        long total_file_count = Long.valueOf(TextUtils.isEmpty(gsoNparseClass.getTotal_count()) ? "0" : gsoNparseClass.getTotal_count().trim());
                        long current_file_count = Long.valueOf(!TextUtils.isEmpty(gsoNparseClass.getCurrent_count()) ? gsoNparseClass.getCurrent_count().trim() : "0");
                        // Number of files that follow. Each file is a UTF name, a long size and
                        // then the raw bytes, in the order sendAllWriteFile writes them.
                        int count = clientData.readInt();
                        for (k = 0; k < count; k++) {

                            String fileName = clientData.readUTF();
                            long filSize = clientData.readLong();
                            long current_file_downloaded;
                            // The name carries the sender's size and path, as in
                            // "2048_D_/s/.poptv/show/seg1.ts": len2 = 2048 sizes the buffer for
                            // small files, and the path after the delimiter is mapped locally.
                            long len2 = Long.valueOf(fileName.split(mDelimeter)[0].trim());
                            // Throws IllegalArgumentException for a path outside the saving
                            // directory, which ends the whole batch. The bytes of the remaining
                            // files are then left unread in the stream.
                            String filePath = receivedPath(socketInfo, fileName.split(mDelimeter)[1].trim());

                            this.AppLog(TAG, "RECEIVING filSize:  " + filSize + " , len: " + len2);

                            // The long sent after the name decides the mode. Above MAX_VALUE the
                            // file is written in place with RandomAccessFile; otherwise it is read
                            // whole into memory.
                            if (filSize > MAX_VALUE) {
                                // large files are streamed in chunks until the announced size is read
                                this.AppLog(TAG, "RECEIVING filSize:  " + filSize + " , fileName: " + fileName + ", len" + len2 + ", filePath:" + filePath);
                                int read = 0;
                                byte[] byte_buffer = new byte[8192];
                                File f = new File(filePath);
                                String dirPath = f.getParent();
                                createDirIfNotExists(dirPath);

                                File f2 = new File(filePath);
                                // If it does not exist then create it
                                if (!f2.exists()) {
                                    f2.createNewFile();
                                }

                                RandomAccessFile randomFile = new RandomAccessFile(filePath, "rw");
                                current_file_downloaded = 0;
                                // A positive current count from the batch header resumes the write
                                // at that offset. The sender skips the same number of bytes, so
                                // the two sides line up only if both used the same count.
                                if (current_file_count > 0) {
                                    current_file_downloaded = current_file_count;
                                    AppLog(TAG, "receiving ,getCurrent_count:" + current_file_count);
                                }

                                randomFile.seek(current_file_downloaded);

                                int percentages = 0;
                                long remaining = filSize - current_file_downloaded;
                                // Reading at most the remaining bytes keeps the loop from
                                // consuming the next file's header. For example, filSize
                                // 10,000,000 with resume offset 4,000,000 reads 6,000,000 bytes in
                                // chunks of at most 8192.
                                while (remaining > 0 && (read = clientData.read(byte_buffer, 0, (int) Math.min(byte_buffer.length, remaining))) != -1) {
                                    randomFile.write(byte_buffer, 0, read);
                                    if (read < 0) continue;
                                    current_file_downloaded += read;
                                    remaining -= read;
                                    randomFile.seek(current_file_downloaded);

                                    // Computed in long before the cast, so large sizes cannot
                                    // overflow the multiplication. For example, 5,000,000 * 100 /
                                    // 10,000,000 gives 50.
                                    percentages = (int) ((current_file_downloaded * 100L) / filSize);
                                    gsoNparseClass.setTotal_count("" + filSize);
                                    gsoNparseClass.setCurrent_count("" + current_file_downloaded);

                                    socketInfo.setmSendReceiveFile(this);
                                    socketInfo.setmGSONparseClass(gsoNparseClass);

                                    this.AppLog(TAG, "RECEIVING:read: " + read + " , filSize: " + filSize + " <out off> " + current_file_downloaded + " % " + percentages);

                                    // Sends progress only when the whole-number percentage
                                    // changes, or on the first chunk after a reset to -1. For
                                    // example, chunks that all come to 37% produce one message.
                                    boolean publishProgress = last_notified_percentage == percentages && last_notified_percentage != -1 ? false : true;
                                    last_notified_percentage = percentages;
                                    if (publishProgress) {
                                        (socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler)
                                                .obtainMessage
                                                        (WiFiP2PClientThread.DOWNLOADED_PERCENTAGE,
                                                                socketInfo).sendToTarget();
                                    }
                                }
                                randomFile.close();
                                // Sends one last progress message with the current count equal to
                                // the size, which marks the file as complete. A stream that ended
                                // early stays below 100 and skips it.
                                if (percentages >= 100) {
                                    gsoNparseClass.setTotal_count("" + filSize);
                                    gsoNparseClass.setCurrent_count("" + filSize);
                                    socketInfo.setmSendReceiveFile(this);
                                    socketInfo.setmGSONparseClass(gsoNparseClass);
                                    (socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler)
                                            .obtainMessage
                                                    (WiFiP2PClientThread.DOWNLOADED_PERCENTAGE,
                                                            socketInfo).sendToTarget();
                                }
                            } else {
                                // Sized from the size inside the file name rather than from
                                // filSize, then filled with the same read loop used for the
                                // serialized object.
                                byte[] bytes = new byte[(int) len2];
                                int read = clientData.read(bytes, 0, bytes.length);
                                int totalbytesread = read;
                                do {
                                    read = clientData.read(bytes, totalbytesread, (bytes.length - totalbytesread));
                                    if (read >= 0) {
                                        totalbytesread += read;
                                    }
                                } while (read > 0);


                                // Passes the batch header's total and current counts, so
                                // writeToFile's stored count does not advance from file to file
                                // within the batch.
                                writeToFile(socketInfo, filePath, k, total_file_count, current_file_count, count, len2, filSize, bytes, gsoNparseClass);
                            }
                        }

                        break;

                    default:
                        break;
                }
            }
        } catch (SocketTimeoutException ce) {
            isFailed = true;
            ce.printStackTrace();
        } catch (SocketException ce) {
            isFailed = true;
            cancel(socketInfo);
            ce.printStackTrace();
        } catch (OutOfMemoryError ce) {
            isFailed = true;
            ce.printStackTrace();
        } catch (EOFException e) {
            isFailed = true;
            cancel(socketInfo);
            e.printStackTrace();
        } catch (Exception e) {
            isFailed = true;
            e.printStackTrace();
        } finally {
            // The flag always drops here, and isFailed gives exactly one error message per failed
            // call.
            isReceiving_from_onePeer = false;

            if (isFailed) {
                Handler handler = socketInfo.getmHandler() != null ? socketInfo.getmHandler() : mHandler;
                if (handler != null) {
                    // The error message carries gsoNparseClass, which may be the object from an
                    // earlier message or null, whereas sendAllWriteFile's error messages carry
                    // socketInfo.
                    handler.obtainMessage(WiFiP2PClientThread.ERROR_IN_SENDING_DATA, gsoNparseClass).sendToTarget();
                }
            }
        }

    }

    /**
     * Writes on socketInfo's data stream; every object written is framed as an int length followed
     * by its serialized bytes. Only start_sending_metadata reads files; each other case sends the
     * object back, possibly with a new type. Every exception is caught here and reported to
     * mHandler, not to socketInfo's handler.
     */
    public void sendAllWriteFile(DeviceSocketInfo socketInfo, GSONparseClass jsonObject) throws IOException {

        try {
            long filSize = 0;
            int count = 0;
            int k = 0;
            // Reads the host flag from this.socketInfo, the instance given to the constructor,
            // even when a different socketInfo is passed in.
            if (!TAG.contains("isHost")) {
                TAG = TAG + ", isHost: " + this.socketInfo.getIsHost();
            }

            this.AppLog(TAG, "sendAllWriteFile: getType:  " + jsonObject.getType() + " , getRequestData: " + jsonObject.getRequestData());
            DataOutputStream dataOutput = socketInfo.getDoutputStream();
            switch (jsonObject.getType()) {
                // Replies with type "6", which is sendpartialfile; a peer receiving it posts
                // READY_TO_SEND_FRAGMENT.
                case request_type:
                    jsonObject.setSendinfNoFiles(count);
                    AppLog(TAG, "sendAllWriteFile:  " + jsonObject.getType() + ", request_type");
                    jsonObject.setType("6");
                    byte[] dataBytes = SerializationUtils.serialize(jsonObject);
                    dataOutput.writeInt(dataBytes.length);
                    dataOutput.write(dataBytes);
                    dataOutput.flush();
                    break;
                // Replies with start_sending_metadata, and a peer that receives this type responds
                // with the files.
                case request_read_data:
                    jsonObject.setSendinfNoFiles(count);
                    this.AppLog("sendAllWriteFile:  " + jsonObject.getType(), "request_read_data: data_obj" + jsonObject.getDirectory());
                    jsonObject.setType(start_sending_metadata);
                    dataBytes = SerializationUtils.serialize(jsonObject);
                    dataOutput.writeInt(dataBytes.length);
                    dataOutput.write(dataBytes);
                    dataOutput.flush();
                    break;
                case sendpartialfile:
                    jsonObject.setSendinfNoFiles(count);
                    this.AppLog("sendAllWriteFile:  " + jsonObject.getType(), "sendpartialfile: data_obj" + jsonObject.getDirectory());
                    jsonObject.setType(sendpartialfile);
                    dataBytes = SerializationUtils.serialize(jsonObject);
                    dataOutput.writeInt(dataBytes.length);
                    dataOutput.write(dataBytes);
                    dataOutput.flush();
                    break;
                case start_sending_metadata:
                    AppLog("RECEIVING sendAllWriteFile:  " + jsonObject.getType(), "SENT REQUEST: " + jsonObject.getCatalog_id());
                    // The requested folder is used only if its canonical path contains "/.poptv/";
                    // otherwise dir stays null, strpath stays empty and the reply is
                    // filenotefound.
                    File dir = null;
                    // Only a folder below a ".poptv/" folder is sent from; any other is refused as
                    // not found.
                    if (jsonObject.getDirectory() != null && new File(jsonObject.getDirectory()).getCanonicalPath().contains("/.poptv/")) {
                        dir = new File(jsonObject.getDirectory());
                    }
                    String strpath = "";
                    if (dir != null) {
                        // A total count below 2 sends the whole folder tree. Otherwise files are
                        // selected by name from the suffix and the count range; a non-numeric
                        // count throws and is reported as an error.
                        int total_file_count = Integer.parseInt(jsonObject.getTotal_count());
                        this.AppLog("RECEIVING File ", "total_file: " + total_file_count

                                + ",   getFilename_suffix: " + jsonObject.getFilename_suffix());

                        if (total_file_count < 2) {
                            ArrayList<File> fileDetailInfoList = new ArrayList<File>();

                            fileDetailInfoList = geDirectoryItems(dir, fileDetailInfoList);
                            // Sorts by file size, smallest first.
                            Collections.sort(fileDetailInfoList, new Comparator<File>() {
                                @Override
                                public int compare(final File object1, final File object2) {
                                    return (int) (object1.length() - object2.length());
                                }
                            });

                            AppLog("RECEIVING File ", "len: " + fileDetailInfoList.size() + ", " + "  getFilename_suffix: " + fileDetailInfoList);

                            AppLog("RECEIVING counter: startfrom: " + k + " , total_file: ", total_file_count + "");

                            for (k = 0; k < fileDetailInfoList.size(); k++) {
                                File file = fileDetailInfoList.get(k);

                                if (file.exists() && file.canRead()) {
                                    this.AppLog(TAG, "SENDER:  " + k + " : " + file.exists() + ", getAbsolutePath: " + file.getAbsolutePath());
                                    // Each entry is the size from FileUtils.sizeOf, the delimiter
                                    // and the absolute path; entries are joined with commas, so a
                                    // path containing a comma splits into extra entries.
                                    strpath = strpath.length() > 0 ? strpath + "," + org.apache.commons.io.FileUtils.sizeOf(file) + mDelimeter + file.getAbsolutePath() : org.apache.commons.io.FileUtils.sizeOf(file) + mDelimeter + file.getAbsolutePath();
                                }
                            }

                        } else if (!TextUtils.isEmpty(jsonObject.getFilename_suffix()) && jsonObject.getFilename_suffix().length() > 0) {
                            // Before any numbered fragments, the comma-separated ts_file_name may
                            // name up to two more files, sent only when they exist and are
                            // readable.
                            String fileName = jsonObject.getTs_file_name();
                            File dir_local = new File(jsonObject.getDirectory());
                            if (dir_local.exists()) {
                                File fm3u8 = null;
                                File fm3u8_key = null;

                                File f = null;
                                fm3u8 = new File(jsonObject.getDirectory() + "/" + (fileName.contains(",") ? fileName.split(",")[0] : fileName));

                                if (fm3u8.exists() && fm3u8.canRead()) {
                                    strpath = org.apache.commons.io.FileUtils.sizeOf(fm3u8) + mDelimeter + fm3u8.getAbsolutePath();
                                }
                                if (fileName.contains(",")) {
                                    fm3u8_key = new File(jsonObject.getDirectory() + "/" + fileName.split(",")[1]);
                                    if (fm3u8_key.exists() && fm3u8_key.canRead()) {
                                        strpath = strpath.length() > 0 ? strpath + "," + org.apache.commons.io.FileUtils.sizeOf(fm3u8_key) + mDelimeter + fm3u8_key.getAbsolutePath() : org.apache.commons.io.FileUtils.sizeOf(fm3u8_key) + mDelimeter + fm3u8_key.getAbsolutePath();
                                    }
                                }


                                int currentFileSent = Integer.parseInt(jsonObject.getCurrent_count());
                                JSONObject jsonObject_forKey = new JSONObject(jsonObject.getRequestData());
                                String key = jsonObject_forKey.getString("name_of_fragment");
                                // Takes the extension of the second comma part. For example,
                                // "a.m3u8, seg5.ts" becomes " seg5.ts", then splitting on "."
                                // gives "ts" after the trim.
                                key = key.split(",")[1].split("\\.")[1];
                                key = key.trim();
                                // The range is inclusive at both ends. With suffix "seg", current
                                // count 3 and total 5, it checks seg3.ts, seg4.ts and seg5.ts and
                                // adds only those that exist.
                                while (currentFileSent <= total_file_count) {
                                    String name_of_fragment = jsonObject.getFilename_suffix() + currentFileSent + "." + key;
                                    f = new File(jsonObject.getDirectory() + "/" + name_of_fragment);

                                    if (f.exists() && f.canRead()) {
                                        strpath = strpath.length() > 0 ? strpath + "," + org.apache.commons.io.FileUtils.sizeOf(f) + mDelimeter + f.getAbsolutePath() : org.apache.commons.io.FileUtils.sizeOf(f) + mDelimeter + f.getAbsolutePath();
                                    }

                                    currentFileSent = currentFileSent + 1;
                                }

                            }

                        }
                    }

                    String[] strings = null;
                    // A list of five characters or fewer counts as no files and is answered with
                    // filenotefound.
                    strings = strpath.length() > 5 ? strpath.split(",") : null;
                    if (strings != null && strings.length > 0) {
                        if (strings.length > 0) {
                            AppLog(TAG, "RECEIVING SENDER:  " + strings.length + " _ " + strings[0]);
                            jsonObject.setSendinfNoFiles(strings.length);
                            // Always marked as a multiple-file batch, even when one file is sent;
                            // the receiver handles both types the same way.
                            jsonObject.setType(sending_multiple_file);
                            dataBytes = SerializationUtils.serialize(jsonObject);
                            dataOutput.writeInt(dataBytes.length);
                            dataOutput.write(dataBytes);
                            dataOutput.flush();

                            // The file count follows the header object directly, matching the
                            // readInt that comes right after the header on the receiving side.
                            dataOutput.writeInt(strings.length);
                            dataOutput.flush();
                            for (k = 0; k < strings.length; k++) {
                                String fileName = strings[k];
                                String filePath = fileName.split(mDelimeter)[1].trim();
                                File file = new File(filePath);
                                filSize = file.length();
                                // Each file's name entry and length precede its bytes. The length
                                // here is File.length(), which the receiver uses to choose between
                                // streaming and reading the file as one array.
                                dataOutput.writeUTF(fileName);
                                dataOutput.writeLong(filSize);
                                if (filSize > MAX_VALUE) {
                                    byte[] bytes = new byte[8192];
                                    FileInputStream fileInputStream = new FileInputStream(file);
                                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

                                    long outoffcounter = 0;
                                    int count_read = 0;
                                    // A positive current count skips that many bytes of every
                                    // large file in the batch, matching the receiver's seek to the
                                    // same offset.
                                    if (!TextUtils.isEmpty(jsonObject.getCurrent_count()) &&
                                            jsonObject.getCurrent_count() != null && Long.valueOf(jsonObject.getCurrent_count()) > 0) {
                                        AppLog(TAG, "sendAllWriteFile ,getCurrent_count:" + jsonObject.getCurrent_count());
                                        bufferedInputStream.skip(Long.valueOf(jsonObject.getCurrent_count()));
                                    }

                                    DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);

                                    while ((count_read = dataInputStream.read(bytes, 0, bytes.length)) != -1) {
                                        dataOutput.write(bytes, 0, count_read);
                                        outoffcounter += count_read;
                                        AppLog(TAG, "sendAllWriteFile_read: " + count_read + " , filSize: " + filSize + " <out_off> " + outoffcounter);
                                    }

                                    dataOutput.flush();
                                    dataInputStream.close();
                                    bufferedInputStream.close();
                                    fileInputStream.close();
                                    this.AppLog("sendAllWriteFile:completed ", "" + "cominglen: " + outoffcounter);
                                } else {
                                    // Files up to MAX_VALUE are read fully into memory and written
                                    // in one call.
                                    byte[] byteArray = FileUtils.readFileToByteArray(new File(filePath));
                                    dataOutput.write(byteArray, 0, byteArray.length);
                                    dataOutput.flush();
                                }
                            }
                            jsonObject.setSendinfNoFiles(strings.length);
                            // The closing object tells the receiver to post TRANSFERDONE once all
                            // file bytes have been written.
                            jsonObject.setType(transferfinished);
                            dataBytes = SerializationUtils.serialize(jsonObject);
                            dataOutput.writeInt(dataBytes.length);
                            dataOutput.write(dataBytes);
                            dataOutput.flush();
                        }
                    } else {
                        // Reached when the folder was refused, missing or empty, or no readable
                        // file matched; only the typed object is sent.
                        jsonObject.setType(filenotefound);
                        dataBytes = SerializationUtils.serialize(jsonObject);
                        dataOutput.writeInt(dataBytes.length);
                        dataOutput.write(dataBytes);
                        dataOutput.flush();
                    }
                    break;

                // An unknown type is sent back unchanged apart from the file count, which is set
                // to 0.
                default:
                    this.AppLog("sendAllWriteFile:  " + jsonObject.getType(), "default");
                    jsonObject.setSendinfNoFiles(count);
                    jsonObject.setType(jsonObject.getType());
                    dataBytes = SerializationUtils.serialize(jsonObject);
                    dataOutput.writeInt(dataBytes.length);
                    dataOutput.write(dataBytes);
                    dataOutput.flush();
                    break;
            }

        } catch (SocketException ce) {
            // Any exception, including IOException from a write on the socket, ends the reply at
            // that point. Whatever was already written stays in the stream, and the error is
            // posted to mHandler with the constructor's socketInfo.
            if (mHandler != null) {
                mHandler.obtainMessage(WiFiP2PClientThread.ERROR_IN_SENDING_DATA,
                        this.socketInfo).sendToTarget();
            }
            ce.printStackTrace();
        } catch (Exception ce) {
            if (mHandler != null) {
                mHandler.obtainMessage(WiFiP2PClientThread.ERROR_IN_SENDING_DATA,
                        this.socketInfo).sendToTarget();
            }
            ce.printStackTrace();
        }

    }

    /**
     * Replaces mHandler with mLibraryHandler, so later fallbacks and error messages in this
     * instance also go to that handler, then runs sendAllWriteFile on an AsyncJob background
     * thread so the caller does not block on the socket.
     */
    public void OnOutPutStreamSendiongMessage(final DeviceSocketInfo socketinfo, final GSONparseClass data_obj, final Handler mLibraryHandler) {
        try {
            this.mHandler = mLibraryHandler;
            // sendAllWriteFile already catches every Exception, so these catches handle little
            // beyond what is thrown outside it; an Error such as OutOfMemoryError is not caught
            // here.
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    try {
                        mHandler = mLibraryHandler;
                        sendAllWriteFile(socketinfo, data_obj);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        try {
                            if (mHandler != null) {
                                mHandler.obtainMessage(WiFiP2PClientThread.ERROR_IN_SENDING_DATA,
                                        socketInfo).sendToTarget();
                            }
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
    }


    /**
     * The body is empty, so every log message is dropped, although the argument strings are still
     * built at each call.
     */
    public void AppLog(String TAG2, String msg) {
    }

}
