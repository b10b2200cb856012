/*
 * Static helpers for a simple big-endian binary format: fixed magic headers, length-prefixed
 * strings, 16- and 32-bit integers, and a file record that carries a whole file's bytes. Writers
 * and readers come in pairs and must be called in the same order on both sides, because only
 * strings carry their own length. Every stream helper catches and prints its exceptions, so a
 * failure shows up as a default value (0, empty string, false) rather than a thrown error. A few
 * extras cover replacing a file extension, checking an MD5 digest and packing bytes into an int.
 */
package com.google.android.exoplayer2.source;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

public class LibUtils {

    private static Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private static final String TAG = "android-btxfr/com.seldedor.poptv.LibUtils";
    /**
     * Header bytes: the stream header is the MSB/LSB pair, the F1/F2 group makes up the four-byte
     * file header that StreamReadHeaderFile checks, and only StreamWriteHeaderFileH writes the X
     * group.
     */
    public static final byte  HEADER_MSB = (byte) 0x10;
    public static final byte  HEADER_LSB = (byte) 0x55;
    public static final byte  HEADER_LSBF1 = (byte) 0x50;
    public static final byte  HEADER_MSBF1 = (byte) 0x50;
    public static final byte  HEADER_LSBF2 = (byte) 0x1A;
    public static final byte  HEADER_MSBF2 = (byte) 0x54;
    public static final byte  HEADER_LSBF1X = (byte) 0x4D;
    public static final byte  HEADER_MSBF1X = (byte) 0x41;
    public static final byte  HEADER_LSBF2X = (byte) 0x31;
    public static final byte  HEADER_MSBF2X = (byte) 0x48;

    /**
     * Keeps only the low 16 bits of data, high byte first; e.g. 0x1234 gives {0x12, 0x34} and
     * 0x12345 gives {0x23, 0x45}.
     */
    public static byte[] shortToByteArray(long data) {
        return new byte[] { (byte) ((data >> 8) & 0xff),
                (byte) (data & 0xff) };
    }

