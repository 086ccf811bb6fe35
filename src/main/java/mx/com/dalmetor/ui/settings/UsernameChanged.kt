package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class UsernameChanged(private val username: MutableState<String>) :
    (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // Leading and trailing whitespace is stripped before storing, while inner spaces are kept.
        username.value = value.text.trim()
    }
}
