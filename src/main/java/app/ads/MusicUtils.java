package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import app.ServiceBridge;
import app.playback.MusicService;

/**
 * Binding to the playback service and starting playback through it. The bound interface is kept
 * in the one static field service, set by PlayerActivity when the binding connects.
 */
public class MusicUtils {

    public static ServiceBridge service = null;

    /** What bindToService returns and unbindFromService takes back. */
    public static final class ServiceToken {
        final Context context;
        final ServiceConnection connection;

        ServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    /**
     * Binds the service (created on demand); callback gets the connection events. Returns null
     * when the service cannot be bound.
     */
    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        if (context.bindService(new Intent(context, MusicService.class), callback, Context.BIND_AUTO_CREATE))
            return new ServiceToken(context, callback);
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        try {
            token.context.unbindService(token.connection);
        } catch (IllegalArgumentException e) {
            // Not bound any more.
            Log.w("MusicUtils", "unbindFromService: " + e);
        }
    }

    /**
     * Plays list from position through the bound service. Nothing happens without a service or
     * with an empty list. sourceId, sourceType and forceShuffle are not used by the service.
     */
    public static void playAll(Context context, long[] list, int position, long sourceId, FormatUtils.PlaybackMode sourceType, boolean forceShuffle) {
        if (list == null || list.length == 0 || service == null)
            return;
        try {
            service.open(list, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
