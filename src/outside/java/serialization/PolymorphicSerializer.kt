/*
 * Picks a concrete serializer for subtypes of baseClass: by name when reading, and by the value's
 * runtime class when writing. When the maps have no entry, it falls back to the inherited lookups.
 * The descriptor is built lazily, on first access.
 */
package serialization

import kotlin.reflect.KClass

internal class PolymorphicSerializer<T: Any>(
    private val baseClass: KClass<T>,
    private val descriptorHolder: Lazy<rt.f_2>,
    private val serializersByClass: Map<KClass<out T>, Serializer<out T>>,
    private val serializersByName: Map<String, Serializer<out T>>,
): tt.b_2<T>() {

    override val descriptor: rt.f_2
        get() = descriptorHolder.value

    // Registered serializers take precedence over the base lookup.
    @Suppress("UNCHECKED_CAST")
    override fun h(decoder: st.c_2, klass: String?): DeserializationStrategy<T>? =
        serializersByName[klass] as DeserializationStrategy<T>? ?: super.h(decoder, klass)

    /**
     * Only an exact class match counts, so a subclass of a registered class falls through to
     * super.
     */
    @Suppress("UNCHECKED_CAST")
    override fun i(encoder: st.f_2, value: T): SerializationStrategy<T>? =
        serializersByClass[value::class] as SerializationStrategy<T>? ?: super.i(encoder, value)

    override fun j(): KClass<T> = baseClass
}
