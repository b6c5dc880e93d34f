/*
 * Re-attaches the media controller to the activity's VideoView each time the player reports a new
 * video size, reaching both through the VideoPreparedListener that created it.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

    final VideoPreparedListener listener;

    VideoSizeChangedListener(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        listener.activity.videoView.setMediaController(listener.controller);
        listener.controller.setAnchorView(listener.activity.videoView);
    }
}
