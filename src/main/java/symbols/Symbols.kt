package symbols

object Symbols {
    /** Stored in place of a null value, so that null can be told apart from "no value". */
    @JvmField
    val NULL = Any()
}
