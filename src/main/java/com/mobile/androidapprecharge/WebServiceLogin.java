/*
 * Runs one login POST off the main thread and reports back on it. doInBackground sends the form in
 * data to url and returns the body. onPostExecute passes a non-null body to onTaskDone; a null
 * one, which stands for any exception, goes to onError. The Context argument is not kept.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebServiceLogin extends AsyncTask<Void, Void, String> {

    private final String url;
    private final String data;
    private final OnTaskDoneListener onTaskDoneListener;

    public WebServiceLogin(Context context, String url, String data, OnTaskDoneListener onTaskDoneListener) {
        this.url = url;
        this.data = data;
        this.onTaskDoneListener = onTaskDoneListener;
    }

    // Posts data, a url-encoded form, to url: the body of the answer, or null when the backend could not be read.
    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            try {
                // The body is written and closed before getInputStream, which sends the request
                // and waits for the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream stream = connection.getInputStream()) {
                    // Turning the stream into text is left to SignIn's static helper.
                    return SignIn.getStringFromInputStream(stream);
                }
            } finally {
                // Runs on both the return path and the exception path.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure becomes null, including an HTTP error status, since getInputStream
            // throws on one.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String responseData) {
        if (responseData != null) {
            onTaskDoneListener.onTaskDone(responseData);
        } else {
            onTaskDoneListener.onError();
        }
    }
}
