// Stand-in for ExoPlayer r2.0's DefaultDataSource: local files, assets and content Uris are read
// directly; any other scheme goes to the base (HTTP) data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final DataSource baseDataSource;
    private InputStream localStream;
    private DataSource openedBase;
    private Uri uri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        // Failures come out as the streams' plain IOException, while ExoPlayer's file, asset and
        // content sources wrap them in their own IOException subclasses.
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                localStream = context.getAssets().open(path.substring("/android_asset/".length()));
                return C.LENGTH_UNSET;
            }
            File file = new File(path);
            localStream = new FileInputStream(file);
            return file.length();
        } else if ("asset".equals(scheme)) {
            localStream = context.getAssets().open(uri.getPath().replaceFirst("^/", ""));
            return C.LENGTH_UNSET;
        } else if ("content".equals(scheme)) {
            localStream = context.getContentResolver().openInputStream(uri);
            if (localStream == null) {
                throw new IOException("Could not open " + uri);
            }
            return C.LENGTH_UNSET;
        }
        openedBase = baseDataSource;
        return baseDataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (openedBase != null) {
            return openedBase.read(buffer, offset, readLength);
        }
        int read = localStream.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (openedBase != null) {
                openedBase.close();
            } else if (localStream != null) {
                localStream.close();
            }
        } finally {
            openedBase = null;
            localStream = null;
        }
    }
}
