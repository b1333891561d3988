/*
 * Defines a one-method Binder interface that carries an integer type and a string to another
 * process, with the usual Stub and Proxy pair. A caller wraps a received IBinder with
 * Stub.asInterface: a binder in the same process comes back as the local object, and any other
 * binder comes back as a Proxy. The Proxy writes the interface token, the int and the string into
 * a Parcel and transacts. On the receiving side, Stub.onTransact checks the token, reads the int
 * and then the string in that same order, and calls the implementation. A static default
 * implementation can be set once, and the Proxy falls back to it when a transaction reports it was
 * not handled.
 */
package com.belrozo.game.ai;

public interface ICoreAI extends android.os.IInterface {
    public abstract class Stub extends android.os.Binder implements com.belrozo.game.ai.ICoreAI {
        private static final java.lang.String DESCRIPTOR = "com.belrozo.game.ai.ICoreAI";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local binder whose queryLocalInterface yields an
         * ICoreAI is returned directly, so its calls skip marshalling.
         */
        public static com.belrozo.game.ai.ICoreAI asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.belrozo.game.ai.ICoreAI))) {
                return ((com.belrozo.game.ai.ICoreAI) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers descriptor queries by writing the descriptor string into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendAIMessage: {
                    // enforceInterface rejects parcels whose token does not match, and the reads
                    // below must follow the Proxy's write order: the int first, then the string.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.sendAIMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.belrozo.game.ai.ICoreAI {
            public static ICoreAI sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendAIMessage(int type, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(msg);
                    // Flags 0 make this a two-way call that waits for the reply; if transact
                    // returns false and a default implementation is set, the call is handed to it
                    // and the reply is never read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendAIMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendAIMessage(type, msg);
                        return;
                    }
                    // Throws here if the remote side wrote an exception into the reply instead of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and go back in finally, on the early return
                    // too.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only transaction code, and both sides must agree on it.
         */
        static final int TRANSACTION_sendAIMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * A second call throws once any implementation is stored, whatever it passes; passing null
         * returns false and stores nothing.
         */
        public static boolean setDefaultImpl(com.belrozo.game.ai.ICoreAI impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.belrozo.game.ai.ICoreAI getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public void sendAIMessage(int type, java.lang.String msg) throws android.os.RemoteException;

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements com.belrozo.game.ai.ICoreAI {
        @Override
        public void sendAIMessage(int type, java.lang.String msg) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
