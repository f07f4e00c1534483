package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServiceLogin extends AsyncTask<Void, Void, String> {

    private final String url;
    private final OnTaskDoneListener onTaskDoneListener;

    public WebServiceLogin(Context context, String url, OnTaskDoneListener onTaskDoneListener) {
        this.url = url;
        this.onTaskDoneListener = onTaskDoneListener;
    }

    // The body of the GET, or null when the backend could not be read.
    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream stream = connection.getInputStream()) {
                return SignIn.getStringFromInputStream(stream);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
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
