/*
 * Supplies an ApiService, with the player id allowed to be null.
 */
package tv

interface ModelProvider {
    fun getModel(playerId: Int?): ApiService
}
