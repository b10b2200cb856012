// Stand-in for ExoPlayer r2.0's DefaultHttpDataSource: an HttpURLConnection with the player's
// user agent; reports each finished transfer to the bandwidth meter.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements HttpDataSource {

    private final String userAgent;
    private final BandwidthMeter bandwidthMeter;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private Uri uri;
    private long bytesRead;
    private long openedAtMs;

    public DefaultHttpDataSource(String userAgent, BandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Only the URI of the DataSpec is used; ExoPlayer requests the DataSpec's position and
        // length with a Range header, while this stub always fetches the whole resource from the
        // start.
        uri = dataSpec.uri;
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setInstanceFollowRedirects(true);
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            connection.disconnect();
            connection = null;
            // ExoPlayer throws InvalidResponseCodeException here; this stub throws a plain
            // IOException.
            throw new IOException("Response code " + code + " for " + uri);
        }
        inputStream = connection.getInputStream();
        openedAtMs = SystemClock.elapsedRealtime();
        bytesRead = 0;
        long length = connection.getContentLengthLong();
        return length >= 0 ? length : C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = inputStream.read(buffer, offset, readLength);
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            if (bandwidthMeter instanceof DefaultBandwidthMeter && connection != null) {
                ((DefaultBandwidthMeter) bandwidthMeter).onTransferEnd(bytesRead, SystemClock.elapsedRealtime() - openedAtMs);
            }
            if (connection != null) {
                connection.disconnect();
            }
            inputStream = null;
            connection = null;
        }
    }
}
