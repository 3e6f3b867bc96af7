/*
 * A numeric field that rewrites its input as digits with a hyphen after the third one. Its watcher
 * records the trimmed text before and after each edit, then rewrites the text in afterTextChanged.
 * It detaches itself around setText so its own rewrite does not trigger it again. While
 * isEditTextEnable is false, every edit is reverted to the previous text.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import co.solterio.rooamapp.R

class VerifyCodeEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    private val textWatcher = object : TextWatcher {
        var oldString = ""
        var newString = ""
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Kept so a blocked edit can be restored and compared with newString to tell adding
            // from deleting.
            oldString = s.toString().trim { it <= ' ' }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            newString = s.toString().trim { it <= ' ' }
        }

        override fun afterTextChanged(editable: Editable) {
            if (editable === text) {
                if (isEditTextEnable.not()) {
                    removeTextChangedListener(this)
                    setText(oldString)
                    addTextChangedListener(this)
                    return
                }
                // Detached so setText below does not run this watcher again.
                removeTextChangedListener(this)
                val formattedCode = getFormattedCode(editable.toString())
                val isAdding = newString.length > oldString.length
                val difference = formattedCode.length - newString.length
                //  when adding, move the cursor past the characters inserted by formatting
                val adjustedCursorPosition =
                    selectionStart + if (isAdding && difference > 0) {
                        difference
                    } else 0
                setText(formattedCode)
                // A position of 0, or one at or past the end, puts the cursor at the end.
                if (adjustedCursorPosition < formattedCode.length && adjustedCursorPosition > 0) {
                    setSelection(adjustedCursorPosition)
                } else {
                    setSelection(text!!.length)
                }
                addTextChangedListener(this)
            }
        }

        fun getFormattedCode(code: String): String {
            // Every non-digit run, including an earlier hyphen, is dropped first, so "123-45"
            // reformats to itself. The result has no length limit.
            var digits: String = code.replace("\\D+".toRegex(), "")
            if (digits.length > 3) {
                digits =
                    "${digits.substring(0, 3)}-${digits.substring(3)}"
            }
            return digits
        }
    }

    fun getDigits(): String {
        return text.toString().replace("\\D".toRegex(), "")
    }

    var isEditTextEnable: Boolean = true

    init {
        addTextChangedListener(textWatcher)
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = context.getString(R.string.verify_code_hint)
    }
}
