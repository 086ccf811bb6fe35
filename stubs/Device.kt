// Stand-in for an Android device's screen and touch (see README): under Robolectric it finds a
// control by its text in the Compose semantics, clicks it or types into it, lets the main looper
// run, and draws the activity's window to a PNG file.
package stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

private fun View.composeRoot(): ViewRootForTest? =
    this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

/** The texts shown on the screen, merged per control (a field's label and its value together). */
fun Activity.texts(): List<String> = nodes().map { it.text() }

private fun Activity.nodes(): List<SemanticsNode> =
    window.decorView.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
        .orEmpty()

private fun SemanticsNode.text(): String =
    (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
        .joinToString(" ")

private fun Activity.control(label: String): SemanticsNode =
    nodes().firstOrNull { node ->
        (SemanticsActions.OnClick in node.config || SemanticsActions.SetText in node.config) &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    } ?: error("No control \"$label\" on the screen: ${texts()}")

/** The text in the field labelled [label]. */
fun Activity.field(label: String): String =
    control(label).config[SemanticsProperties.EditableText].text

/** The states of the check boxes and switches on the screen. */
fun Activity.toggles(): List<ToggleableState> =
    nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

/**
 * Calls the control's semantics click action directly instead of sending a touch, so its position
 * and anything covering it go unchecked.
 */
fun Activity.click(label: String) {
    control(label).config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/**
 * Replaces the field's whole text in one SetText action rather than typing keys one by one.
 */
fun Activity.type(label: String, value: String) {
    control(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    settle()
}

/** Runs the main looper (frames, coroutines) until done holds, for at most ten seconds. */
fun settle(done: () -> Boolean = { true }) {
    val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    } while (System.nanoTime() < deadline)
    check(done()) { "The screen did not settle" }
}

fun Activity.drawTo(file: File) {
    val view = window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