    public static void StreamWriteHeader(OutputStream out) {
        try {
            out.write(HEADER_MSB);
            out.write(HEADER_LSB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bytes are written in the order LSBF1, MSBF1, MSBF2, LSBF2, which read big-endian is
     * 0x5050541A, the value StreamReadHeaderFile compares against.
     */
    public static void StreamWriteHeaderFile(RandomAccessFile out) {
        try {
            out.write(HEADER_LSBF1);
            out.write(HEADER_MSBF1);
            out.write(HEADER_MSBF2);
            out.write(HEADER_LSBF2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void StreamWriteHeaderFileH(RandomAccessFile out) {
        try {
            out.write(HEADER_MSBF1X);
            out.write(HEADER_LSBF1X);
            out.write(HEADER_MSBF2X);
            out.write(HEADER_LSBF2X);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads two bytes big-endian: 0x10 then 0x55 gives 0x1055 = 4181, which matches
     * StreamWriteHeader; any other pair, or a stream that ends early, gives false.
     */
    public static boolean StreamReadHeader(InputStream in) {
        return (StreamReadShort(in) == 4181) ? true : false;
    }
    
    public static boolean StreamReadHeaderFile(InputStream in) {
        return StreamReadInt(in) == 1347441690 ? true : false; // "PPT" followed by 0x1A
    }
    
    /**
     * Makes the same four-byte check as StreamReadHeaderFile and consumes the same four bytes.
     */
    public static boolean StreamReadHeaderFileContent(InputStream in) {
       return StreamReadInt(in) == 1347441690 ? true : false;
    }

    /**
     * writeUTF emits a two-byte length and then modified UTF-8, which lets StreamReadString find
     * where the string ends; an encoding longer than 65535 bytes makes writeUTF throw, and then
     * nothing is written.
     */
    static public void StreamWriteString(OutputStream output, String string) {
        try {
            new DataOutputStream(output).writeUTF(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty string when the stream ends early or the data is malformed; creating a new
     * DataInputStream on each call is fine because it reads only the bytes it needs.
     */
    static public String StreamReadString(InputStream input) {
        String _str = "";
        try {
            _str = new DataInputStream(input).readUTF();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _str;
    }

    /**
     * Reads four bytes big-endian; on EOF or any other IOException it returns 0, which callers
     * cannot tell apart from a real zero.
     */
    static public int StreamReadInt(InputStream input) {
        int _int = 0;
        try {
            _int = new DataInputStream(input).readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return _int;
    }

    static public void StreamWriteInt(OutputStream output, int integer) {
        try {
            new DataOutputStream(output).writeInt(integer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public short StreamReadShort(InputStream input) {
        short _short = 0;
        try {
            byte[] byte1array = new byte[1];

            input.read(byte1array);
            byte byte1 = byte1array[0];

            input.read(byte1array);
            byte byte2 = byte1array[0];

            // Masking byte2 stops its sign extension from overwriting the high byte, and the cast
            // drops the sign bits of byte1 above bit 15; e.g. 0xFF then 0x80 gives 0xFF80 = -128.
            _short = (short) (byte1 << 8 | byte2 & 0xFF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _short;
    }

    static public void StreamWriteShort(OutputStream output, short val) {
        try {
            output.write(shortToByteArray(val));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this reads two bytes as a short, to match StreamWriteByte, which widens
     * the byte to a short and writes two bytes.
     */
    static public short StreamReadByte(InputStream in) {
        return StreamReadShort(in);
    }

    /**
     * The byte is sign-extended, so (byte) -1 goes out as 0xFF 0xFF.
     */
    static public void StreamWriteByte(OutputStream out, byte val) {
        StreamWriteShort(out, (short) val);
    }

    static public void StreamWriteFilePath(OutputStream output, String path) {
        try {
            StreamWriteString(output, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public String StreamReadFilePath(InputStream input) {
        String _str = "";

        try {
            _str = StreamReadString(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _str;
    }

    /**
     * Writes a four-byte integer field holding 0 and returns 0; absolutePath has no effect on the
     * output.
     */
    static public long StreamWriteFileCRC(OutputStream output, String absolutePath) {
        long l = 0;
        try {
            StreamWriteInt(output, (int) l);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Reads the four-byte field written by StreamWriteFileCRC and widens it to long.
     */
    static public long StreamReadFileCRC(InputStream input) {
        long l = 0;
        try {
            l = StreamReadInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Emits a two-byte existence flag through StreamWriteByte and then the length as a four-byte
     * int; a missing file gives flag 0 and length 0. The return value is the long length as it was
     * before the int cast.
     */
    static public long StreamWriteFileSize(OutputStream output, String filePath) {
        long length = 0;
        try {
            File newfile = new File(filePath);
            boolean exists = false;
            if (newfile.exists()) {
                exists = true;
                length = newfile.length();
            }

            StreamWriteByte(output, (byte) (exists ? 1 : 0));
            StreamWriteInt(output, (int) length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return length;
    }

    /**
     * count needs at least two slots: count[0] gets the flag and count[1] the length, in the order
     * StreamWriteFileSize wrote them; if the stream is short they become 0.
     */
    static public void StreamReadFileSize(InputStream input,int[] count) {
        try {
            count[0] = StreamReadByte(input);
           count[1] = StreamReadInt(input);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the file exists, the record is a two-byte flag of 1, then the StreamWriteFileSize
     * fields (a second flag and a four-byte length), then the raw file bytes, then the four-byte
     * CRC field. When the file is missing, nothing is written and 0 is returned.
     */
    static public long StreamWriteAndroidPath(OutputStream output, String androidPath) {
        long fileSize = 0;
        try {
            File file = new File(androidPath);
            boolean fileExists = file.exists();
            if (fileExists) {
                StreamWriteByte(output, (byte) (fileExists ? 1 : 0));

                fileSize = StreamWriteFileSize(output, androidPath);

                ByteArrayOutputStream byteArrayOutputStream = null;
                InputStream inputStream= null;

                try{
                    // The file goes straight into output in 8192-byte chunks, so memory use does
                    // not grow with file size.
                    byte[] buffer = new byte[8192];
                    byteArrayOutputStream = new ByteArrayOutputStream();

                    int len = 0;
                    try {
                        inputStream = new FileInputStream(androidPath);

                        while ((len = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, (len));
                        }
                    } catch (IOException ex) {
                        // a failed copy still ends with the CRC field
                    } finally {
                        inputStream.close();
                    }

                }finally {
                    if(byteArrayOutputStream != null){
                        try{
                            byteArrayOutputStream.close();
                        }catch (IOException ex){

                        }
                    }

                    if(inputStream != null){
                        try{
                            inputStream.close();
                        }catch (IOException ex){

                        }
                    }
                }

                StreamWriteFileCRC(output, androidPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the outer steps returns 0, even when part of the record has already
            // been written to output.
            return 0;
        }
        return fileSize;
    }

    /**
     * Consumes the flag, the size fields and exactly fileSize[1] bytes, copying them one at a time
     * into filePath, which is created or truncated. It always returns 0; IOExceptions are dropped
     * silently and other exceptions are printed.
     */
    static public long StreamReadAndroidPath(InputStream input, String filePath) {
        try{
            if (StreamReadByte(input) == 1) {
                int[] fileSize= new int[2];
                StreamReadFileSize(input,fileSize);
                FileOutputStream fos = null;
                try {
                    fos=new FileOutputStream( filePath);

                    int i= 0;

                    // With a length of 0 the loop never runs and the result is an empty file.
                    int max = 0+fileSize[1];
                    byte[] contents = new byte[1];
                    while(i < max){
                        input.read(contents);
                        fos.write(contents);
                        i++;
                    }
                } finally {
                    fos.close();
                }
            }
        }
        catch (IOException ioe){

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Replaces whatever follows the last dot of the absolute path with e, or appends e when there
     * is no dot or the last dot is in a directory name; e.g. ("/a/b.txt", ".bak") gives "/a/b.bak"
     * and ("/a.d/file", ".bak") gives "/a.d/file.bak". e has to include its own leading dot.
     */
    static public String ChangeFileExt(String f, String e) {
        File file = new File(f);
        String absolutePath = file.getAbsolutePath();
        int pos = absolutePath.lastIndexOf(".");
        if (pos <= absolutePath.lastIndexOf(File.separatorChar)) pos = absolutePath.length();
        return absolutePath.substring(0, pos) + e;

    }

    /**
     * Computes the MD5 of bytes through getDigest and compares every byte, so a digest of any
     * other length never matches.
     */
    public static boolean digestMatch(byte[] bytes, byte[] digest) {
        byte[] sha256 = getDigest(bytes);
        return Arrays.equals(sha256, digest);
    }

    /**
     * A failure to get the MD5 instance is rethrown as an unchecked UnsupportedOperationException.
     */
    public static byte[] getDigest(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(bytes);
        } catch(Exception ex) {
            throw new UnsupportedOperationException("MD5 algorithm not available on this device.");
        }
    }

    /**
     * Big-endian packing: {0x00, 0x00, 0x01, 0x02} gives 258. b must have at least four elements,
     * and only the first four are read.
     */
    public static int byteArrayToInt(byte[] b) {
        return (b[3] & 0xFF) + ((b[2] & 0xFF) << 8) + ((b[1] & 0xFF) << 16) + ((b[0] & 0xFF) << 24);
    }

}
