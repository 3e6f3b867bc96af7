package co.solterio.app.core.ui

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class UIEvent<out T>(private val content: T) {

    var consumed = false
        private set

    /**
     * Only the first call returns the content and every later call returns null. peek() ignores
     * this flag.
     */
    fun consume(): T? = if (consumed) null else {
        consumed = true
        content
    }

    fun peek(): T = content

    /**
     * consumed is part of equality, so a consumed event never equals a fresh one with the same
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UIEvent<*>
        if (content != other.content) return false
        return consumed == other.consumed
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + consumed.hashCode()
        return result
    }

    override fun toString(): String = "UIEvent(content=$content)"
}
