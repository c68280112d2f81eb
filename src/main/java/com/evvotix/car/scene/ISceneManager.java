/*
 * Defines the scene service's remote interface and both ends of its binder transport.
 * Stub.asInterface gives a caller either the in-process object or a Proxy. Each Proxy method packs
 * its arguments into a Parcel under a transaction code and blocks on transact. On the service
 * side, Stub.onTransact reads the same arguments in the same order, calls the implementing method
 * and writes the result back. Both ends share the transaction codes at the end of Stub, so the
 * order a Proxy method writes and the matching case reads must stay identical. A SceneInfo result
 * travels behind a presence flag so that null can cross the binder.
 */
package com.evvotix.car.scene;

/**
 * Binder interface of the scene service: scene and window queries, and the registration of scene
 * state and window change listeners. Every call waits for the service's reply.
 */
public interface ISceneManager extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ISceneManager
  {
    /**
     * Interface token that every Proxy call writes first and that enforceInterface checks in
     * onTransact. Both binder ends must use the same string, or every call is rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.evvotix.car.scene.ISceneManager";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
      // asInterface skips the Proxy for callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.evvotix.car.scene.ISceneManager interface,
     * generating a proxy if needed.
     */
    public static ISceneManager asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      // An in-process binder hands back the stub itself. The instanceof check keeps an object
      // registered under the same token but of another type from being cast.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ISceneManager))) {
        return ((ISceneManager)iin);
      }
      // Otherwise the binder is remote, and every call then goes through Proxy and a blocking
      // transact.
      return new ISceneManager.Stub.Proxy(obj);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      // The stub is its own binder, whereas Proxy returns the remote binder it wraps.
      return this;
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the framework's descriptor query without enforceInterface, since that query
        // carries no token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getSceneState:
        {
          // Rejects a parcel whose leading token is not DESCRIPTOR. The reads after it must follow
          // exactly the order Proxy.getSceneState wrote: sceneType, then displayId.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.getSceneState(_arg0, _arg1);
          // The no-exception marker must come before the result, because the Proxy calls
          // readException before it reads the int.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getWindowType:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.getWindowType(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getWindowTitle:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _result = this.getWindowTitle(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getTopSceneInfo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.evvotix.car.scene.SceneInfo _result = this.getTopSceneInfo(_arg0);
          reply.writeNoException();
          // A SceneInfo is preceded by 1 when present or 0 when null, and Proxy.getTopSceneInfo
          // reads this flag before it unparcels. PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel
          // the object is being written as a return value.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getLastSceneInfo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.evvotix.car.scene.SceneInfo _result = this.getLastSceneInfo(_arg0);
          reply.writeNoException();
          // Same presence-flag layout as getTopSceneInfo, read by Proxy.getLastSceneInfo.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_checkSceneCanShow:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.checkSceneCanShow(_arg0, _arg1);
          reply.writeNoException();
          // A boolean travels as the int 1 or 0, and the Proxy treats any nonzero value as true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addSceneStateListener:
        {
          data.enforceInterface(descriptor);
          com.evvotix.car.scene.ISceneStateListener _arg0;
          // The listener arrives as a binder. asInterface turns it into a Proxy when it comes from
          // another process, or into null when the caller sent none.
          _arg0 = com.evvotix.car.scene.ISceneStateListener.Stub.asInterface(data.readStrongBinder());
          int[] _arg1;
          // createIntArray gives null when the caller wrote a null array. BinderTransportTest
          // registers with null and expects to hear every scene type.
          _arg1 = data.createIntArray();
          int _arg2;
          _arg2 = data.readInt();
          this.addSceneStateListener(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeSceneStateListener:
        {
          data.enforceInterface(descriptor);
          com.evvotix.car.scene.ISceneStateListener _arg0;
          _arg0 = com.evvotix.car.scene.ISceneStateListener.Stub.asInterface(data.readStrongBinder());
          int _arg1;
          _arg1 = data.readInt();
          this.removeSceneStateListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addWindowChangeListener:
        {
          data.enforceInterface(descriptor);
          com.evvotix.car.scene.IWindowChangeListener _arg0;
          _arg0 = com.evvotix.car.scene.IWindowChangeListener.Stub.asInterface(data.readStrongBinder());
          int _arg1;
          _arg1 = data.readInt();
          this.addWindowChangeListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeWindowChangeListener:
        {
          data.enforceInterface(descriptor);
          com.evvotix.car.scene.IWindowChangeListener _arg0;
          _arg0 = com.evvotix.car.scene.IWindowChangeListener.Stub.asInterface(data.readStrongBinder());
          int _arg1;
          _arg1 = data.readInt();
          this.removeWindowChangeListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes fall through to Binder's default handling, which returns false for a
          // code it does not recognise.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ISceneManager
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
      @Override public int getSceneState(int sceneType, int displayId) throws android.os.RemoteException
      {
        // Both parcels come from the shared pool and are recycled in finally, so they are returned
        // even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sceneType);
          _data.writeInt(displayId);
          // Flags 0 make the call synchronous: the thread blocks until the service's onTransact
          // has filled the reply.
          mRemote.transact(Stub.TRANSACTION_getSceneState, _data, _reply, 0);
          // Rethrows any exception the service recorded in the reply, before a result is read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getWindowType(int sceneType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sceneType);
          mRemote.transact(Stub.TRANSACTION_getWindowType, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getWindowTitle(int sceneType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sceneType);
          mRemote.transact(Stub.TRANSACTION_getWindowTitle, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.evvotix.car.scene.SceneInfo getTopSceneInfo(int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.evvotix.car.scene.SceneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_getTopSceneInfo, _data, _reply, 0);
          _reply.readException();
          // Reads the presence flag written by onTransact. 0 means the service returned null, and
          // nothing further is read.
          if ((0!=_reply.readInt())) {
            _result = com.evvotix.car.scene.SceneInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.evvotix.car.scene.SceneInfo getLastSceneInfo(int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.evvotix.car.scene.SceneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_getLastSceneInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.evvotix.car.scene.SceneInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean checkSceneCanShow(int sceneType, int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sceneType);
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_checkSceneCanShow, _data, _reply, 0);
          _reply.readException();
          // Any nonzero int counts as true, matching the 1 or 0 that onTransact writes.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void addSceneStateListener(com.evvotix.car.scene.ISceneStateListener listener, int[] sceneTypes, int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null listener is sent as a null binder. Otherwise its binder is sent, so the service
          // can call back through it across processes.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          // writeIntArray records the length before the elements, or -1 for a null array, which
          // createIntArray on the other side turns back into null.
          _data.writeIntArray(sceneTypes);
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_addSceneStateListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeSceneStateListener(com.evvotix.car.scene.ISceneStateListener listener, int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_removeSceneStateListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addWindowChangeListener(com.evvotix.car.scene.IWindowChangeListener listener, int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_addWindowChangeListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeWindowChangeListener(com.evvotix.car.scene.IWindowChangeListener listener, int displayId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          _data.writeInt(displayId);
          mRemote.transact(Stub.TRANSACTION_removeWindowChangeListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Transaction codes are numbered from FIRST_CALL_TRANSACTION in declaration order. Proxy and
     * onTransact both use these constants, so a peer built with other numbers would reach the
     * wrong method.
     */
    static final int TRANSACTION_getSceneState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getWindowType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getWindowTitle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getTopSceneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getLastSceneInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_checkSceneCanShow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_addSceneStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_removeSceneStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_addWindowChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_removeWindowChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
  }
  /**
   * Each method throws RemoteException when the binder call fails, for example when the service
   * process has died.
   */
  public int getSceneState(int sceneType, int displayId) throws android.os.RemoteException;
  public int getWindowType(int sceneType) throws android.os.RemoteException;
  public java.lang.String getWindowTitle(int sceneType) throws android.os.RemoteException;
  public com.evvotix.car.scene.SceneInfo getTopSceneInfo(int displayId) throws android.os.RemoteException;
  public com.evvotix.car.scene.SceneInfo getLastSceneInfo(int displayId) throws android.os.RemoteException;
  public boolean checkSceneCanShow(int sceneType, int displayId) throws android.os.RemoteException;
  public void addSceneStateListener(com.evvotix.car.scene.ISceneStateListener listener, int[] sceneTypes, int displayId) throws android.os.RemoteException;
  public void removeSceneStateListener(com.evvotix.car.scene.ISceneStateListener listener, int displayId) throws android.os.RemoteException;
  public void addWindowChangeListener(com.evvotix.car.scene.IWindowChangeListener listener, int displayId) throws android.os.RemoteException;
  public void removeWindowChangeListener(com.evvotix.car.scene.IWindowChangeListener listener, int displayId) throws android.os.RemoteException;
}
