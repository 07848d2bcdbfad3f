/*
 * Stand-in for the phone's com.nokia.mid.sound.Sound tone player, which no registry serves: it
 * takes the tone data and plays nothing. Only what the game calls.
 */
package com.nokia.mid.sound;

public class Sound {

  public static final int FORMAT_TONE = 1;

  public Sound(byte[] data, int type) {
  }

  public void play(int loop) {
  }

  public void stop() {
  }
}
