@file:JvmName("TimeDefaults")

package app.defaults

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** The bed time used until one is set: 22:00 today. */
fun defaultBedTime(): Long =
    LocalDate.now().atTime(LocalTime.of(22, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
