package com.talvarex.dev.caffeinme;

/**
 * Holds one provider per view model binding.
 */
public final class ViewModelComponentImpl implements p2.e, s2.a_2 {

    public final AppComponentImpl appComponent; // Capturing the singleton application component

    public final SwitchingProvider provider0;

    public final SwitchingProvider provider1;

    public final SwitchingProvider provider2;

    public final SwitchingProvider provider3;

    public final SwitchingProvider provider4;

    public final SwitchingProvider provider5;

    public final SwitchingProvider provider6;

    public final SwitchingProvider provider7;

    public final SwitchingProvider provider8;

    /**
     * Provider n is made with id n, so provider2 yields a DriveBackupViewModel. Creating a
     * provider does not build its view model; that happens only when get is called.
     */
    public ViewModelComponentImpl(AppComponentImpl appComponent, ServiceComponentImpl serviceComponent) {
        this.appComponent = appComponent;

        this.provider0 = new SwitchingProvider(appComponent, this, 0);

        this.provider1 = new SwitchingProvider(appComponent, this, 1);

        this.provider2 = new SwitchingProvider(appComponent, this, 2);

        this.provider3 = new SwitchingProvider(appComponent, this, 3);

        this.provider4 = new SwitchingProvider(appComponent, this, 4);

        this.provider5 = new SwitchingProvider(appComponent, this, 5);

        this.provider6 = new SwitchingProvider(appComponent, this, 6);

        this.provider7 = new SwitchingProvider(appComponent, this, 7);

        this.provider8 = new SwitchingProvider(appComponent, this, 8);

    }

}
