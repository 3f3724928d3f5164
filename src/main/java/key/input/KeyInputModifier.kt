package key.input

import androidx.compose.ui.platform.h1_2

import modifier.ModifierLocal

import ui.Modifier

import util.ModifierLocals

/**
 * The default is null, so a node with no enclosing provider gets a null parentHandler and dispatch
 * stops there.
 */
val KeyInputNodeKey: ModifierLocal<KeyInputNode?> = ModifierLocals.modifierLocalOf { null }

/**
 * Creates a [Modifier] for intercepting key events.
 *
 * @param onKeyEvent is invoked when a key event is received.
 *  If it returns true, the event is consumed; otherwise it is passed on to the parent [KeyInputNode].
 */
@Suppress("ModifierInspectorInfo")
fun Modifier.keyInput(
    onKeyEvent: (ComposeKeyEvent) -> Boolean
): Modifier = h1_2.a(this, KeyInputNode(onKeyEvent, null))
