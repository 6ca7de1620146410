// Stand-in for android.support.wearable.watchface.IWatchFaceService (the watch system's binder
// interface, from the Wearable Support Library, not served on Maven Central): the client proxy
// that the app's engine uses to send its style and complication settings to the system.
package android.support.wearable.watchface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface declares no calls here, unlike the system's, which declares methods such as
 * setStyle; callers fill parcels through the Proxy's helpers instead.
 */
public interface IWatchFaceService extends IInterface {

    /**
     * Stub has no onTransact or asInterface here, unlike a generated AIDL stub.
     */
    abstract class Stub extends Binder implements IWatchFaceService {

        /** Sends transactions to the system's binder; the caller builds each parcel. */
        public static class Proxy implements IWatchFaceService {
            private final IBinder remote;
            private final String descriptor;

            /** {@code kind} tags the merged proxy class it came from; it changes nothing here. */
            public Proxy(IBinder remote, String descriptor, int kind) {
                this.remote = remote;
                this.descriptor = descriptor;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** A new parcel that starts with this interface's token. */
            public Parcel obtainAndWriteInterfaceToken() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(descriptor);
                return data;
            }

            /** Runs transaction {@code code} and returns the reply, past the exception header. */
            public Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /** Runs transaction {@code code}, for calls that answer nothing. */
            public void transactAndReadExceptionReturnVoid(Parcel data, int code) throws RemoteException {
                transactAndReadException(data, code).recycle();
            }
        }
    }
}
