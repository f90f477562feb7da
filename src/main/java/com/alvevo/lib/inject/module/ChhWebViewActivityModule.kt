/*
 * Dagger module that supplies the web view item view model. The provider builds it from the
 * activity and from the extras of the intent that started that activity.
 */
package com.alvevo.lib.inject.module

import com.alvevo.lib.activity.ChhWebViewActivity
import com.alvevo.lib.presentation.viewmodel.WebViewItemViewModel
import com.alvevo.lib.presentation.viewmodel.WebViewItemViewModelProvider
import dagger.Module
import dagger.Provides

@Module
open class ChhWebViewActivityModule {

    @Provides
    fun provideWebViewItemViewModelFactory(
            chhWebViewActivity: ChhWebViewActivity
    ) : WebViewItemViewModel {
        return WebViewItemViewModelProvider.get(
                chhWebViewActivity,
                chhWebViewActivity.intent.extras
        )
    }

}
