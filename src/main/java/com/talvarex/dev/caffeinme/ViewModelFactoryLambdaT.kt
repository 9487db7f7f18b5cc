/*
 * Returns the activity's defaultViewModelProviderFactory each time invoke is called.
 */
package com.talvarex.dev.caffeinme

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambdaT(val activity: MainActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
