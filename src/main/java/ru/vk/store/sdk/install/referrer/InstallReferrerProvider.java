package ru.vk.store.sdk.install.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The store's referrer service, bound by the intent action equal to this interface's name. It
 * answers through the callback; the call itself is one-way.
 */
public interface InstallReferrerProvider extends IInterface {

    void getInstallReferrer(String packageName, GetInstallReferrerCallback callback) throws RemoteException;

    /** The service side; asInterface gives the client side of a binder. */
    abstract class Stub extends Binder implements InstallReferrerProvider {
        static final String DESCRIPTOR = "ru.vk.store.sdk.install.referrer.InstallReferrerProvider";
        static final int TRANSACTION_GET_INSTALL_REFERRER = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the service runs in this process, else a proxy; null for null. */
        public static InstallReferrerProvider asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof InstallReferrerProvider) return (InstallReferrerProvider) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_GET_INSTALL_REFERRER) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            getInstallReferrer(data.readString(), GetInstallReferrerCallback.Stub.asInterface(data.readStrongBinder()));
            return true;
        }

        private static final class Proxy implements InstallReferrerProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getInstallReferrer(String packageName, GetInstallReferrerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_GET_INSTALL_REFERRER, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
