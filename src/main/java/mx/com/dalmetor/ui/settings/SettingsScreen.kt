/*
 * Shows an editable form for connection settings (host, port, username, password, topic, QoS, keep
 * alive and retain) and hands an updated Settings object to a save callback. The stateful
 * SettingsScreen collects the view model's UI state. On Success or Error it calls the stateless
 * overload with either the loaded data or a default Settings; any other state renders nothing. The
 * stateless overload copies each field of items into remembered local state once, and the text
 * fields and checkbox edit that local copy. Save builds a new Settings that keeps the incoming
 * uid, passes it to saveSettings and then calls navigationBack. cleanSession, ssl, twoWay,
 * caCrtFile and keyCrtFile have no input of their own and pass through unchanged.
 */
package mx.com.dalmetor.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import mx.com.dalmetor.data.local.database.Settings
import mx.com.dalmetor.ui.theme.MyApplicationTheme

/**
 * Stateful entry point: by default it gets its view model through hiltViewModel, and it only
 * routes state to the stateless overload below.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = hiltViewModel(),
    navigationBack: () -> Unit = {},
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // form stops observing updates while it is in the background.
    val uiState by viewModel.settingsUiState.collectAsStateWithLifecycle()

    // Binding uiState to a local val is what allows the smart casts to Success and Error, because
    // a delegated property cannot be smart cast.
    when (val state = uiState) {
        is SettingsUiState.Success -> {
            SettingsScreen(
                items = state.data,
                modifier = modifier,
                saveSettings = viewModel::saveSettings,
                navigationBack = navigationBack
            )
        }

        is SettingsUiState.Error -> {
            // On Error the form still opens, seeded with a default Settings, so the user can enter
            // values from scratch and save them.
            SettingsScreen(
                items = Settings(),
                modifier = modifier,
                saveSettings = viewModel::saveSettings,
                navigationBack = navigationBack
            )
        }

        else -> Unit
    }

}

/**
 * Stateless form with no view model dependency, which is why the previews can call it directly
 * with a plain Settings.
 */
