// Small working replacement for the download library: a real download on a background thread,
// with progress, completion and errors delivered on the main thread. No bandwidth sampling.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static int getCurrentBandwidth() {
        return 0;
    }

    public static ConnectionQuality getCurrentConnectionQuality() {
        return ConnectionQuality.UNKNOWN;
    }
}
