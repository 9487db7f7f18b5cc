package com.talvarex.dev.caffeinme

/**
 * Which bottom sheet the main screen shows; its subclasses live in their own files.
 */
sealed class BottomSheetState {
    // The names the main screen's sheet host uses for the sheets that carry data.
    typealias CaffeineFacts = CaffeineFactsState
    typealias AddOrUpdateCaffeineLog = AddOrUpdateCaffeineLogState
    typealias EditCaffeineLog = com.talvarex.dev.caffeinme.EditCaffeineLog

    /**
     * The sheets without data: the drink list a new log starts from (Visible, the add-log sheet the
     * activity opens), the range filter, the statistics, none.
     */
    companion object {
        val SelectDrink: BottomSheetState get() = SelectDrinkState.VISIBLE
        val Visible get() = SelectDrink
        val LogFilters: BottomSheetState get() = LogFiltersState
        val Charts: BottomSheetState get() = ChartsState
        val Hidden: BottomSheetState get() = BottomSheetCollapsed
    }
}
