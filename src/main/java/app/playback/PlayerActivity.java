/*
 * Activity that keeps a binding to the music service and passes playback events on to registered
 * PlaybackListener objects. It binds in onCreate, binds again in onResume when MusicUtils.service
 * is null, and stores the service interface in the static MusicUtils.service once connected. A
 * StatusReceiver, registered in onStart and unregistered in onDestroy, turns broadcast actions
 * into calls to notifyMetaChanged, notifyRefresh and onPlaylistChanged, each of which loops over
 * the listeners list; a "trackerror" broadcast shows a toast instead.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ServiceBridge;
import app.listener.PlaybackListener;

import app.ads.MusicUtils;
import app.lordatra.tvcast.R;

import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity implements ServiceConnection, PlaybackListener {

    private MusicUtils.ServiceToken serviceToken;
    private StatusReceiver statusReceiver;

    /**
     * Filled by addListener and cleared in onDestroy. All three notify methods walk it in
     * insertion order, and a listener added twice is called twice.
     */
    private final ArrayList<PlaybackListener> listeners = new ArrayList();


    /**
     * Stays false when the availability check throws.
     */
    public boolean playServicesAvailable = false;

    @Override // PlaybackListener
    public void onPlaylistChanged() {
        for (PlaybackListener listener : listeners)
            if (listener != null)
                listener.onPlaylistChanged();
    }

    public void removeListener(PlaybackListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned token is kept so onDestroy can unbind.
        serviceToken = MusicUtils.bindToService(this, this);

        // Created here but registered only in onStart. The receiver holds the activity weakly.
        statusReceiver = new StatusReceiver(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // If Google Play Services is available (0 means success)
            playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbind from the service
        if (serviceToken != null) {
            MusicUtils.unbindFromService(serviceToken);
            serviceToken = null;
        }

        // Unregister the receiver
        try {
            unregisterReceiver(statusReceiver);
        } catch (Throwable ignored) {
        }
        listeners.clear();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The check uses the static MusicUtils.service, which onServiceDisconnected sets to null,
        // so a lost connection is bound again here.
        if (MusicUtils.service == null) {
            serviceToken = MusicUtils.bindToService(this, this);
        }
        // Listeners are told of a meta change on each resume, even before the service connects;
        // onServiceConnected repeats this once the interface is available.
        notifyMetaChanged();
        super.onResume();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the raw binder in the ServiceBridge interface and publishes it in the static
        // MusicUtils.service.
        MusicUtils.service = ServiceBridge.ServiceStub.asInterface(service);

        notifyMetaChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MusicUtils.service = null;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Register for playstate/meta changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("playstatechanged");
        filter.addAction("metachanged");
        filter.addAction("refresh");
        filter.addAction("playlistchanged");
        filter.addAction("trackerror");
        // The receiver stays registered until onDestroy, so a restart replaces the registration
        // instead of adding a second one (each change would then arrive twice).
        try {
            unregisterReceiver(statusReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void addListener(PlaybackListener listener) {
        // Adding the activity itself would make each notify method call itself again without end,
        // so it is refused.
        if (listener == this)
            throw new UnsupportedOperationException("Override the method, don't add a listener");

        if (listener != null)
            listeners.add(listener);
    }

    // PlaybackListener
    @Override
    public void notifyMetaChanged() {
        for (PlaybackListener listener : listeners)
            if (listener != null)
                listener.notifyMetaChanged();

    }

    // PlaybackListener
    @Override
    public void notifyRefresh() {
        for (PlaybackListener listener : listeners)
            if (listener != null)
                listener.notifyRefresh();
    }

    public static final class StatusReceiver extends BroadcastReceiver {

        /**
         * Held weakly, so a broadcast that arrives after the activity has been collected is
         * ignored instead of keeping the activity alive.
         */
        private final WeakReference<PlayerActivity> activityRef;

        public StatusReceiver(PlayerActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            PlayerActivity playerActivity = activityRef.get();

            if (playerActivity == null)
                return;

            // A "playstatechanged" broadcast matches an empty branch below and has no effect.
            if (action.equals("metachanged")) {
                playerActivity.notifyMetaChanged();
            } else if (action.equals("playstatechanged")) {
            } else if (action.equals("refresh")) {
                playerActivity.notifyRefresh();
            } else if (action.equals("playlistchanged")) {
                playerActivity.onPlaylistChanged();
            } else if (action.equals("trackerror")) {
                // The track name comes from the "trackname" extra and fills the
                // error_playing_track format string; the lint check on that format is suppressed
                // for this method.
                Toast.makeText(playerActivity,
                        context.getString(R.string.error_playing_track,
                                intent.getStringExtra("trackname")),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
