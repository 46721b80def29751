// Stand-in for the BASIC-to-Android runtime library's media player, over android.media.MediaPlayer.
// Plays a sound file from the assets folder or from a folder on disk.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper {
    private Context context;
    private MediaPlayer player;

    /**
     * Unlike the library, no <event>_complete is raised when playback ends.
     */
    public void Initialize2(BA ba, String eventName) {
        if (player != null)
            player.release();
        context = ba.context;
        player = new MediaPlayer();
    }

    public void Load(String dir, String fileName) throws IOException {
        player.reset();
        if (dir.equals(File.getDirAssets())) {
            AssetFileDescriptor fd = context.getAssets().openFd(fileName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } else {
            player.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        player.prepare();
    }

    public void Play() {
        player.start();
    }
}
