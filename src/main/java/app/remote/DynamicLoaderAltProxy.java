/*
 * Binder client that sends two remote calls: each method writes two wrapped objects, a string and
 * an int into a Parcel, transacts with a method-specific code and turns the binder in the reply
 * back into a WrappedObject.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import dynamic.WrappedObject;
import dynamic.WrappedObjectStub;

public final class DynamicLoaderAltProxy extends zza {
   public final WrappedObject createSubView(WrappedObjectStub wrapper, String name, int value, WrappedObjectStub container) throws RemoteException {
      Parcel data = this.zza();
      // The write order must match the order the remote side reads: wrapper, name, value,
      // container.
      zzc.zze(data, wrapper);
      data.writeString(name);
      data.writeInt(value);
      zzc.zze(data, container);
      // Code 2 selects this call on the remote side; createFragmentView differs only in sending 3.
      Parcel reply = this.zzB(2, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      // The reply is recycled only after its binder has been read out.
      reply.recycle();
      return result;
   }

   public final WrappedObject createFragmentView(WrappedObjectStub wrapper, String name, int value, WrappedObjectStub container) throws RemoteException {
      Parcel data = this.zza();
      zzc.zze(data, wrapper);
      data.writeString(name);
      data.writeInt(value);
      zzc.zze(data, container);
      Parcel reply = this.zzB(3, data);
      WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public DynamicLoaderAltProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }
}
