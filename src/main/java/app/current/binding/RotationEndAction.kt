package app.current.binding

import pl.evnelor.stacjameteommz.ui.current.CurrentFragment

/**
 * Runs at the end of the wind pointer's turn and sets the pointer exactly to the reported angle,
 * so rounding in the animation leaves no drift. [case] is the shrunk lambda's case number.
 */
class RotationEndAction(
    private val currentFragment: CurrentFragment,
    private val angle: String,
    private val case: Int
) : Runnable {
    override fun run() {
        currentFragment.windDirectionPointer?.rotation = angle.toFloat()
    }
}
