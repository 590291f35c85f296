package com.tordezo.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and taps the Compose parts of a screen through their semantics, as a person reads and
 *  taps them (the project has no Compose test rule). */
object ComposeSemantics {
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    fun nodes(view: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return roots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the nearest clickable node that holds [text]. */
    fun click(view: View, text: String) {
        var node: SemanticsNode? = nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(view: View, label: String, value: String) {
        val field = nodes(view).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
