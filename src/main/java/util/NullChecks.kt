package util

object NullChecks {
    /** Throws NullPointerException naming [name] when [value] is null. */
    @JvmStatic
    fun checkParameterNotNull(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }
}
