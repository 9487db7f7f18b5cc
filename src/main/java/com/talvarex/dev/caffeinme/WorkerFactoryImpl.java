/*
 * Worker factory that builds one of two background workers, chosen by id. Each worker's
 * dependencies come from the application component's singleton providers, reached through the
 * DependencyProvider.
 */
package com.talvarex.dev.caffeinme;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.backup.DriveBackupManager;
import com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker;
import com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker;
import app.auth.AuthRepository;
import app.data.AppDataRepository;
import purchases.PurchasesRepository;

public final class WorkerFactoryImpl implements WorkerAssistedFactory {
  /**
   * Id 0 makes the intake worker; any other id, not only 1, makes the drive backup worker.
   */
  public final int id;
  /**
   * Used only to reach the application component's providers when a worker is built.
   */
  public final DependencyProvider dependencyProvider;

  public WorkerFactoryImpl(DependencyProvider dependencyProvider, int id) {
    this.id = id;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final ListenableWorker create(Context context,
                                       WorkerParameters workerParameters) {
    // Builds the worker that matches this factory's id
    switch (id) {
    // Each call builds a new worker from the context and parameters passed in, plus the shared
    // AppDataRepository.
    case 0:
      return new CaffeineIntakeWorker(
              context,
              workerParameters,
              (AppDataRepository) dependencyProvider.appComponent.appDataRepositoryProvider.get()
      );
    // The backup worker receives the drive manager, the auth repository and the
    // PurchasesRepository from provider10, all shared singletons.
    default:
      return new DriveBackupWorker(
              context,
              workerParameters,
              (DriveBackupManager) dependencyProvider.appComponent.driveBackupManagerProvider.get(),
              (AuthRepository) dependencyProvider.appComponent.authRepositoryProvider.get(),
              (PurchasesRepository) dependencyProvider.appComponent.provider10.get()
      );
    }
  }
}
