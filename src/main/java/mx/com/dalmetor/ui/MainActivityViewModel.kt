/*
 * Holds no state or logic; Hilt builds it with no dependencies.
 */
package mx.com.dalmetor.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainActivityViewModel @Inject constructor() : ViewModel()
