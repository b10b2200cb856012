// Stand-in for ExoPlayer r2.0's DataSpec: what a DataSource opens.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    /**
     * Uri only, with no byte range, unlike ExoPlayer's DataSpec.
     */
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