@Composable
fun SettingsScreen(
    items: Settings,
    modifier: Modifier = Modifier,
    saveSettings: (Settings) -> Unit = {},
    navigationBack: () -> Unit = {},
) {
    // remember has no keys, so each field is seeded from items only when this call site first
    // composes. Later emissions of new Success data keep the values already shown. Moving from the
    // Error branch to the Success branch is a different call site, so it seeds the fields again.
    val host = remember { mutableStateOf(items.host) }
    // mutableIntStateOf holds a primitive Int, which avoids boxing on every keystroke in the
    // numeric fields.
    val port = remember { mutableIntStateOf(items.port) }
    val username = remember { mutableStateOf(items.username) }
    val password = remember { mutableStateOf(items.password) }
    val topic = remember { mutableStateOf(items.topic) }
    val qos = remember { mutableIntStateOf(items.qos) }
    val keepAlive = remember { mutableIntStateOf(items.keepAlive) }
    val retain = remember { mutableStateOf(items.retain) }
    val cleanSession = remember { mutableStateOf(items.cleanSession) }
    val ssl = remember { mutableStateOf(items.ssl) }
    val twoWay = remember { mutableStateOf(items.twoWay) }
    val caCrtFile = remember { mutableStateOf(items.caCrtFile) }
    val keyCrtFile = remember { mutableStateOf(items.keyCrtFile) }

    // Rows are stacked by linking each element's top to the bottom of the element above it.
    // verticalScroll lets the whole form scroll on short screens.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {

        // Two destructured groups of seven refs: the input fields and their hint texts under each
        // field.
        val (hostField, portField, usernameField, passwordField,
            topicField, qosField, keepAliveField) = createRefs()
        val (hostRequired, portDefault, usernameRequired, passwordRequired,
            topicRequired, qosDefault, keepAliveDefault) = createRefs()
        val retainCheckbox = createRef()
        val saveButton = createRef()

        // Only the plain text is kept in state, and the TextFieldValue is rebuilt on every
        // recomposition with the caret at the end. Any caret position or selection the user makes
        // is therefore replaced after the next edit.
        OutlinedTextField(
            value = TextFieldValue(
                text = host.value,
                selection = TextRange(host.value.length)
            ),
            onValueChange = { host.value = it.text },
            modifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(hostField) {
                    start.linkTo(parent.start)
                }
                .wrapContentWidth(),
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Host") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Next
            ),
        )
        // Static hint under the host field; nothing checks that the value is filled in.
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(hostRequired) {
                    top.linkTo(hostField.bottom)
                },
            text = "required",
        )

        // Zero and negative values display as an empty field, so an empty field and 0 are the same
        // state.
        OutlinedTextField(
            value = TextFieldValue(
                text = when (port.value > 0) {
                    true -> port.value.toString()
                    false -> ""
                },
                selection = when (port.value > 0) {
                    true -> TextRange(port.value.toString().length)
                    false -> TextRange(0)
                }
            ),
            onValueChange = { port.value = it.text.toIntOrNull() ?: 0 },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(portField) {
                    top.linkTo(hostRequired.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Port") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
        )
        // The default hint follows ssl, which this form never changes, so the hint always reflects
        // the value loaded in items.
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(portDefault) {
                    top.linkTo(portField.bottom)
                },
            text = when (ssl.value) {
                true -> "Default 8883"
                false -> "Default 1883"
            },
        )

        OutlinedTextField(
            value = TextFieldValue(
                text = username.value,
                selection = TextRange(username.value.length)
            ),
            onValueChange = { username.value = it.text },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(usernameField) {
                    top.linkTo(portDefault.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Username") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(usernameRequired) {
                    top.linkTo(usernameField.bottom)
                },
            text = "required",
        )

        // KeyboardType.Password only selects the keyboard; no visual transformation is set here.
        OutlinedTextField(
            value = TextFieldValue(
                text = password.value,
                selection = TextRange(password.value.length)
            ),
            onValueChange = { password.value = it.text },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(passwordField) {
                    top.linkTo(usernameRequired.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Password") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(passwordRequired) {
                    top.linkTo(passwordField.bottom)
                },
            text = "required",
        )

        // Uses the Uri keyboard, the same as the host field, rather than the plain text keyboard.
        OutlinedTextField(
            value = TextFieldValue(
                text = topic.value,
                selection = TextRange(topic.value.length)
            ),
            onValueChange = { topic.value = it.text },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(topicField) {
                    top.linkTo(passwordRequired.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Topic") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Next
            ),
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(topicRequired) {
                    top.linkTo(topicField.bottom)
                },
            text = "required",
        )

        // Text is shown only for values 0 to 2. Because the onValueChange below keeps qos in that
        // range after any edit, the field never appears empty once the user has typed.
        OutlinedTextField(
            value = TextFieldValue(
                text = when (qos.value in 0..2) {
                    true -> qos.value.toString()
                    false -> ""
                },
                selection = when (qos.value >= 0) {
                    true -> TextRange(qos.value.toString().length)
                    false -> TextRange(0)
                }
            ),
            onValueChange = { qos.value = it.text.toIntOrNull()?.takeIf { level -> level in 0..2 } ?: 0 },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(qosField) {
                    top.linkTo(topicRequired.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("QoS") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(qosDefault) {
                    top.linkTo(qosField.bottom)
                },
            text = "Default 0",
        )

        // Same empty-means-zero handling as the port field. ImeAction.Done marks this as the last
        // text input in the form.
        OutlinedTextField(
            value = TextFieldValue(
                text = when (keepAlive.value > 0) {
                    true -> keepAlive.value.toString()
                    false -> ""
                },
                selection = when (keepAlive.value > 0) {
                    true -> TextRange(keepAlive.value.toString().length)
                    false -> TextRange(0)
                }
            ),
            onValueChange = { keepAlive.value = it.text.toIntOrNull() ?: 0 },
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(keepAliveField) {
                    top.linkTo(qosDefault.bottom)
                },
            textStyle = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic),
            label = { Text("Keep Alive") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(keepAliveDefault) {
                    top.linkTo(keepAliveField.bottom)
                },
            text = "Default 60",
        )

        // Aligned with the keep alive field's start edge rather than the parent, so the checkbox
        // lines up with the inputs above it.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(retainCheckbox) {
                    top.linkTo(keepAliveDefault.bottom)
                    start.linkTo(keepAliveField.start)
                }
                .clickable {
                    retain.value = !retain.value
                },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Checkbox(
                checked = retain.value,
                onCheckedChange = { retain.value = it }
            )
            Text(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp),
                text = "Retain",
                style = TextStyle(fontSize = 24.sp, fontStyle = FontStyle.Italic)
            )
        }//Row

        // All thirteen fields are rebuilt from local state, and fields without an input reuse the
        // values copied from items. uid is assigned in apply so the new object carries the same
        // uid as the incoming items.
        Button(
            onClick = {
                saveSettings(
                    Settings(
                        host = host.value,
                        port = port.value,
                        username = username.value,
                        password = password.value,
                        topic = topic.value,
                        qos = qos.value,
                        keepAlive = keepAlive.value,
                        retain = retain.value,
                        cleanSession = cleanSession.value,
                        ssl = ssl.value,
                        twoWay = twoWay.value,
                        caCrtFile = caCrtFile.value,
                        keyCrtFile = keyCrtFile.value,
                    ).apply { uid = items.uid }
                )
                navigationBack()
            },
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(0.6f)
                .constrainAs(saveButton) {
                    top.linkTo(retainCheckbox.bottom)
                }
        ) {
            Text("Save")
        }

    }//ConstraintLayout
}//SettingsScreen

/**
 * Renders the stateless form with a default Settings and the app theme, with no view model
 * involved.
 */
@Composable
@Preview
private fun DefaultPreview() {
    MyApplicationTheme {
        SettingsScreen(
            items = Settings(),
        )
    }
}

/**
 * Same content as DefaultPreview: the stateless form with a default Settings inside the app theme.
 */
@Composable
@Preview
private fun PortraitPreview() {
    MyApplicationTheme {
        SettingsScreen(
            items = Settings(),
        )
    }
}//PortraitPreview
