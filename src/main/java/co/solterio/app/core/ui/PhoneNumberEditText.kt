/*
 * Formats phone input as it is typed and keeps the cursor in a sensible place. The single
 * TextWatcher saves the trimmed text from before and after each edit. In afterTextChanged it then
 * either restores the old text when editing is switched off, or replaces the text with the
 * RMUtility.formatPhoneNumber result plus one trailing space. Each rewrite runs with the watcher
 * detached, so setText does not re-enter it. The digits property reads the current text back with
 * every non-digit removed.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import co.solterio.rooamapp.R
import co.solterio.utils.RMUtility

class PhoneNumberEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    /**
     * newString and oldString hold the text after and before the current edit, with leading and
     * trailing characters at or below ' ' removed. afterTextChanged compares their lengths to tell
     * an insertion from a deletion.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        var newString = ""
        var oldString = ""
        override fun afterTextChanged(editable: Editable) {
            // Ignores callbacks for an Editable that is no longer the view's own text.
            if (editable !== text) {
                return
            }
            // When editing is switched off, the edit is undone by writing back oldString. Because
            // oldString is trimmed, a trailing space that was there before is not restored.
            if(!isEditTextEnable) {
                removeTextChangedListener(this)
                setText(oldString)
                addTextChangedListener(this)
            } else {
                val formattedText = RMUtility.formatPhoneNumber(editable.toString())


                removeTextChangedListener(this)


                // Read before setText, which moves the cursor. On an insertion, the cursor is
                // pushed right by however many characters formatting added beyond the raw text.
                // For example, a newString of 5 characters formatted to 7 moves the cursor 2
                // places right.
                var position = selectionStart

                if (newString.length > oldString.length) {
                    val textLengthDifference = formattedText.length - newString.length
                    if (textLengthDifference > 0) position += textLengthDifference
                }
                if (formattedText.isEmpty()) {
                    setText(formattedText)
                } else {
                    // A non-empty result always gets one trailing space, so the text is one longer
                    // than formattedText.
                    setText("$formattedText ")
                }

                // A position equal to formattedText.length lands just before the trailing space,
                // and an in-range position is kept. A position of 0, or anything past the
                // formatted text, goes to the very end, after the space.
                if (formattedText.isEmpty()) {
                    setSelection(0)
                } else if (position == formattedText.length) {
                    setSelection(text!!.length - 1)
                } else if (position < formattedText.length && position > 0) {
                    setSelection(position)
                } else {
                    setSelection(text!!.length)
                }

                // Reattached only after setSelection, so the cursor change is finished before the
                // watcher listens again.
                addTextChangedListener(this)
            }

        }

        // Trims like String.trim: the loop moves firstCharacterPosition past blanks until it meets
        // a non-blank, then walks lastCharacterPosition back from the end. An all-blank or empty
        // string gives an empty result, because the subsequence then runs from length to length.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            var firstCharacterPosition = 0
            var lastCharacterPosition = s.toString().length - 1
            var reachedCharacter = false
            for (i in 0..lastCharacterPosition) {
                val position = if (!reachedCharacter) {
                    firstCharacterPosition
                } else {
                    lastCharacterPosition
                }

                val isBlank = s.toString()[position] <= ' '
                if (!reachedCharacter) {
                    if (!isBlank) {
                        reachedCharacter = true
                    } else {
                        firstCharacterPosition++
                    }
                } else {
                    if (!isBlank) {
                        break
                    } else {
                        lastCharacterPosition--
                    }
                }
            }

            oldString = s.toString().subSequence(firstCharacterPosition, lastCharacterPosition + 1).toString()
        }

        // Same trim as beforeTextChanged, applied to the text after the edit.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            var firstCharacterPosition = 0
            var lastCharacterPosition = s.toString().length - 1
            var reachedCharacter = false
            for (i in 0..lastCharacterPosition) {
                val position = if (!reachedCharacter) {
                    firstCharacterPosition
                } else {
                    lastCharacterPosition
                }

                val isBlank = s.toString()[position] <= ' '
                if (!reachedCharacter) {
                    if (!isBlank) {
                        reachedCharacter = true
                    } else {
                        firstCharacterPosition++
                    }
                } else {
                    if (!isBlank) {
                        break
                    } else {
                        lastCharacterPosition--
                    }
                }
            }

            newString = s.toString().subSequence(firstCharacterPosition, lastCharacterPosition + 1).toString()
        }
    }

    /**
     * Trims the text and then drops every non-digit character, so "12 34 " becomes "1234"; empty
     * text yields "".
     */
    val digits: String
        get() {
            val s = text.toString()
            var firstCharacterPosition = 0
            var lastCharacterPosition = s.length - 1
            var reachedCharacter = false
            for (i in 0..lastCharacterPosition) {
                val position = if (!reachedCharacter) {
                    firstCharacterPosition
                } else {
                    lastCharacterPosition
                }

                val isBlank = s[position] <= ' '
                if (!reachedCharacter) {
                    if (!isBlank) {
                        reachedCharacter = true
                    } else {
                        firstCharacterPosition++
                    }
                } else {
                    if (!isBlank) {
                        break
                    } else {
                        lastCharacterPosition--
                    }
                }
            }

            return s
                .subSequence(firstCharacterPosition, lastCharacterPosition + 1)
                .toString().replace("\\D".toRegex(), "")
        }

    /**
     * When false, the watcher reverts every edit instead of formatting it.
     */
    var isEditTextEnable = true

    /**
     * The watcher is attached first; the numeric input type asks the keyboard for number keys.
     */
    init {
        addTextChangedListener(textWatcher)
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = context.getString(R.string.login_phone_number_hint)
    }
}
