/*
 * Plays one MIDI track at a time through a single shared static player. play stops and closes any
 * current player, then builds, prefetches and starts a new one from resource bytes. stop and
 * stopAndClose perform only that teardown.
 */
package BRAVEVIA;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import com.ulysseo.mad.Resources;

public final class MusicPlayer {

    static Player p;
    protected static byte[] data = null;

    public static final void stop() {
        try {
            if (p != null) {
                p.stop();
                p.close();
                p = null;
            }
        } catch (Exception exception) {
        }
    }

    public static final void play(int musicId, boolean loop) {
        // With sound off this returns before the teardown, so a track that is already playing
        // keeps going.
        if (BraveViaCanvas.soundOn == 0) {
            return;
        }

        // Any exception from loading, creating or starting is swallowed, so play never throws to
        // its caller.
        try {
            if (p != null) {
                p.stop();
                p.close();
                p = null;
            }

            data = Resources.loadBytes(musicId);
            p = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
            p.prefetch();

            // A loop count of -1 repeats until stopped; 1 plays the track once.
            if (loop){
                p.setLoopCount(-1);
            }else{
                p.setLoopCount(1);
            }

            p.start();
        } catch (Exception exception2) {
        }
    }

    public static final void stopAndClose() {
        try{
            if (p != null){
                p.stop();
                p.close();
                p = null;
            }
        }catch (Exception exception){
        }
    }
}
