package app.greeting

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.talvarex.dev.caffeinme.R
import java.time.LocalTime

/** The home card's greeting for the time of day, with its gradient. */
enum class UserGreeting(val colors: List<Color>, @StringRes val textRes: Int) {
    MORNING(listOf(Color(0xFFF6A66B), Color(0xFFD8AE7E)), R.string.good_morning),
    AFTERNOON(listOf(Color(0xFF57A6A1), Color(0xFF007F73)), R.string.good_afternoon),
    EVENING(listOf(Color(0xFFB17457), Color(0xFF8B4513)), R.string.good_evening),
    NIGHT(listOf(Color(0xFF24566D), Color(0xFF003863)), R.string.good_night);

    companion object {
        fun now(): UserGreeting = when (LocalTime.now().hour) {
            in 5..11 -> MORNING
            in 12..17 -> AFTERNOON
            in 18..21 -> EVENING
            else -> NIGHT
        }
    }
}
