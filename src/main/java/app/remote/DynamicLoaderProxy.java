/*
 * Binder client for four remote calls, told apart by transaction codes 2, 8, 4 and 7. Each writes
 * a wrapper object, a string and further arguments into a Parcel, transacts, and converts the
 * strong binder in the reply into a WrappedObject before recycling the reply.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import dynamic.WrappedObject;
import dynamic.WrappedObjectStub;

public final class DynamicLoaderProxy extends zza {
   public final WrappedObject createView(WrappedObjectStub wrapper, String name, int value) throws RemoteException {
      Parcel data = this.zza();
      // Arguments go out in a fixed order, wrapper, name, value; the remote side must read them in
      // the same order.
      zzc.zze(data, wrapper);
      data.writeString(name);
      data.writeInt(value);
      Parcel reply = this.zzB(2, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final WrappedObject createViewWithContainer(WrappedObjectStub wrapper, String name, int value, WrappedObjectStub container) throws RemoteException {
      Parcel data = this.zza();
      zzc.zze(data, wrapper);
      data.writeString(name);
      data.writeInt(value);
      // Only this call adds a container, and it sends code 8 rather than 2.
      zzc.zze(data, container);
      Parcel reply = this.zzB(8, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final WrappedObject getView(WrappedObjectStub wrapper, String name, int value) throws RemoteException {
      Parcel data = this.zza();
      zzc.zze(data, wrapper);
      data.writeString(name);
      data.writeInt(value);
      // Same arguments as createView but code 4, so the remote side treats it as a different call.
      Parcel reply = this.zzB(4, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final WrappedObject createDynamicView(WrappedObjectStub wrapper, String name, boolean flag, long time) throws RemoteException {
      Parcel data = this.zza();
      zzc.zze(data, wrapper);
      data.writeString(name);
      // The flag is sent as int 1 or 0, followed by the long time.
      data.writeInt(flag ? 1 : 0);
      data.writeLong(time);
      Parcel reply = this.zzB(7, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public DynamicLoaderProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
