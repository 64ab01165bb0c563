// Stand-in for the audio view library: a play/pause button that has AudioService play the URL
// it was given.
package com.keenfin.audioview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import java.io.IOException;

public class AudioView extends AppCompatImageButton {
    private String url;
    private boolean playing;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_media_play);
        setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                start();
            }
        });
    }

    // Declared as the callers expect; the URL is opened by AudioService when playing starts.
    public void setDataSource(String url) throws IOException {
        this.url = url;
    }

    public void start() {
        if (url == null) {
            return;
        }
        send(AudioService.ACTION_PLAY);
        playing = true;
        setImageResource(android.R.drawable.ic_media_pause);
    }

    private void pause() {
        send(AudioService.ACTION_PAUSE);
        playing = false;
        setImageResource(android.R.drawable.ic_media_play);
    }

    public void stop() {
        getContext().stopService(new Intent(getContext(), AudioService.class));
        playing = false;
        setImageResource(android.R.drawable.ic_media_play);
    }

    private void send(String action) {
        getContext().startService(new Intent(action, Uri.parse(url), getContext(), AudioService.class));
    }
}
