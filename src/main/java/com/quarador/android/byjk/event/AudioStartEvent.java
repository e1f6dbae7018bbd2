/*
 * Carries three independent boolean flags, each false until its own setter runs, so a receiver
 * sees false for any flag the sender never set.
 */
package com.quarador.android.byjk.event;

public class AudioStartEvent {
    private boolean isStart;
    private boolean isPlay;
    private boolean isRelashPlaylist;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isplay() {
        return isPlay;
    }

    public void setplay(boolean play) {
        isPlay = play;
    }

    public boolean isRelashPlaylist() {
        return isRelashPlaylist;
    }

    public void setRelashPlaylist(boolean relashPlaylist) {
        isRelashPlaylist = relashPlaylist;
    }
}
