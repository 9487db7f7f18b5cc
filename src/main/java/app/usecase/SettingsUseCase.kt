package app.usecase

import app.data.AppDataRepository

/** What the settings run after each change: the widgets' figures, which the limit is part of. */
typealias SettingsUseCase = AppDataRepository
