/*
 * Finishes video preparation for the play activity: once the MediaPlayer is ready it dismisses the
 * activity's loading dialog, starts the VideoView and registers a size-change listener that
 * re-attaches the same media controller.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.media.MediaPlayer;
import android.widget.MediaController;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final JassDroidVideoStatusPlayActivity activity;
    final MediaController controller;

    VideoPreparedListener(JassDroidVideoStatusPlayActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Reads progressDialog when the callback fires, so it closes the dialog made by the latest
        // playVideo call.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.videoView.start();
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
    }
}
