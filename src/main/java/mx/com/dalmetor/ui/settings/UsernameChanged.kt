package mx.com.dalmetor.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class UsernameChanged(private val username: MutableState<String>) :
    (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // Leading whitespace is stripped before storing; trailing stays so inner spaces can be typed.
        username.value = value.text.trimStart()
    }
}
