package lists

object ListAccess {
  fun <T> elementOrNull(list: List<T>): T? = list.firstOrNull()
}
