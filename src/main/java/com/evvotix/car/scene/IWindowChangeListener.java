/*
 * Defines a binder callback that sends scene window-change and focus-change events between
 * processes. Stub.asInterface turns an IBinder into either the same-process object or a Proxy. The
 * Proxy writes the interface token and arguments into a Parcel and sends them one-way.
 * Stub.onTransact on the receiving side reads them back in the same order and calls the matching
 * method. Each SceneInfo argument may be null, so it goes out as a 1 or 0 presence int, followed
 * by its own fields when present. A process-wide default implementation, set at most once, gets
 * the call locally when transact returns false.
 */
package com.evvotix.car.scene;

public interface IWindowChangeListener extends android.os.IInterface
{
  /** Default implementation for IWindowChangeListener. */
  public static class Default implements IWindowChangeListener
  {
    @Override public void onWindowsChanged(com.evvotix.car.scene.SceneInfo info, int displayId, int changeType) throws android.os.RemoteException
    {
    }
    @Override public void onFocusChanged(int displayId, com.evvotix.car.scene.SceneInfo lastFocusInfo, com.evvotix.car.scene.SceneInfo currentFocusInfo) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IWindowChangeListener
  {
    private static final java.lang.String DESCRIPTOR = "com.evvotix.car.scene.IWindowChangeListener";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it,
      // so callers in the same process call it directly and skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.evvotix.car.scene.IWindowChangeListener interface,
     * generating a proxy if needed.
     */
    public static IWindowChangeListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local object is returned only when it implements this interface; any other binder, such
      // as one from another process, is wrapped in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IWindowChangeListener))) {
        return ((IWindowChangeListener)iin);
      }
      return new IWindowChangeListener.Stub.Proxy(obj);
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
          // INTERFACE_TRANSACTION is answered with the descriptor string so a caller can check
          // which interface this binder serves.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onWindowsChanged:
        {
          // enforceInterface checks the token the Proxy wrote first. The reads below must mirror
          // the Proxy's write order: presence int, SceneInfo fields, displayId, then changeType.
          data.enforceInterface(descriptor);
          com.evvotix.car.scene.SceneInfo _arg0;
          // A non-zero presence int means SceneInfo fields follow. Zero means the sender passed
          // null, and no fields were written for it.
          if ((0!=data.readInt())) {
            _arg0 = com.evvotix.car.scene.SceneInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.onWindowsChanged(_arg0, _arg1, _arg2);
          return true;
        }
        case TRANSACTION_onFocusChanged:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // This method's order differs from onWindowsChanged: displayId comes first, then two
          // nullable SceneInfo values, each with its own presence int.
          _arg0 = data.readInt();
          com.evvotix.car.scene.SceneInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = com.evvotix.car.scene.SceneInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          com.evvotix.car.scene.SceneInfo _arg2;
          if ((0!=data.readInt())) {
            _arg2 = com.evvotix.car.scene.SceneInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.onFocusChanged(_arg0, _arg1, _arg2);
          return true;
        }
        default:
        {
          // Codes not handled here go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements IWindowChangeListener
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
      @Override public void onWindowsChanged(com.evvotix.car.scene.SceneInfo info, int displayId, int changeType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(displayId);
          _data.writeInt(changeType);
          // FLAG_ONEWAY with a null reply parcel means the caller does not wait for the receiver
          // and gets no result back. When transact returns false, the call is handed to the
          // default implementation instead, if one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onWindowsChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onWindowsChanged(info, displayId, changeType);
            return;
          }
        }
        finally {
          // Recycling in finally returns the parcel to the pool even when writing an argument
          // throws.
          _data.recycle();
        }
      }
      @Override public void onFocusChanged(int displayId, com.evvotix.car.scene.SceneInfo lastFocusInfo, com.evvotix.car.scene.SceneInfo currentFocusInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          if ((lastFocusInfo!=null)) {
            _data.writeInt(1);
            lastFocusInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((currentFocusInfo!=null)) {
            _data.writeInt(1);
            currentFocusInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFocusChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFocusChanged(displayId, lastFocusInfo, currentFocusInfo);
            return;
          }
        }
        finally {
          _data.recycle();
        }
      }
      /**
       * Static, so one default implementation is shared by every Proxy in the process.
       */
      public static IWindowChangeListener sDefaultImpl;
    }
    /**
     * Both sides must use the same codes: onWindowsChanged is FIRST_CALL_TRANSACTION and
     * onFocusChanged is one above it.
     */
    static final int TRANSACTION_onWindowsChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFocusChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * The first call with a non-null impl stores it and returns true. Any later call throws
     * IllegalStateException once a default is stored. Passing null while none is stored returns
     * false and changes nothing.
     */
    public static boolean setDefaultImpl(IWindowChangeListener impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      else if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      return false;
    }
    public static IWindowChangeListener getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onWindowsChanged(com.evvotix.car.scene.SceneInfo info, int displayId, int changeType) throws android.os.RemoteException;
  public void onFocusChanged(int displayId, com.evvotix.car.scene.SceneInfo lastFocusInfo, com.evvotix.car.scene.SceneInfo currentFocusInfo) throws android.os.RemoteException;
}
