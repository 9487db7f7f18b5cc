/*
 * Cancellation callback for a Play services Task that feeds a producer channel: it logs an error
 * and offers an empty list, so the channel's collector still receives a result when the task is
 * cancelled. Both values of kind run identical steps.
 */
package app.caffeine.sync;

import channels.ProducerCoroutine;
import channels.ProducerScope;
import collections.EmptyList;
import com.google.android.gms.tasks.OnCanceledListener;
import logs.LogLevel;
import logs.LoggerHolder;
import logs.LoggerPortable;
import tags.LogTags;

public final class CancelListener implements OnCanceledListener {
   public final int kind;
   public final ProducerScope channel;

   public CancelListener(ProducerScope channel, int kind) {
      this.kind = kind;
      this.channel = channel;
   }

   @Override
   public final void onCanceled() {
      switch(this.kind) {
      case 0: {
         ProducerScope channel = this.channel;
         LogLevel level = LogLevel.ERROR;
         LoggerPortable logger = LoggerHolder.logger;
         if (logger.isEnabled(level)) {
            logger.log(level, LogTags.tag(channel), "Cancelled fetch remote data Job}");
         }

         EmptyList empty = EmptyList.INSTANCE;
         ((ProducerCoroutine)channel).trySend_JP2dKIU(empty);
         return;
      }
      default: {
         ProducerScope channel = this.channel;
         LogLevel level = LogLevel.ERROR;
         LoggerPortable logger = LoggerHolder.logger;
         if (logger.isEnabled(level)) {
            logger.log(level, LogTags.tag(channel), "Cancelled fetch remote data Job}");
         }

         EmptyList empty = EmptyList.INSTANCE;
         ((ProducerCoroutine)channel).trySend_JP2dKIU(empty);
         return;
      }
      }
   }
}
