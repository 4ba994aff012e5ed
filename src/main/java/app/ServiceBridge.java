package app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The playback service's interface as the screens call it. The service runs in the app's own
 * process, so its binder is a ServiceStub and asInterface hands back that same object.
 */
public interface ServiceBridge extends IInterface {

    /** Plays the given songs in order, starting at position. */
    void open(long[] ids, int position) throws RemoteException;

    /** Stops playback and releases the player. */
    void stop() throws RemoteException;

    abstract class ServiceStub extends Binder implements ServiceBridge {
        private static final String DESCRIPTOR = "app.ServiceBridge";

        public ServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, or null for null or another binder. */
        public static ServiceBridge asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceBridge ? (ServiceBridge) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
