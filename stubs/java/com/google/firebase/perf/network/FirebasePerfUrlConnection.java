// Stand-in for Firebase Performance's URLConnection wrapper: a plain pass-through to URLConnection.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getContent();
    }
}
