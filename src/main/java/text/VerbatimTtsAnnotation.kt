/*
 * Wraps a string as a TtsAnnotation whose equality, hash and text form depend only on verbatim, so
 * equal strings give equal annotations.
 */
package text

class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false

        if (verbatim != other.verbatim) return false

        return true
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=$verbatim)"
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }
}
