package serialization

/**
 * Ищет десериализатор по имени класса среди зарегистрированных десериализаторов.
 *
 * @param decoder Декодер, используемый для десериализации.
 * @param klass Имя класса, для которого требуется найти подходящий десериализатор.
 * @return Подходящий десериализатор как [DeserializationStrategy].
 * Если десериализатор не найден, выбрасывается исключение.
 */
internal fun <T: Any> tt.b_2<T>.findDeserializer(
    decoder: st.c_2,
    klass: String?,
): DeserializationStrategy<T> =
    h(decoder, klass) ?: tt.c_2.a(klass, j())

/**
 * Ищет сериализатор для класса данного объекта среди зарегистрированных сериализаторов.
 *
 * @param encoder Кодировщик, используемый для сериализации.
 * @param value Объект, для класса которого требуется найти подходящий сериализатор.
 * @return Подходящий сериализатор как [SerializationStrategy].
 * Если сериализатор не найден, выбрасывается исключение.
 */
internal fun <T: Any> tt.b_2<T>.findSerializer(
    encoder: st.f_2,
    value: T,
): SerializationStrategy<T> =
    i(encoder, value) ?: tt.c_2.b(value::class, j())
