/*
 * Collector of Preferences snapshots: each one yields a bed time, from which the owner computes a
 * reminder time, and the position of that time among the chart timestamps is written to the
 * owner's selectedIndex.
 */
package app.caffeine.sync;

import androidx.datastore.preferences.core.Preferences;
import app.settings.PreferenceKeys;
import app.chart.ChartPointsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import app.defaults.TimeDefaults;

import java.util.ArrayList;
import java.util.Iterator;

public final class PreferenceIndexCollector implements FlowCollector {
   public final CaffeineViewModel owner;

   public PreferenceIndexCollector(CaffeineViewModel owner) {
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      Long storedBedTime = (Long)((Preferences)value).get(PreferenceKeys.bedTime);
      // A missing bedTime key falls back to TimeDefaults.defaultBedTime().
      long bedTime = storedBedTime != null ? storedBedTime.longValue() : TimeDefaults.defaultBedTime();
      CaffeineViewModel owner = this.owner;
      long reminderTime = CaffeineViewModel.nextReminderTime(owner, bedTime);
      ArrayList times = new ArrayList(ChartPointsKt.chartTimestamps());
      int index;
      // An exact match takes its own index; otherwise the first later timestamp is chosen. With
      // times 100, 200, 300, a reminder of 250 gives 2 and one of 350 gives -1.
      if (!times.contains(new Long(reminderTime))) {
         // Index of the first time not earlier than the reminder time, or -1 if there is none
         Iterator iterator = times.iterator();
         index = 0;
         while (true) {
            if (!iterator.hasNext()) {
               index = -1;
               break;
            }

            if (((Number)iterator.next()).longValue() >= reminderTime) {
               break;
            }

            ++index;
         }
      } else {
         index = times.indexOf(new Long(reminderTime));
      }

      // -1 is stored as is when every timestamp is earlier than the reminder time.
      owner.selectedIndex.setIntValue(index);
      return Unit.INSTANCE;
   }
}
