package com.example.basecomposemvvmhiltusecases.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Activity that lays out [getLayoutId] and then hands over to [onActivityCreated]. Hilt takes no
 * type parameters on an entry point, so each subclass is the entry point its view model needs.
 */
abstract class BaseActivity<VM : ViewModel> : ComponentActivity() {

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    abstract fun onActivityCreated()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onActivityCreated()
    }
}
