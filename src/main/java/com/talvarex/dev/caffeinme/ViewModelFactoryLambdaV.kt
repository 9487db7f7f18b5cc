/*
 * Returns the default ViewModelProvider.Factory of the given activity when invoked.
 */
package com.talvarex.dev.caffeinme

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambdaV(val activity: MainActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
