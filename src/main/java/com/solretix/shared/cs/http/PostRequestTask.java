/*
 * Sends one POST request from an AsyncTask background thread and reports the outcome through
 * overridable hooks. A subclass first calls initJsonRequest or initJoseRequest to set the URL,
 * timeout, headers and body, then executes the task. The body is written as text for JSON or as
 * raw bytes for JOSE. A 200 reply goes to onResponse, and any other status goes to onHttpError.
 * Exceptions go to handleException, and the connection and streams are closed afterwards.
 */
package com.solretix.shared.cs.http;

import android.os.AsyncTask;

import com.solretix.shared.cs.enums.ErrorType;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

public class PostRequestTask extends AsyncTask<Void, Void, Void> {
    private static final String ACCEPT_KEY = "Accept";
    private static final String CHARSET_KEY = "charset";
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    /**
     * Connection and writers are fields so the finally block can close whichever ones were opened.
     */
    private HttpURLConnection connection;
    private int connectTimeout;
    private DataOutputStream dos;
    private HashMap<String, String> headers = new HashMap<>();
    private byte[] joseBody;
    private String jsonBody;
    private PayloadType payloadType;
    private int readTimeout;
    private String url;
    private OutputStreamWriter writer;

    protected Void sendRequest(Void... params) {
        BufferedReader bufferedReader = null;
        try {
            // Wrapped by Firebase Performance so the request is recorded by its network
            // monitoring.
            this.connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(this.url).openConnection());
            this.connection.setRequestMethod("POST");
            // Values come from the map filled by an init method; without one, the URL and headers
            // are null.
            this.connection.setRequestProperty(CONTENT_TYPE_KEY, this.headers.get(CONTENT_TYPE_KEY));
            this.connection.setRequestProperty(ACCEPT_KEY, this.headers.get(ACCEPT_KEY));
            this.connection.setReadTimeout(this.readTimeout);
            this.connection.setConnectTimeout(this.connectTimeout);
            // Only initJoseRequest puts a charset entry, so JSON requests send no such header.
            if (this.headers.containsKey(CHARSET_KEY)) {
                this.connection.setRequestProperty(CHARSET_KEY, this.headers.get(CHARSET_KEY));
            }
            if (this.payloadType == PayloadType.JOSE) {
                this.dos = new DataOutputStream(this.connection.getOutputStream());
                this.dos.write(this.joseBody);
                this.dos.flush();
            } else {
                // Without an explicit charset, OutputStreamWriter encodes with the platform
                // default.
                this.writer = new OutputStreamWriter(this.connection.getOutputStream());
                this.writer.write(this.jsonBody);
                this.writer.flush();
            }
            // Only exactly 200 counts as success, so 201 or 204 reach onHttpError.
            if (this.connection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Every line is re-terminated with "\n", so "a\r\nb" arrives as "a\nb\n".
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        sb.append(readLine);
                        sb.append("\n");
                    } else {
                        onResponse(sb.toString());
                        break;
                    }
                }
            } else {
                // The same message is used for every non-200 status; the code tells them apart.
                onHttpError("ACS not reachable", this.connection.getResponseCode());
            }
        } catch (ProtocolException e) {
            handleException(e, ErrorType.PROTOCOL_EXCEPTION);
        } catch (MalformedURLException e) {
            handleException(e, ErrorType.MALFORMED_URL_EXCEPTION);
        } catch (SocketTimeoutException e) {
            handleException(e, ErrorType.SOCKET_TIMEOUT_EXCEPTION);
        } catch (IOException e) {
            handleException(e, ErrorType.IO_EXCEPTION);
        } finally {
            // Release the connection and all streams whatever the outcome
            if (this.connection != null) {
                // Disconnecting first releases the socket even if closing a stream below then
                // fails.
                this.connection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // Close failures reuse the same hook, so handleException may run twice for one
                    // request.
                    handleException(e, ErrorType.IO_EXCEPTION);
                }
            }
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (IOException e) {
                    handleException(e, ErrorType.IO_EXCEPTION);
                }
            }
            if (this.dos != null) {
                try {
                    this.dos.close();
                } catch (IOException e) {
                    handleException(e, ErrorType.IO_EXCEPTION);
                }
            }
        }
        return null;
    }

    /**
     * Hooks are empty here and run on the background thread, not the UI thread.
     */
    public void handleException(Exception exception, ErrorType errorType) {
    }

    public void onHttpError(String message, int responseCode) {
    }

    public void onResponse(String response) {
    }

    /**
     * One timeout value is used for both connect and read. Headers are added to the existing map,
     * so earlier entries stay.
     */
    protected void initJsonRequest(String url, String jsonBody, int timeout) {
        this.url = url;
        this.payloadType = PayloadType.JSON;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
        this.jsonBody = jsonBody;
        this.headers.put(CONTENT_TYPE_KEY, "application/json");
        this.headers.put(ACCEPT_KEY, "application/json");
    }

    protected void initJoseRequest(String url, byte[] joseBody, int timeout) {
        this.url = url;
        this.joseBody = joseBody;
        this.payloadType = PayloadType.JOSE;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
        // A fresh map drops any headers left from earlier initialisation.
        this.headers = new HashMap<>();
        this.headers.put(CONTENT_TYPE_KEY, "application/jose;charset=utf-8");
        this.headers.put(ACCEPT_KEY, "application/jose");
        this.headers.put(CHARSET_KEY, "UTF-8");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Returns null, so onPostExecute receives null; results arrive only through the hooks.
        return sendRequest(params);
    }
}
