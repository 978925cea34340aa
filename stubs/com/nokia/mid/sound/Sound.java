/*
 * Stand-in for the phone maker's sound class, which no package registry serves. A phone's speaker
 * is a device and is not rebuilt: this keeps the clip, its type and gain, and play() prints one
 * line to System.out, so a run shows each sound the game asked for.
 */
package com.nokia.mid.sound;

public class Sound {
    private byte[] data;
    private int type;
    private int gain = 255;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    public void init(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loops) {
        System.out.println("Sound: " + (data == null ? 0 : data.length) + " bytes, type " + type
                + ", gain " + gain + ", loops " + loops);
    }

    public void stop() {
    }

    public void release() {
        data = null;
    }
}
