/*
 * Applies MaterialTheme without overrides, so library defaults reach all content.
 */
package mx.com.dalmetor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Plain Material 3 colours, typography and shapes.
 */
@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
