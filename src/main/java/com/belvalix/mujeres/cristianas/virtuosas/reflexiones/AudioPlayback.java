package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

/** Playback of audio items; this app holds no player, only the states its broadcast names. */
public final class AudioPlayback {
    public enum State {
        Playing,
        Paused,
        Stopped
    }

    private AudioPlayback() {
    }
}
