package ru.vk.store.sdk.install.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's answer channel: onSuccess with the referrer JSON (null when the store holds none),
 * or onError with the store's code and message. Both calls are one-way.
 */
public interface GetInstallReferrerCallback extends IInterface {

    void onSuccess(String referrer) throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;

    /** The client side; asInterface gives the store's handle on a callback binder. */
    abstract class Stub extends Binder implements GetInstallReferrerCallback {
        static final String DESCRIPTOR = "ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback";
        static final int TRANSACTION_ON_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in-process, else a proxy; null for null. */
        public static GetInstallReferrerCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GetInstallReferrerCallback) return (GetInstallReferrerCallback) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_SUCCESS) {
                data.enforceInterface(DESCRIPTOR);
                onSuccess(data.readString());
                return true;
            }
            if (code == TRANSACTION_ON_ERROR) {
                data.enforceInterface(DESCRIPTOR);
                onError(data.readInt(), data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements GetInstallReferrerCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String referrer) throws RemoteException {
                call(TRANSACTION_ON_SUCCESS, 0, referrer, false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                call(TRANSACTION_ON_ERROR, errorCode, errorMessage, true);
            }

            private void call(int code, int number, String text, boolean withNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withNumber) data.writeInt(number);
                    data.writeString(text);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
