/*
 * Chains key handlers along the modifier tree and dispatches key events through that chain. Each
 * node publishes itself under KeyInputNodeKey, reads the nearest such value as parentHandler, and
 * registers in the parent focus modifier's keyInputChildren. Key events go from this node up
 * through its ancestors until one returns true. Pre-events go the other way: the outermost
 * ancestor runs first and this node last.
 */
package key.input

import android.view.KeyEvent

import focus.FocusModifier
import focus.FocusModifiers

import layout.LayoutCoordinates
import layout.OnPlacedModifier

import modifier.ModifierLocal
import modifier.ModifierLocalConsumer
import modifier.ModifierLocalProvider
import modifier.ModifierLocalReadScope

import node.LayoutNode
import node.NodeCoordinator

class KeyInputNode(
    val onKeyEvent: ((ComposeKeyEvent) -> Boolean)?,
    val onPreKeyEvent: ((ComposeKeyEvent) -> Boolean)?
) : ModifierLocalConsumer, ModifierLocalProvider<KeyInputNode?>, OnPlacedModifier {

    override val key: ModifierLocal<KeyInputNode?>
        get() = KeyInputNodeKey

    override val value: KeyInputNode
        get() = this

    var parentNode: FocusModifier? = null

    var parentHandler: KeyInputNode? = null

    var nodeCoordinates: LayoutNode? = null

    /**
     * Removing the node from the previous focus modifier before adding it to the new one keeps it
     * from staying in an old parent's list.
     */
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        parentNode?.keyInputChildren?.remove(this)
        parentNode = scope.read(FocusModifiers.parentFocusModifier)
        parentNode?.keyInputChildren?.add(this)
        parentHandler = scope.read(KeyInputNodeKey)
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        // The cast requires the coordinates to be a NodeCoordinator; any other type throws
        // ClassCastException.
        nodeCoordinates = (coordinates as NodeCoordinator).layoutNode
    }

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        if (onKeyEvent?.invoke(ComposeKeyEvent(keyEvent)) == true) return true
        return parentHandler?.dispatchKeyEvent(keyEvent) ?: false
    }

    fun dispatchPreKeyEvent(keyEvent: KeyEvent): Boolean {
        if (parentHandler?.dispatchPreKeyEvent(keyEvent) == true) return true
        return onPreKeyEvent?.invoke(ComposeKeyEvent(keyEvent)) ?: false
    }
}
