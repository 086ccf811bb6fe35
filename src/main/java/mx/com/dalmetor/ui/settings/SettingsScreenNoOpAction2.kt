/*
 * Shared singleton action whose invoke has an empty body, so calling it changes nothing.
 */
package mx.com.dalmetor.ui.settings

private object SettingsScreenNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
