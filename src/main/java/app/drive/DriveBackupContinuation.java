/*
 * Saved state for resuming DriveBackupWorker.doWork: L$0 keeps a worker across a suspension, while
 * result and label track the resume.
 */
package app.drive;

import app.coroutines.ContinuationImpl;
import coroutines.Continuation;
import com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker;

public final class DriveBackupContinuation extends ContinuationImpl {
   public DriveBackupWorker L$0;
   public Object result;
   public int label;
   public final DriveBackupWorker this$0;

   public DriveBackupContinuation(DriveBackupWorker worker, Continuation completion) {
      super(completion);
      this.this$0 = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so doWork picks up from this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.doWork(this);
   }
}
