/*
 * Carries scene state changes from the service to a listener. The service holds a Proxy whose
 * onSceneStateChanged packs sceneType, newState and displayId into a parcel and sends it one-way.
 * On the listener's side, Stub.onTransact reads the three ints in the same order and calls its own
 * onSceneStateChanged. Because there is no reply parcel, neither a result nor an exception from
 * the listener comes back to the sender.
 */
package com.evvotix.car.scene;

/**
 * Binder callback interface for scene state changes; the call is one-way, so the service never
 * waits for the listener to finish.
 */
public interface ISceneStateListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ISceneStateListener
  {
    /**
     * Token checked by enforceInterface. The service and the listener must agree on it, or
     * callbacks are rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.evvotix.car.scene.ISceneStateListener";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.evvotix.car.scene.ISceneStateListener interface,
     * generating a proxy if needed.
     */
    public static ISceneStateListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ISceneStateListener))) {
        return ((ISceneStateListener)iin);
      }
      return new ISceneStateListener.Stub.Proxy(obj);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSceneStateChanged:
        {
          // No writeNoException follows the call, because a one-way call has no reply to write
          // into.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.onSceneStateChanged(_arg0, _arg1, _arg2);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ISceneStateListener
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override
      public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onSceneStateChanged(int sceneType, int newState, int displayId) throws android.os.RemoteException
      {
        // Only a data parcel is obtained, since a one-way transact takes a null reply.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sceneType);
          _data.writeInt(newState);
          _data.writeInt(displayId);
          // FLAG_ONEWAY lets transact return without waiting for the listener, so a slow or
          // failing listener does not hold up the service thread.
          mRemote.transact(Stub.TRANSACTION_onSceneStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /**
     * Must match the code the listener's onTransact switches on. It is the only code this
     * interface has.
     */
    static final int TRANSACTION_onSceneStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onSceneStateChanged(int sceneType, int newState, int displayId) throws android.os.RemoteException;
}
