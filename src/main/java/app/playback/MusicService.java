package app.playback;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import app.ServiceBridge;

/**
 * Plays a list of media store songs one after the other with a MediaPlayer. The screens bind to
 * it through MusicUtils; each change is sent as a broadcast that PlayerActivity listens for:
 * "playlistchanged", "metachanged", "playstatechanged", and "trackerror" (extra "trackname") for a
 * track that cannot play, after which playback stops.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final IBinder binder = new LocalBinder(this);

    private MediaPlayer player;
    private long[] playlist = new long[0];
    private int position = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    /** Replaces the list and plays it from position. */
    public void open(long[] ids, int position) {
        playlist = ids.clone();
        notifyChange("playlistchanged");
        play(position);
    }

    /** Stops and releases the player; the list is kept. */
    public void stop() {
        if (player == null)
            return;
        player.release();
        player = null;
        notifyChange("playstatechanged");
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getAudioId() {
        return position >= 0 && position < playlist.length ? playlist[position] : -1;
    }

    private void play(int index) {
        stop();
        if (index < 0 || index >= playlist.length)
            return;
        position = index;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, playlist[index]));
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            mp.release();
            trackError();
            return;
        }
        player = mp;
        notifyChange("metachanged");
        notifyChange("playstatechanged");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (position + 1 < playlist.length) {
            play(position + 1);
        } else {
            stop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        trackError();
        // Handled: no completion follows.
        return true;
    }

    private void trackError() {
        Intent intent = new Intent("trackerror").setPackage(getPackageName());
        intent.putExtra("trackname", getTitle(getAudioId()));
        sendBroadcast(intent);
    }

    /** The song's title from the media store, or null when it has none. */
    private String getTitle(long id) {
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, BaseColumns._ID + "=?",
                new String[]{String.valueOf(id)}, null);
        String title = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                title = cursor.getString(0);
            cursor.close();
        }
        return title;
    }

    private void notifyChange(String what) {
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
    }

    /** The binder the screens get; it calls the service directly. */
    private static final class LocalBinder extends ServiceBridge.ServiceStub {
        private final MusicService service;

        LocalBinder(MusicService service) {
            this.service = service;
        }

        @Override
        public void open(long[] ids, int position) {
            service.open(ids, position);
        }

        @Override
        public void stop() {
            service.stop();
        }
    }
}
