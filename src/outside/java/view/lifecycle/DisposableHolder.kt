/*
 * Keeps a view's disposables and disposes them from last to first.
 */
package view.lifecycle

internal class DisposableHolder {

    private val disposables = mutableListOf<Disposable>()

    fun disposeAll() {
        for (i in disposables.lastIndex downTo 0) {
            disposables[i].dispose()
        }
    }
}
