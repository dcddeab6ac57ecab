package com.bikomobile.multipart;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the Multipart upload library (not served by any registry here): sends the given
 * params and files as one multipart/form-data POST through Volley and hands the NetworkResponse
 * to the listener.
 */
public class Multipart {
    private static final String BOUNDARY = "----multipart-" + System.nanoTime();
    private static RequestQueue requestQueue;
    private final Context context;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private IOException failure;

    public Multipart(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addParams(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                    + param.getValue() + "\r\n");
        }
    }

    /** Reads the file behind the Uri now; a file that can't be read fails the request. */
    public void addFile(String mimeType, String name, String fileName, Uri uri) {
        write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            failure = new IOException("Can't read " + uri, e);
        }
        write("\r\n");
    }

    public void launchRequest(String url, final Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        write("--" + BOUNDARY + "--\r\n");
        final byte[] bytes = body.toByteArray();
        if (failure != null) {
            errorListener.onErrorResponse(new com.android.volley.VolleyError(failure));
            return;
        }
        Request<NetworkResponse> request = new Request<NetworkResponse>(Request.Method.POST, url, errorListener) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }

            @Override
            public byte[] getBody() {
                return bytes;
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                listener.onResponse(response);
            }
        };
        synchronized (Multipart.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }
        requestQueue.add(request);
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
