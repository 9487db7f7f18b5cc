/*
 * Runs the intake use case under WorkManager: the result is success if execute returns, and any
 * exception asks WorkManager to retry later.
 */
package com.talvarex.dev.caffeinme.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.AppDataRepository as IntakeUseCase

class CaffeineIntakeWorker(
  context: Context,
  workParams : WorkerParameters,
  private val useCase: IntakeUseCase,
):  CoroutineWorker(context,workParams){

  override suspend fun doWork(): Result = try {

      useCase.execute()

    Result.success()

  } catch (e: Exception) {

    Result.retry()
  }
}
